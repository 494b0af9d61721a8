/*
 * Each test pins a rule that several jobs share: one ad per tag, a withdrawn load never appearing,
 * a rect per request, refusals for unknown tags and early repeats, a video shown once, and
 * callbacks kept for events but dropped after a one-shot reply. Many tests use start instead of
 * call to queue several jobs before any SDK answer arrives, then idle once. That way they check
 * what happens to loads that a later call overtook.
 */
package com.velnelia.zypangolinAd;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends ModuleTestBase {

    @Test
    public void sameTagReplacesWithoutCloseEvent() throws Exception {
        // Showing again under tag a replaces the first ad without sending a close reply to the old
        // caller. Banners and draw feeds keep separate lists, so tag a in one list does not touch
        // tag a in the other.
        List<String> oldBanner = call("showBannerAd", "{\"tag\":\"a\",\"setCodeId\":\"1\"}");
        List<String> oldFeed = call("showTTDrawFeedAd", "{\"tag\":\"a\",\"setCodeId\":\"2\"}");
        call("showBannerAd", "{\"tag\":\"a\",\"setCodeId\":\"3\"}");
        call("showTTDrawFeedAd", "{\"tag\":\"a\",\"setCodeId\":\"4\"}");
        assertEquals(List.of("true:banner加载中", "true:banner展示"), oldBanner);
        assertEquals(List.of("true:Draw信息流广告加载中", "true:Draw信息流展示"), oldFeed);
        // The replaced banner's listener is cleared, so its later events reach no one.
        assertNull(((TTNativeExpressAd) ad(0)).listener);
        assertSame(ad(2), T.banners.get(0).getExpressAd());
        assertSame(ad(3), T.drawFeeds.get(0).getExpressAd());
        // Two views remain, the replacements, because the two replaced views were removed.
        assertEquals(2, page.getChildCount());
    }

    @Test
    public void anAdClosedOrReplacedWhileLoadingNeverShows() throws Exception {
        // Nothing is idled until the end, so every load is still pending when the next call
        // overtakes it.
        start("showBannerAd", "{\"tag\":\"a\",\"setCodeId\":\"1\"}");
        start("closeBannerAd", "{\"tag\":\"a\"}");
        start("showBannerAd", "{\"tag\":\"b\",\"setCodeId\":\"x\"}");
        start("showBannerAd", "{\"tag\":\"b\",\"setCodeId\":\"2\"}");
        start("showTTDrawFeedAd", "{\"tag\":\"a\",\"setCodeId\":\"3\"}");
        start("showTTDrawFeedAd", "{\"tag\":\"a\",\"setCodeId\":\"4\"}");
        start("showSplashAd", "{\"setCodeId\":\"5\"}");
        start("closeSplashAd", "{}");
        start("showNativeExpressAd", "{\"setCodeId\":\"6\"}");
        start("cleanNativeExpressAd", "{}");
        start("showSplashAd", "{\"setCodeId\":\"x\"}");
        start("showSplashAd", "{\"setCodeId\":\"7\"}");
        idle();
        // The ad indices are banner a 0, banner b 1, feed a 2 and 3, splash 4, feed 5 and splash
        // 6; the two x loads are refused and not counted. Only banner b (1), feed a (3) and the
        // last splash make it onto the page, because closed, cleaned and replaced loads add
        // nothing when their answer comes.
        assertEquals(3, page.getChildCount());
        assertSame(ad(1), T.banners.get(0).getExpressAd());
        assertSame(ad(3), T.drawFeeds.get(0).getExpressAd());
        assertTrue(fullscreen());
        // The cleaned feed request no longer blocks a new one, so the next show begins loading.
        assertEquals("true:信息流广告加载中", call("showNativeExpressAd", "{\"setCodeId\":\"8\"}").get(0));
    }

    @Test
    public void eachRequestKeepsItsOwnRect() throws Exception {
        // The banner is only started, so it answers during the next call's idle. It must still use
        // its own rect and not the defaults of the requests around it.
        start("showBannerAd", "{\"setCodeId\":\"1\",\"rect\":{\"x\":5,\"y\":6,\"w\":600,\"h\":150}}");
        call("showNativeExpressAd", "{\"setCodeId\":\"2\"}");
        call("showSplashAd", "{\"setCodeId\":\"3\"}");
        assertEquals(List.of(5, 6, 600, 150), rect(0));
        // Without a rect, a feed gets width -1 (MATCH_PARENT) and height 300, and a splash gets
        // MATCH_PARENT in both directions.
        assertEquals(List.of(0, 0, -1, 300), rect(1));
        assertEquals(List.of(0, 0, -1, -1), rect(2));
    }

    @Test
    public void unknownTagIsRefusedAndAllClosesEveryDrawFeed() throws Exception {
        // A tag that was never shown gets a false reply and sends no close event.
        assertEquals(List.of("false:无此tag"), call("closeBannerAd", "{\"tag\":\"x\"}"));
        assertEquals(List.of("false:无此tag"), call("closeTTDrawFeedAd", "{\"tag\":\"x\"}"));
        List<String> a = call("showTTDrawFeedAd", "{\"tag\":\"a\",\"setCodeId\":\"1\"}");
        List<String> b = call("showTTDrawFeedAd", "{\"tag\":\"b\",\"setCodeId\":\"2\"}");
        // The tag all closes every draw feed. Each show call hears its close as its third reply,
        // after loading and showing.
        call("closeTTDrawFeedAd", "{\"tag\":\"all\"}");
        assertEquals("true:DrawFeedAd已关闭", a.get(2));
        assertEquals("true:DrawFeedAd已关闭", b.get(2));
        assertTrue(T.drawFeeds.isEmpty());
        assertEquals(0, page.getChildCount());
    }

    @Test
    public void bannerLoadErrorClosesItsTag() throws Exception {
        // A load error first removes the tag's entry, which sends a close reply. The error then
        // follows with status false and the refused code id.
        assertEquals(List.of("true:bannerAd已关闭", "false:代码位ID无效: x"), call("showBannerAd", "{\"tag\":\"a\",\"setCodeId\":\"x\"}"));
        assertTrue(T.banners.isEmpty());
    }

    @Test
    public void nativeExpressIsRefusedUntilTheLastRequestAnswers() throws Exception {
        start("showNativeExpressAd", "{\"setCodeId\":\"1\"}");
        // A repeat sent while the first request has not answered is refused at once. After that
        // request answers, both an error answer (code id x) and a render failure free the way, as
        // the next two requests show.
        assertEquals(List.of("false:大兄弟你请求的太快了，广告都没反应过来"), start("showNativeExpressAd", "{\"setCodeId\":\"1\"}"));
        idle();
        call("showNativeExpressAd", "{\"setCodeId\":\"x\"}");
        assertEquals("true:信息流广告加载中", call("showNativeExpressAd", "{\"setCodeId\":\"2\"}").get(0));
        ((TTNativeExpressAd) ad(1)).listener.onRenderFail(null, "模板渲染失败", 1);
        assertEquals("true:信息流广告加载中", call("showNativeExpressAd", "{\"setCodeId\":\"3\"}").get(0));
    }

    @Test
    public void eachLoadedVideoShowsOnce() throws Exception {
        call("loadRewardVideoAd", "{\"setCodeId\":\"1\"}");
        call("loadFullScreenVideoAd", "{\"setCodeId\":\"2\"}");
        // Each show uses up its loaded video, so a second show without a new load is refused.
        assertEquals(List.of("true:展示广告"), call("showRewardVideoAd", "{}"));
        assertEquals(List.of("true:展示广告"), call("showFullScreenVideoAd", "{}"));
        assertEquals(List.of("false:请先加载广告"), call("showRewardVideoAd", "{}"));
        assertEquals(List.of("false:请先加载广告"), call("showFullScreenVideoAd", "{}"));
    }

    @Test
    public void oneShotReplyDropsTheCallbackAndEventsKeepIt() {
        List<Object> replies = new ArrayList<>();
        // The fourth argument true marks a one-shot reply that drops the callback, so "late" never
        // arrives. A false value leaves the callback in place, as "event" before it shows.
        UZModuleContext context = new UZModuleContext(new JSONObject(), activity, ret -> replies.add(ret.opt("result")));
        ZyPangolinAd.moduleCallBack(context, true, "event", false);
        ZyPangolinAd.moduleCallBack(context, true, "once", true);
        ZyPangolinAd.moduleCallBack(context, true, "late", false);
        assertEquals(List.of("event", "once"), replies);
    }

    @Test
    public void splashSetsFullscreenAndClosingClearsIt() throws Exception {
        call("showSplashAd", "{\"setCodeId\":\"1\"}");
        assertTrue(fullscreen());
        // Closing clears fullscreen and removes the view. A second close with nothing shown sends
        // no reply at all.
        assertEquals(List.of("true:splashAd已关闭"), call("closeSplashAd", "{}"));
        assertFalse(fullscreen());
        assertEquals(0, page.getChildCount());
        assertEquals(List.of(), call("closeSplashAd", "{}"));
    }

    @Test
    public void splashCountdownEndClosesItUnlessTheAppCountsDown() throws Exception {
        // With setNotAllowSdkCountdown true, closing is left to the app, so running the full
        // countdown sends no close.
        List<String> own = call("showSplashAd", "{\"setCodeId\":\"1\",\"setNotAllowSdkCountdown\":true}");
        idleFor(TTSplashAd.COUNTDOWN_MS);
        assertEquals(List.of("true:开屏广告加载中", "true:开屏广告展示"), own);
        List<String> sdk = call("showSplashAd", "{\"setCodeId\":\"2\"}");
        idleFor(TTSplashAd.COUNTDOWN_MS);
        // The leading close reply is for the splash left open by the first call. It was closed
        // when this one was shown, and that reply reaches the new call.
        assertEquals(List.of("true:splashAd已关闭", "true:开屏广告加载中", "true:开屏广告展示", "true:开屏广告倒计时结束",
                "true:splashAd已关闭"), sdk);
        assertEquals(0, page.getChildCount());
    }

    @Test
    public void splashLoadErrorAndTimeoutAreReported() throws Exception {
        assertEquals(List.of("true:splashAd已关闭", "false:代码位ID无效: x"), call("showSplashAd", "{\"setCodeId\":\"x\"}"));
        // A tolerateTimeout of 0 times out at once: one false reply and no loading reply. The page
        // and the fullscreen flag stay as they were.
        assertEquals(List.of("false:开屏广告加载超时"), call("showSplashAd", "{\"setCodeId\":\"1\",\"tolerateTimeout\":0}"));
        assertFalse(fullscreen());
        assertEquals(0, page.getChildCount());
    }

    @Test
    public void downloadingIsSentOnceUntilIdle() throws Exception {
        List<String> replies = call("loadRewardVideoAd", "{\"setCodeId\":\"1\"}");
        TTAppDownloadListener listener = ((TTRewardVideoAd) ad(0)).downloadListener;
        // Active progress is reported only once until onIdle resets it, so active, active, idle,
        // active gives two download-active replies.
        listener.onDownloadActive(100, 10, "a.apk", "A");
        listener.onDownloadActive(100, 20, "a.apk", "A");
        listener.onIdle();
        listener.onDownloadActive(100, 10, "a.apk", "A");
        assertEquals(2, Collections.frequency(replies, "true:下载中"));
    }
}
