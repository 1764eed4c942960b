/*
 * Tests the Walle distribution channel of the app together with a build-time cutoff on today's
 * date.
 */
package com.yc.cardid.utils;

import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.channel.WalleChannelReader;
import com.yc.cardid.BuildConfig;
import com.yc.cardid.MyApp;

public class BuildConfigUtils {
    /**
     * True only when the channel equals "huawei" ignoring case and today is still before the
     * cutoff.
     */
    public static boolean isHuaWei(){
        return "huawei".equalsIgnoreCase(WalleChannelReader.getChannel(MyApp.context))
                &&isTime();
    }

    public static boolean isVivo(){
        return  "vivo".equalsIgnoreCase(WalleChannelReader.getChannel(MyApp.context))
                &&isTime();
    }


    public static boolean isTime(){
        // Today formatted as yyyyMMdd and parsed as an int; numeric order matches date order
        // because the year, month and day fields are fixed width with the year first.
        int dataNow = DataUtils.StrToInt(DataUtils.timeToData(System.currentTimeMillis(), "yyyyMMdd"));
        // Strictly before BuildConfig.time returns true; on the cutoff day itself and later it
        // returns false.
        if (dataNow<BuildConfig.time){
            return true;
        }
        return false;
    }
}
