// Stand-in for the ChipsLayoutManager library, which is not served: a plain grid with
// maxViewsInRow columns behind the builder calls the app makes. Gravity, row strategy and
// orientation are taken and not used.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

public class ChipsLayoutManager extends GridLayoutManager {

    private ChipsLayoutManager(Context context, int columns) {
        super(context, columns);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * Unset, this gives one column; the library itself sets no row limit.
         */
        private int maxViewsInRow = 1;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setChildGravity(int gravity) {
            return this;
        }

        public Builder setScrollingEnabled(boolean enabled) {
            return this;
        }

        public Builder setMaxViewsInRow(int maxViewsInRow) {
            this.maxViewsInRow = maxViewsInRow;
            return this;
        }

        public Builder setGravityResolver(IChildGravityResolver resolver) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setRowStrategy(int strategy) {
            return this;
        }

        public Builder withLastRow(boolean withLastRow) {
            return this;
        }

        public ChipsLayoutManager build() {
            return new ChipsLayoutManager(context, maxViewsInRow);
        }
    }
}
