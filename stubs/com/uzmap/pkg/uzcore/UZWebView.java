/*
 * Stand-in for the APICloud engine, which no registry serves: the page that the engine made over
 * an Activity. The page is that Activity's content, and its window is where modules put views.
 */
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.widget.RelativeLayout;

public class UZWebView extends RelativeLayout {

    public UZWebView(Activity activity) {
        super(activity);
        activity.setContentView(this);
    }
}
