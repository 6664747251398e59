// Stand-in for the analytics SDK's settings: accepted and ignored, nothing is sent.
package com.umeng.analytics;

public class AnalyticsConfig {
    public static void setChannel(String channel) {
    }

    public static void enableEncrypt(boolean on) {
    }
}
