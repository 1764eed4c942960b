// Stand-in for Walle's channel reader, which is not served: this build has no channel written
// into it, so it reports none.
package com.yc.basis.utils.channel;

import android.content.Context;

public class WalleChannelReader {

    public static String getChannel(Context context) {
        return null;
    }
}
