// Stand-in for the analytics SDK's agent: no analytics are kept or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /** Would fetch online parameters; there is no analytics server, so nothing happens. */
    public static void updateOnlineConfig(Context context) {
    }
}
