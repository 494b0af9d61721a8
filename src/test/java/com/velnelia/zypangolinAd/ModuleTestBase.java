/*
 * Gives every test a fresh Activity, page and module, as the engine joins them. start and call run
 * jsmethod_NAME by reflection with a context whose callback records each reply as "status:result".
 * The helpers below read back what the jobs left behind: view positions and sizes, the window's
 * fullscreen flag and the ad objects the SDK handed out.
 */
package com.velnelia.zypangolinAd;

import android.app.Activity;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Joins the module as the engine does: an Activity, the page over it, the module, and one
 * UZModuleContext over JSON for each script call.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ModuleTestBase {
    Activity activity;
    UZWebView page;
    ZyPangolinAd module;

    @Before
    public void setUp() {
        // T keeps its lists in static fields and ZyPangolinAd keeps mttFullVideoAd static. Without
        // this reset, one test's ads would leak into the next.
        T.banners.clear();
        T.drawFeeds.clear();
        ZyPangolinAd.mttFullVideoAd = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new UZWebView(activity);
        module = new ZyPangolinAd(page);
    }

    /** Calls jsmethod_NAME; the list gathers each reply to that call's callback as "status:result". */
    List<String> start(String name, String json) throws Exception {
        List<String> replies = new ArrayList<>();
        // The list keeps filling whenever the module answers, even after start has returned, so
        // callers can read events fired later.
        UZModuleContext context = new UZModuleContext(new JSONObject(json), activity,
                ret -> replies.add(ret.optBoolean("status") + ":" + ret.opt("result")));
        ZyPangolinAd.class.getMethod("jsmethod_" + name, UZModuleContext.class).invoke(module, context);
        return replies;
    }

    /** start, then lets the main looper run so that the ad SDK's answers arrive. */
    List<String> call(String name, String json) throws Exception {
        List<String> replies = start(name, json);
        idle();
        return replies;
    }

    void idle() {
        // Runs only the work that is due now, without moving the fake clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Also advances the fake clock, for delayed posts such as a splash countdown.
     */
    void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** x, y, w and h of the page's index-th view. */
    List<Integer> rect(int index) {
        // Index i is the i-th view added to the page. The cast fails if that view's params are not
        // RelativeLayout ones.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) page.getChildAt(index).getLayoutParams();
        return List.of(params.leftMargin, params.topMargin, params.width, params.height);
    }

    boolean fullscreen() {
        // True while FLAG_FULLSCREEN is set on the Activity's window, which the splash job sets
        // and closing the splash clears.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** The index-th ad that the ad SDK handed the module. */
    @SuppressWarnings("unchecked")
    <A> A ad(int index) {
        // Reads the module's mTTAdNative.ads, where refused loads never appear, so indices count
        // successful ads only. The unchecked cast fails only where the result is used as the wrong
        // type.
        return (A) module.mTTAdNative.ads.get(index);
    }
}
