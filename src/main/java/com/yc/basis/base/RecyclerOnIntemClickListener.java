/*
 * The callback a CommonRecyclerAdapter makes with a tapped row's view and position.
 */
package com.yc.basis.base;

import android.view.View;

public interface RecyclerOnIntemClickListener {
    void onClick(View view, int position);
}
