/*
 * Static helpers for the reply parsers and views. The JSON readers throw no JSONException: a
 * missing key gives "" or 0, so entity fields can be filled without checks. The other helpers
 * parse numbers, format dates, change text weight and copy to the clipboard.
 */
package com.yc.basis.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.yc.basis.entrance.MyApplication;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataUtils {

    /**
     * A missing member or a JSON null reads as "".
     */
    public static String getString(JSONObject j, String key) {
        return j.isNull(key) ? "" : j.optString(key, "");
    }

    public static int getInt(JSONObject j, String key) {
        // JSON number text such as "5" is converted; a missing key or non-numeric text gives 0.
        return j.optInt(key, 0);
    }

    public static long getLong(JSONObject j, String key) {
        return j.optLong(key, 0);
    }

    public static boolean isObject(JSONObject j, String key) {
        return j.optJSONObject(key) != null;
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isEmpty(TextView view) {
        return TextUtils.isEmpty(view.getText());
    }

    /**
     * Text that is not a whole number reads as 0.
     */
    public static int StrToInt(String s) {
        try {
            // Spaces are trimmed first, so " 12 " gives 12, while "1.5" or "" gives 0.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String timeToData(long time, String pattern) {
        // time is in milliseconds, as User.time holds. A new formatter is built for each call, so
        // no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * flag 1 draws the text in a medium weight, 0 in the regular one.
     */
    public static void textMedium(TextView view, int flag) {
        Paint paint = view.getPaint();
        paint.setStyle(flag == 1 ? Paint.Style.FILL_AND_STROKE : Paint.Style.FILL);
        // A 0.8 stroke over the fill thickens the glyphs into a medium weight; FILL with 0 width
        // puts them back to regular.
        paint.setStrokeWidth(flag == 1 ? 0.8f : 0);
        view.invalidate();
    }

    public static void copy(String text) {
        ClipboardManager manager = (ClipboardManager) MyApplication.context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getYuan() {
        return "¥";
    }
}
