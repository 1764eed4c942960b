/*
 * Loads drawables from the application's resources and sets one on a TextView's left or bottom
 * edge, clearing the other three.
 */
package com.yc.basis.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.yc.basis.entrance.MyApplication;

public class DrawableUtil {

    public static Drawable getDrawable(int id) {
        return MyApplication.context.getResources().getDrawable(id, null);
    }

    public static void drawableLeft(TextView view, int id) {
        // Intrinsic bounds size the drawable to its own width and height.
        view.setCompoundDrawablesWithIntrinsicBounds(getDrawable(id), null, null, null);
    }

    public static void drawableBottom(TextView view, Drawable drawable) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
    }
}
