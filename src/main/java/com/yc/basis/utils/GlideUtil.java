package com.yc.basis.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yc.basis.R;

public class GlideUtil {

    /**
     * The user's photo; user_default while it loads, and when there is none or it fails.
     */
    public static void userPhoto(String url, ImageView view) {
        // An empty url never reaches Glide; the default is set at once, which also replaces any
        // photo a reused view still shows.
        if (DataUtils.isEmpty(url)) {
            view.setImageResource(R.drawable.user_default);
            return;
        }
        Glide.with(view).load(url).placeholder(R.drawable.user_default).error(R.drawable.user_default).into(view);
    }
}
