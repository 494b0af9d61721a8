/*
 * Stand-in for the Pangolin ad SDK, an ad service that no registry serves here. It keeps the
 * config it was started with and hands out the one ad manager.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();
    /** The config of the last init, null before it. */
    public static TTAdConfig config;

    private TTAdSdk() {
    }

    /**
     * Only stores the config and ignores the context; the real SDK also sets itself up here.
     */
    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
