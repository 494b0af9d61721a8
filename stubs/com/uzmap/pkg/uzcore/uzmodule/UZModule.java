/*
 * Stand-in for the APICloud engine, which no registry serves: the base of every module, with the
 * members that the module calls. There is one window here, the page's, so fixedOn names it.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Activity activity() {
        return (Activity) webView.getContext();
    }

    /**
     * Ignores fixedOn, fixed and fullScreen and always adds the view to the one page.
     */
    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed, boolean fullScreen) {
        webView.addView(view, params);
    }

    /** Does nothing for a view that isn't on the window. */
    public void removeViewFromCurWindow(View view) {
        webView.removeView(view);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
