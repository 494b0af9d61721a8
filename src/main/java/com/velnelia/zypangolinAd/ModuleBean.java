/*
 * Holds one ad entry's state (a tag, module context, view, container and express ad) as plain
 * mutable fields reached through getters and setters, with no checks, so each field stays null
 * until set.
 */
package com.velnelia.zypangolinAd;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

public class ModuleBean {


    private String tag;
    private UZModuleContext context;
    private View view;
    /**
     * Package-private unlike the fields above, so classes in this package can read or replace this
     * and the express ad without the accessors.
     */
    FrameLayout container;
    TTNativeExpressAd expressAd;


    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public UZModuleContext getContext() {
        return context;
    }

    public void setContext(UZModuleContext context) {
        this.context = context;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public FrameLayout getContainer() {
        return container;
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public TTNativeExpressAd getExpressAd() {
        return expressAd;
    }

    public void setExpressAd(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
    }
}
