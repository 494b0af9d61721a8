/*
 * Each test drives one script-facing jsmethod through call and compares its replies, each written
 * "status:result", with the exact messages the module sends, in order. Most tests then take the ad
 * object the SDK handed out through ad(index) and fire its listener by hand, as a person's tap,
 * skip or dislike would. They then check that closing leaves the page with no child views. Events
 * fired after the call returned still land in the same list, because the module keeps the
 * callback.
 */
package com.velnelia.zypangolinAd;

import android.Manifest;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.velnelia.zypangolin.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** One test for each job that the module offers the script. */
public class JobsTest extends ModuleTestBase {

    @Test
    public void getVersionsRepliesTheSdkVersion() throws Exception {
        // Exactly one reply is expected, carrying whatever version the SDK's manager reports, so
        // the test follows that string rather than fixing it.
        assertEquals(List.of("true:" + TTAdSdk.getAdManager().getSDKVersion()), call("getVersions", "{}"));
    }

    @Test
    public void requestPermissionIfNecessaryAsksTheActivity() throws Exception {
        // No reply at all: the job only forwards to the SDK, which asks the Activity for the
        // permissions the test process lacks.
        assertEquals(List.of(), call("requestPermissionIfNecessary", "{}"));
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void initStartsTheSdk() throws Exception {
        // TTAdSdk.config is read after the call, so init must have passed its built config to the
        // SDK by then.
        assertEquals(List.of("true:初始化完成"), call("init", "{\"appId\":\"5001121\",\"appName\":\"demo\",\"debug\":true}"));
        assertEquals("5001121", TTAdSdk.config.appId);
        assertEquals("demo", TTAdSdk.config.appName);
        assertEquals(true, TTAdSdk.config.debug);
    }

    @Test
    public void splashShowsAtRectAndSkipClosesIt() throws Exception {
        // The rect maps straight onto the view: x 10 and y 20 become the left and top margins, and
        // w 300 and h 400 become the width and height.
        List<String> replies = call("showSplashAd", "{\"setCodeId\":\"1\",\"rect\":{\"x\":10,\"y\":20,\"w\":300,\"h\":400}}");
        assertEquals(List.of(10, 20, 300, 400), rect(0));
        TTSplashAd ad = ad(0);
        // The click reports before the skip. The skip then reports itself and also closes the ad,
        // which gives the last two replies and leaves the page empty.
        ad.listener.onAdClicked(null, 4);
        ad.listener.onAdSkip();
        assertEquals(List.of("true:开屏广告加载中", "true:开屏广告展示", "true:开屏广告点击", "true:开屏广告跳过",
                "true:splashAd已关闭"), replies);
        assertEquals(0, page.getChildCount());
    }

    @Test
    public void rewardVideoLoadsShowsAndRewards() throws Exception {
        // One load call gathers every later event of that video, including those fired below. Show
        // answers on its own callback with a single reply.
        List<String> load = call("loadRewardVideoAd", "{\"setCodeId\":\"2\",\"setRewardAmount\":5}");
        assertEquals(List.of("true:展示广告"), call("showRewardVideoAd", "{}"));
        TTRewardVideoAd ad = ad(0);
        ad.listener.onAdVideoBarClick();
        ad.listener.onSkippedVideo();
        ad.listener.onVideoError();
        // Cache, show, complete, reward verify with its flag, and close arrive in that order
        // during show, followed by the three events fired by hand. Only the error reply has status
        // false.
        assertEquals(List.of("true:激励视频加载中", "true:激励视频缓存完成", "true:激励视频展示", "true:激励视频播放完",
                "true:激励视频奖励到位么:true", "true:激励视频关闭", "true:激励视频点击", "true:激励视频跳过",
                "false:激励视频出错了"), load);
    }

    @Test
    public void bannerShowsByTagAndCloses() throws Exception {
        List<String> show = call("showBannerAd",
                "{\"tag\":\"top\",\"setCodeId\":\"3\",\"setSlideIntervalTime\":30,\"rect\":{\"x\":5,\"y\":6,\"w\":600,\"h\":150}}");
        TTNativeExpressAd ad = ad(0);
        // setSlideIntervalTime is given in seconds and reaches the ad in milliseconds: 30 becomes
        // 30000.
        assertEquals(30000, ad.slideIntervalTime);
        assertEquals(List.of(5, 6, 600, 150), rect(0));
        ad.listener.onAdClicked(null, 4);
        // The close reply goes to the close call only. The show call hears three replies and no
        // close event.
        assertEquals(List.of("true:bannerAd已关闭"), call("closeBannerAd", "{\"tag\":\"top\"}"));
        assertEquals(List.of("true:banner加载中", "true:banner展示", "true:banner点击"), show);
        assertEquals(0, page.getChildCount());
    }

    @Test
    public void dislikeClosesTheAd() throws Exception {
        List<String> banner = call("showBannerAd", "{\"setCodeId\":\"4\"}");
        List<String> feed = call("showNativeExpressAd", "{\"setCodeId\":\"5\",\"customStyle\":true}");
        TTNativeExpressAd bannerAd = ad(0);
        TTNativeExpressAd feedAd = ad(1);
        // The banner uses the SDK's own dislike callback, while the custom-styled feed uses
        // DislikeDialog. Both must report the chosen reason and then close their ad, and their
        // show calls hear both events.
        bannerAd.dislikeCallback.onSelected(0, "不感兴趣");
        DislikeDialog dialog = (DislikeDialog) feedAd.dislikeDialog;
        dialog.show();
        ListView list = dialog.findViewById(R.id.mo_zypangolin_dislike_list);
        // Row 1 is checked against the ad's second filter word, so the dialog's rows must keep the
        // order of getFilterWords.
        String word = feedAd.getFilterWords().get(1).getName();
        assertEquals(word, list.getItemAtPosition(1));
        // performItemClick at position 1 goes through the dialog's item listener, which reports
        // the word and dismisses the dialog.
        list.performItemClick(null, 1, 1);
        assertEquals(List.of("true:banner加载中", "true:banner展示", "true:不喜欢,点击:不感兴趣", "true:bannerAd已关闭"), banner);
        assertEquals(List.of("true:信息流广告加载中", "true:信息流展示", "true:不喜欢,点击:" + word, "true:信息流已关闭"), feed);
        assertFalse(dialog.isShowing());
        assertEquals(0, page.getChildCount());
    }

    @Test
    public void interstitialShowsOnRenderAndReportsDismiss() throws Exception {
        List<String> replies = call("showInteractionAd", "{\"setCodeId\":\"6\"}");
        ((TTNativeExpressAd) ad(0)).listener.onAdClicked(null, 4);
        // Dismissing the latest dialog acts as the person closing the interstitial. The idle lets
        // the dismiss listener run before the replies are checked.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(List.of("true:插屏广告加载中", "true:插屏广告展示", "true:插屏广告点击", "true:插屏广告消失"), replies);
        // A width of 0 makes the ad's render fail, which the caller hears as a false reply after
        // the loading reply.
        assertEquals(List.of("true:插屏广告加载中", "false:插屏广告异常：模板尺寸无效"),
                call("showInteractionAd", "{\"setCodeId\":\"6\",\"w\":0}"));
    }

    @Test
    public void fullScreenVideoLoadsAndShows() throws Exception {
        List<String> load = call("loadFullScreenVideoAd", "{\"setCodeId\":\"7\"}");
        assertEquals(List.of("true:展示广告"), call("showFullScreenVideoAd", "{}"));
        TTFullScreenVideoAd ad = ad(0);
        ad.listener.onAdVideoBarClick();
        ad.listener.onSkippedVideo();
        assertEquals(List.of("true:全屏视频加载中", "true:全屏视频缓存完成", "true:全屏视频展示", "true:全屏视频播放完",
                "true:全屏视频关闭", "true:全屏视频点击", "true:全屏视频跳过"), load);
    }

    @Test
    public void nativeExpressShowsAndCleanClosesEveryOne() throws Exception {
        // This rect has no h, and the view still gets height 300, while the given w of 600 is kept
        // as is.
        List<String> first = call("showNativeExpressAd", "{\"setCodeId\":\"8\",\"rect\":{\"x\":0,\"y\":50,\"w\":600}}");
        List<String> second = call("showNativeExpressAd", "{\"setCodeId\":\"8\"}");
        assertEquals(List.of(0, 50, 600, 300), rect(0));
        ((TTNativeExpressAd) ad(0)).listener.onAdClicked(null, 4);
        // cleanNativeExpressAd closes every feed shown so far. Each show call hears its own close,
        // the clicked feed and the untouched one alike.
        assertEquals(List.of("true:清除缓存成功"), call("cleanNativeExpressAd", "{}"));
        assertEquals(List.of("true:信息流广告加载中", "true:信息流展示", "true:信息流点击", "true:信息流已关闭"), first);
        assertEquals(List.of("true:信息流广告加载中", "true:信息流展示", "true:信息流已关闭"), second);
        assertEquals(0, page.getChildCount());
    }

    @Test
    public void drawFeedShowsByTagAndCloses() throws Exception {
        List<String> show = call("showTTDrawFeedAd", "{\"tag\":\"f\",\"setCodeId\":\"9\",\"setCanInterruptVideoPlay\":false}");
        TTNativeExpressAd ad = ad(0);
        assertFalse(ad.canInterruptVideoPlay);
        ad.listener.onAdClicked(null, 4);
        assertEquals(List.of("true:DrawFeedAd已关闭"), call("closeTTDrawFeedAd", "{\"tag\":\"f\"}"));
        assertEquals(List.of("true:Draw信息流广告加载中", "true:Draw信息流展示", "true:Draw信息流点击"), show);
        assertEquals(0, page.getChildCount());
    }

    @Test
    public void downloadEventsReachTheAdsCaller() throws Exception {
        List<String> replies = call("showTTDrawFeedAd", "{\"setCodeId\":\"10\"}");
        // Download events are reported to the call that showed the ad, through the listener the
        // module set on it.
        TTAppDownloadListener listener = ((TTNativeExpressAd) ad(0)).downloadListener;
        listener.onDownloadActive(100, 10, "a.apk", "A");
        listener.onDownloadPaused(100, 10, "a.apk", "A");
        listener.onDownloadFailed(100, 10, "a.apk", "A");
        listener.onDownloadFinished(100, "a.apk", "A");
        listener.onInstalled("a.apk", "A");
        // The first two replies are loading and showing, so the download replies start at index 2,
        // in the order the events were fired.
        assertEquals(List.of("true:下载中", "true:下载暂停", "true:下载失败", "true:下载完成", "true:安装完成"),
                replies.subList(2, replies.size()));
    }
}
