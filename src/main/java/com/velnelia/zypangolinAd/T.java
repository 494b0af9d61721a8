/*
 * Static lists keep the banner and draw-feed entries across every ZyPangolinAd instance, and
 * lookups scan them by tag. The lists live as long as the class does, so tests clear them before
 * each run.
 */
package com.velnelia.zypangolinAd;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner and draw-feed ads on screen, one entry per tag, shared by every module instance.
 */
public class T {

    public static List<ModuleBean> banners = new ArrayList<>();
    public static List<ModuleBean> drawFeeds = new ArrayList<>();

    /**
     * The entry with this tag, or null when there is none.
     */
    public static ModuleBean getItemForKey(List<ModuleBean> list, String tag) {
        // A null tag throws NullPointerException because equals is called on it. If a tag appears
        // twice, the earliest added entry wins.
        for (ModuleBean moduleBean : list) {
            if (tag.equals(moduleBean.getTag())) {
                return moduleBean;
            }
        }
        return null;
    }

    /**
     * The callback is kept, because close events also go to the call that showed the ad.
     */
    public static void moduleCallBack(UZModuleContext moduleContext, boolean status, Object result) {
        ZyPangolinAd.moduleCallBack(moduleContext, status, result, false);
    }
}
