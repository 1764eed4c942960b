/*
 * Reads a bundled asset as UTF-8 text and returns it as one string, or "" when opening or reading
 * throws an IOException, which callers test with DataUtils.isEmpty.
 */
package com.yc.cardid.utils;

import android.content.res.AssetManager;

import com.yc.cardid.MyApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetsUtils {

    public static String getAssetsData(String jsonName) {
        AssetManager assetManager = MyApp.context.getAssets();
        InputStream is = null;
        try {
            is = assetManager.open(jsonName);
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String readline = null;
            StringBuffer sb = new StringBuffer();
            // readLine drops line terminators, so lines are joined with no newline between them;
            // that is harmless for JSON.
            while ((readline = br.readLine()) != null) {
                sb.append(readline);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // Runs on both the success and failure paths; is stays null only when open itself
            // failed.
            if ( is != null ){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
