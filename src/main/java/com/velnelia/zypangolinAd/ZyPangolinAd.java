/*
 * Exposes Pangolin ad loading and display to script callers. Each jsmethod_ entry point reads its
 * options from a UZModuleContext, builds an AdSlot, and asks one shared TTAdNative for a splash,
 * reward video, banner, interstitial, full-screen video, feed or draw-feed ad. Results and later
 * events go back through moduleCallBack as a {status, result} object, usually with the script
 * callback kept so one call can receive many events. Each on-screen ad lives in a wrapper inflated
 * from one container layout: the ad view goes into its inner FrameLayout, and the wrapper is added
 * with insertViewToCurWindow and taken away with removeViewFromCurWindow. Fields hold the open
 * splash and the loaded reward, full-screen and interstitial ads, four parallel lists track feed
 * ads, and banners and draw-feeds are kept per tag in T.banners and T.drawFeeds. Video ads need a
 * load call before a show call, while the other kinds show themselves once loaded or rendered.
 */
package com.velnelia.zypangolinAd;

import android.content.Intent;
import android.support.annotation.MainThread;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.velnelia.zypangolin.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ZyPangolinAd extends UZModule {
    /**
     * Static, so the last full-screen video ad loaded by any instance of this module is the one
     * jsmethod_showFullScreenVideoAd shows. It is set in onFullScreenVideoAdLoad and set back to
     * null right after each show.
     */
    public static TTFullScreenVideoAd mttFullVideoAd;

    public ZyPangolinAd(UZWebView webView) {
        super(webView);
    }

    /**
     * Only forwards to the base class; this module handles no activity result of its own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wraps status and result into {"status": ..., "result": ...} and passes it to the script
     * callback. With deleteJsFunction false the callback stays registered, which is how one load
     * call receives its load, show, click and close events in turn; true is used for one-shot
     * replies. A null context is skipped, and any exception inside is caught and printed, so SDK
     * listener callbacks that report through here do not throw.
     */
    public static void moduleCallBack(UZModuleContext moduleContext, boolean status, Object result, boolean deleteJsFunction) {
        if (moduleContext != null) {
            try {
                JSONObject ret = new JSONObject();
                ret.put("status", status);
                ret.put("result", result);
                moduleContext.success(ret, deleteJsFunction);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replies once, deleting the callback, with the version string the ad manager reports.
     */
    public void jsmethod_getVersions(UZModuleContext moduleContext) {
        moduleCallBack(moduleContext, true, TTAdSdk.getAdManager().getSDKVersion(), true);
    }

    /**
     * Hands the caller's context to the ad manager's permission request; no reply is sent to the
     * script, so its callback never fires.
     */
    public void jsmethod_requestPermissionIfNecessary(UZModuleContext moduleContext) {
        TTAdSdk.getAdManager().requestPermissionIfNecessary(moduleContext.getContext());
    }

    /**
     * appId	true	字符串	应用id
     * appName	true	字符串	应用名称
     * useTextureView	可选	布尔	使用TextureView控件播放视频，默认关闭
     * titleBarTheme	可选	数字	落地页主题，默认1
     * allowShowNotify	可选	布尔	是否允许弹出通知
     * debug	可选	布尔	debug开关，默认false
     * supportMultiProcess	可选	布尔	是否支持多进程的开关，默认true
     */
    public void jsmethod_init(UZModuleContext moduleContext) {
        String appId = moduleContext.optString("appId", "YOUR_APP_ID");
        String appName = moduleContext.optString("appName", "测试");
        boolean useTextureView = moduleContext.optBoolean("useTextureView", false);
        int titleBarTheme = moduleContext.optInt("titleBarTheme", 1);
        // The doc comment gives no default for allowShowNotify; here it is true when absent.
        boolean allowShowNotify = moduleContext.optBoolean("allowShowNotify", true);
        boolean debug = moduleContext.optBoolean("debug", false);
        boolean supportMultiProcess = moduleContext.optBoolean("supportMultiProcess", true);
        TTAdSdk.init(moduleContext.getContext(),
                new TTAdConfig.Builder()
                        .appId(appId)
                        .useTextureView(useTextureView)
                        .appName(appName)
                        .titleBarTheme(titleBarTheme)
                        .allowShowNotify(allowShowNotify)
                        .debug(debug)
                        .directDownloadNetworkType(4, 5, 3)
                        .supportMultiProcess(supportMultiProcess)
                        .build());
        // Sent as soon as TTAdSdk.init returns, without waiting on any SDK result, and it deletes
        // the script callback.
        moduleCallBack(moduleContext, true, "初始化完成", true);
    }

    /**
     * Created by the first load call of any ad type from that call's context and reused after
     * that. Every method that loads an ad repeats the null check before using it, so the call
     * order between ad types does not matter.
     */
    public TTAdNative mTTAdNative;

    /**
     * setCodeId	true	字符串	代码位ID
     * setSupportDeepLink	可选	布尔	是否支持DeepLink
     * tolerateTimeout	可选	数字	请求广告超时时间，单位秒
     * setNotAllowSdkCountdown	可选	布尔	如果需要开发者自定义倒计时, 则调用此方法
     * w	可选	数字	代表广告图片的宽
     * h	可选	数字	代表广告图片的高
     * rect	可选	字典	开屏广告区域
     * rect.x	可选	数字	左上角X坐标
     * rect.y	可选	数字	左上角Y坐标
     * rect.w	可选	数字	ad宽度
     * rect.h	可选	数字	ad高度
     * fixed	可选	布尔	是否固定在window上，默认true
     * fixedOn	可选	字符串	相对于哪个frameName的window来定位
     */
    public void jsmethod_showSplashAd(final UZModuleContext moduleContext) {

        // Closes any splash still open before building a new one, so at most one splash wrapper is
        // tracked. If one was open, its 'splashAd已关闭' event goes to this new call's callback, not
        // the old call's.
        jsmethod_closeSplashAd(moduleContext);

        String setCodeId = moduleContext.optString("setCodeId", "YOUR_SPLASH_CODE_ID");
        // In seconds; it is multiplied by 1000 when passed to loadSplashAd, so the default 3
        // becomes a 3000 ms timeout.
        int tolerateTimeout = moduleContext.optInt("tolerateTimeout", 3);
        boolean setNotAllowSdkCountdown = moduleContext.optBoolean("setNotAllowSdkCountdown", false);
        // Image size hint for the ad request only, separate from the on-screen rect; it defaults
        // to 1080 by 1920.
        int setImageAcceptedSize_W = moduleContext.optInt("w", 1080);
        int setImageAcceptedSize_H = moduleContext.optInt("h", 1920);
        boolean setSupportDeepLink = moduleContext.optBoolean("setSupportDeepLink", true);

        // This call's own rect; without one it gets the defaults below.
        int x = 0, y = 0, w = 0, h = 0;
        JSONObject rectObj = moduleContext.optJSONObject("rect");
        if (rectObj != null) {
            x = rectObj.optInt("x", 0);
            y = rectObj.optInt("y", 0);
            w = rectObj.optInt("w", 0);
            h = rectObj.optInt("h", 0);
        }
        // A width or height of 0, whether absent or given, means MATCH_PARENT. For example rect
        // {x: 10, y: 20} gives a full-size view moved by leftMargin 10 and topMargin 20.
        if (w == 0) w = ViewGroup.LayoutParams.MATCH_PARENT;
        if (h == 0) h = ViewGroup.LayoutParams.MATCH_PARENT;
        final RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
        rlp.leftMargin = x;
        rlp.topMargin = y;
        // fixedOn and fixed are passed unchanged to insertViewToCurWindow once the ad view is
        // ready.
        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed", true);


        // The new wrapper replaces mSplashView at once, before the ad loads, so later callbacks
        // can compare against it to learn whether this request is still the current splash.
        mSplashView = View.inflate(moduleContext.getContext(), R.layout.mo_zypangolin_activity_container, null);
        mSplashContainer = mSplashView.findViewById(R.id.mo_zypangolin_container);
        // Fixed copy of this request's wrapper. mSplashView may later be nulled by a close or
        // replaced by another request while splashView stays the same, so the identity checks in
        // onError and onSplashAdLoad tell this request apart from newer ones.
        final View splashView = mSplashView;


        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(moduleContext.getContext());
        }
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(setCodeId)
                .setSupportDeepLink(setSupportDeepLink)
                .setImageAcceptedSize(setImageAcceptedSize_W, setImageAcceptedSize_H)
                .build();

        //加载开屏广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {

                // While this request is still the open splash, the container is emptied before
                // closeSplashAd removes the outer view and clears the fullscreen flag. The error is
                // reported after the close event.
                if (splashView == mSplashView) {
                    mSplashContainer.removeAllViews();
                    jsmethod_closeSplashAd(moduleContext);
                }
                moduleCallBack(moduleContext, false, message, false);
            }

            @MainThread
            @Override
            public void onTimeout() {
                // Unlike onError, a timeout only reports. The wrapper stays in mSplashView
                // although it was never inserted, so the next jsmethod_closeSplashAd still treats
                // it as open and sends a close event.
                moduleCallBack(moduleContext, false, "开屏广告加载超时", false);
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A splash closed or replaced while loading is not shown.
                if (splashView != mSplashView) {
                    return;
                }
                // A null ad and an ad without a splash view end in the same 加载失败 reply, and
                // mSplashView stays set in both cases.
                View view = null;
                if (ad != null) {
                    view = ad.getSplashView();
                }
                if (view == null) {
                    moduleCallBack(moduleContext, false, "加载失败", false);

                } else {
                    moduleCallBack(moduleContext, true, "开屏广告加载中", false);

                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                    // The wrapper, not the ad view, is what gets inserted; jsmethod_closeSplashAd
                    // removes that same wrapper object through mSplashView.
                    insertViewToCurWindow(mSplashView, rlp, fixedOn, fixed, true);
                    //全屏显示
                    activity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    // Set on the loaded ad only when the caller passed setNotAllowSdkCountdown
                    // true.
                    if (setNotAllowSdkCountdown) {
                        ad.setNotAllowSdkCountdown();
                    }

                    // Skip and countdown end both report and then close the splash, which takes
                    // the wrapper out of the window and clears the fullscreen flag; click and show
                    // only report.
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            moduleCallBack(moduleContext, true, "开屏广告点击", false);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            moduleCallBack(moduleContext, true, "开屏广告展示", false);

                        }

                        @Override
                        public void onAdSkip() {
                            moduleCallBack(moduleContext, true, "开屏广告跳过", false);
                            jsmethod_closeSplashAd(moduleContext);
                        }

                        @Override
                        public void onAdTimeOver() {
                            moduleCallBack(moduleContext, true, "开屏广告倒计时结束", false);
                            jsmethod_closeSplashAd(moduleContext);
                        }
                    });

                    //下载类广告绑定下载监听
                    if (ad.getInteractionType() == 4) {
                        ad.setDownloadListener(bindDownloadListener(moduleContext));
                    }

                }
            }
        }, tolerateTimeout * 1000);
    }

    /**
     * Wrapper of the current splash request, or null when none is open. It is set as soon as a
     * request starts and nulled only by jsmethod_closeSplashAd, so it serves both as the open flag
     * and as the token each request's callbacks compare against.
     */
    View mSplashView;
    /**
     * Inner FrameLayout of mSplashView; a newer request overwrites both fields together.
     */
    FrameLayout mSplashContainer;

    /**
     * Does nothing and sends nothing when no splash is tracked, so repeated calls reply at most
     * once. Otherwise the wrapper is removed, the field nulled before the reply, and
     * FLAG_FULLSCREEN cleared even when the splash never reached the window, as after a timeout.
     */
    public void jsmethod_closeSplashAd(UZModuleContext moduleContext) {
        if (mSplashView != null) {
            removeViewFromCurWindow(mSplashView);
            mSplashView = null;
            activity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            moduleCallBack(moduleContext, true, "splashAd已关闭", false);
        }
    }

    /**
     * setCodeId	true	字符串	代码位ID
     * setUserID	可选	字符串	用户id
     * setRewardName	可选	字符串	奖励的名称
     * setRewardAmount	可选	数字	给用户的奖励数量
     * setMediaExtra	可选	字符串	附加参数，用于服务器回调
     * setSupportDeepLink	可选	布尔	是否支持DeepLink
     * setOrientation	可选	数字	期望视频的播放方向，默认1
     * w	可选	数字	代表广告图片的宽
     * h	可选	数字	代表广告图片的高
     */
    public void jsmethod_loadRewardVideoAd(final UZModuleContext moduleContext) {
        String setCodeId = moduleContext.optString("setCodeId", "YOUR_REWARD_VIDEO_CODE_ID");
        String setUserID = moduleContext.optString("setUserID", "user123");
        String setRewardName = moduleContext.optString("setRewardName", "金币");
        int setRewardAmount = moduleContext.optInt("setRewardAmount", 3);
        String setMediaExtra = moduleContext.optString("setMediaExtra", "media_extra");
        boolean setSupportDeepLink = moduleContext.optBoolean("setSupportDeepLink", true);
        int setOrientation = moduleContext.optInt("setOrientation", 1);
        // The same w and h go into both the image and the express view size without any
        // acceptedSize conversion, unlike the banner and feed methods.
        int setImageAcceptedSize_W = moduleContext.optInt("w", 1080);
        int setImageAcceptedSize_H = moduleContext.optInt("h", 1920);

        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(moduleContext.getContext());
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(setCodeId)
                .setSupportDeepLink(setSupportDeepLink)
                .setImageAcceptedSize(setImageAcceptedSize_W, setImageAcceptedSize_H)
                .setExpressViewAcceptedSize(setImageAcceptedSize_W, setImageAcceptedSize_H)
                .setRewardName(setRewardName)
                .setRewardAmount(setRewardAmount)
                .setUserID(setUserID)
                .setMediaExtra(setMediaExtra)
                .setOrientation(setOrientation)
                .build();

        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                moduleCallBack(moduleContext, false, message, false);
            }

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                // This event and the load event are separate callbacks; jsmethod_showRewardVideoAd
                // checks only that an ad was loaded, not that it was cached.
                moduleCallBack(moduleContext, true, "激励视频缓存完成", false);
            }

            //视频广告素材加载到，如title，视频url等，不包括视频文件
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                if (ad == null) {
                    moduleCallBack(moduleContext, false, "加载失败", false);
                } else {

                    // Stored for jsmethod_showRewardVideoAd. A second load before showing
                    // overwrites the first ad, so only the latest one can be shown.
                    mttRewardVideoAd = ad;

                    moduleCallBack(moduleContext, true, "激励视频加载中", false);


                    // Listeners are bound here, before any show, so every event of the later show
                    // goes to this load call's kept callback, not to the show call's callback,
                    // which is deleted after its single reply.
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        //视频广告展示
                        @Override
                        public void onAdShow() {
                            moduleCallBack(moduleContext, true, "激励视频展示", false);
                        }

                        //视频广告被点击
                        @Override
                        public void onAdVideoBarClick() {
                            moduleCallBack(moduleContext, true, "激励视频点击", false);
                        }

                        //视频广告关闭
                        @Override
                        public void onAdClose() {
                            moduleCallBack(moduleContext, true, "激励视频关闭", false);
                        }

                        //视频广告播放结束
                        @Override
                        public void onVideoComplete() {
                            moduleCallBack(moduleContext, true, "激励视频播放完", false);
                        }

                        //视频广告播放异常
                        @Override
                        public void onVideoError() {
                            moduleCallBack(moduleContext, false, "激励视频出错了", false);
                        }


                        //播放视频奖励的回调
                        //1. rewardVerify，是否有效
                        //2. rewardAmount，获得的奖励数量
                        //3. rewardName，获得的奖励名称
                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            // Only the verify flag reaches the script, joined into the text, for
                            // example 激励视频奖励到位么:true; rewardAmount and rewardName are not passed
                            // on.
                            moduleCallBack(moduleContext, true, "激励视频奖励到位么:" + rewardVerify, false);
                        }

                        //激励视频跳过
                        @Override
                        public void onSkippedVideo() {
                            moduleCallBack(moduleContext, true, "激励视频跳过", false);
                        }

                    });
                    // Bound for every loaded reward ad, unlike the splash and interstitial paths,
                    // which check interaction type 4 first.
                    mttRewardVideoAd.setDownloadListener(bindDownloadListener(moduleContext));
                }
            }
        });

    }

    /**
     * Holds the loaded reward ad between the load and show calls; null before any load and after
     * each show.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * Shows the stored ad in the current activity and then nulls the field, so each load allows
     * one show and a second show without a new load gets 请先加载广告. Both replies delete the script
     * callback.
     */
    public void jsmethod_showRewardVideoAd(UZModuleContext moduleContext) {
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(activity());
            mttRewardVideoAd = null;
            moduleCallBack(moduleContext, true, "展示广告", true);
        } else {
            moduleCallBack(moduleContext, false, "请先加载广告", true);
        }
    }

    /**
     * tag	可选	字符串	一类banner广告的统一标识,唯一值，默认'_default'
     * setCodeId	true	字符串	代码位ID
     * setSupportDeepLink	可选	布尔	是否支持DeepLink
     * setSlideIntervalTime	可选	数字	轮播间隔，单位秒，大于0时生效
     * rect	可选	字典	广告区域
     * rect.x	可选	数字	左上角X坐标
     * rect.y	可选	数字	左上角Y坐标
     * rect.w	可选	数字	ad宽度
     * rect.h	可选	数字	ad高度
     * fixed	可选	布尔	是否固定在window上，默认true
     * fixedOn	可选	字符串	相对于哪个frameName的window来定位
     * customStyle	可选	布尔	是否使用自定义dislike弹窗
     */
    public void jsmethod_showBannerAd(final UZModuleContext moduleContext) {
        // tag keys the banner in T.banners. Showing again under the same tag first takes down the
        // old banner and destroys its ad with close false, so the old entry's context gets no
        // close event.
        String tag = moduleContext.optString("tag", "_default");
        ModuleBean moduleBean = T.getItemForKey(T.banners, tag);
        if (moduleBean != null) {
            closeBanner(moduleBean, false, moduleBean.getContext());
        }
        // Entry for this request. It is filled and added to T.banners after the load request is
        // issued, and the listener treats its absence as closed or replaced while loading.
        final ModuleBean addModuleBean = new ModuleBean();
        String setCodeId = moduleContext.optString("setCodeId", "YOUR_BANNER_CODE_ID");
        boolean setSupportDeepLink = moduleContext.optBoolean("setSupportDeepLink", true);
        int setSlideIntervalTime = moduleContext.optInt("setSlideIntervalTime", 0);
        boolean customStyle = moduleContext.optBoolean("customStyle", false);
        // This call's own rect; without one it gets the defaults below.
        int x = 0, y = 0, w = 0, h = 0;
        JSONObject rectObj = moduleContext.optJSONObject("rect");
        if (rectObj != null) {
            x = rectObj.optInt("x", 0);
            y = rectObj.optInt("y", 0);
            w = rectObj.optInt("w", 0);
            h = rectObj.optInt("h", 0);
        }
        // MATCH_PARENT stays in the layout params, while acceptedSize below turns it into the
        // screen side in dp for the ad request.
        if (w == 0) w = ViewGroup.LayoutParams.MATCH_PARENT;
        if (h == 0) h = ViewGroup.LayoutParams.MATCH_PARENT;
        final RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
        rlp.leftMargin = x;
        rlp.topMargin = y;
        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed", true);
        final View mBannerView = View.inflate(moduleContext.getContext(), R.layout.mo_zypangolin_activity_container, null);
        final FrameLayout mBannerContainer = mBannerView.findViewById(R.id.mo_zypangolin_container);

        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(moduleContext.getContext());
        }

        // Both size hints go through acceptedSize. With no rect on a screen 1080 pixels wide at
        // density 3, the width asked for is 1080 / 3 = 360.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(setCodeId)
                .setSupportDeepLink(setSupportDeepLink)
                .setImageAcceptedSize(acceptedSize(w, true), acceptedSize(h, false))
                // 期望模板广告的大小,单位dp
                .setExpressViewAcceptedSize(acceptedSize(w, true), acceptedSize(h, false))
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // While this call's entry is still registered, this closes it and sends that close
                // event before the error is reported.
                if (T.banners.contains(addModuleBean)) {
                    jsmethod_closeBannerAd(moduleContext);
                }
                moduleCallBack(moduleContext, false, message, false);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    moduleCallBack(moduleContext, false, "加载失败", false);
                    return;
                }

                //获取到广告信息后进行相关设置
                TTNativeExpressAd ad = ads.get(0);
                // A banner closed or replaced while loading has no entry left, and is not shown.
                if (!T.banners.contains(addModuleBean)) {
                    // The unshown ad is destroyed here because no entry remains through which a
                    // later close could destroy it.
                    ad.destroy();
                    return;
                }

                moduleCallBack(moduleContext, true, "banner加载中", false);

                //在render前设置轮播间隔
                if (setSlideIntervalTime > 0) {
                    // Seconds become milliseconds, so 5 becomes 5000; 0 or a negative value leaves
                    // the interval unset here.
                    ad.setSlideIntervalTime(setSlideIntervalTime * 1000);
                }

                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        moduleCallBack(moduleContext, true, "banner点击", false);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        moduleCallBack(moduleContext, true, "banner展示", false);
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        moduleCallBack(moduleContext, false, message, false);
                    }

                    // The wrapper enters the window only after rendering succeeds; a render
                    // failure reports its message but leaves the entry registered until closed or
                    // replaced.
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        //返回view的宽高 单位 dp
                        mBannerContainer.addView(view);
                        insertViewToCurWindow(mBannerView, rlp, fixedOn, fixed, true);
                    }
                });
                ad.setDownloadListener(bindDownloadListener(moduleContext)); // 设置下载监听
                // hintText bannerAd selects the banner branch in bindDislike, which closes this
                // banner by tag through closeBanner.
                bindDislike(ad, customStyle, moduleContext, mBannerView, mBannerContainer, "bannerAd");
                ad.render();
                // setExpressAd runs after render, so a closeBanner before this point finds no ad
                // and skips destroy; from here on a close also destroys this ad.
                addModuleBean.setExpressAd(ad);
            }
        });
        // The entry is filled and added once the request has been issued; the listener's
        // T.banners.contains checks depend on it being present when they run.
        addModuleBean.setContainer(mBannerContainer);
        addModuleBean.setView(mBannerView);
        addModuleBean.setTag(tag);
        addModuleBean.setContext(moduleContext);
        T.banners.add(addModuleBean);
    }

    /**
     * Shared by replace, close and dislike. The wrapper is removed and the ad destroyed if one is
     * attached; close false suppresses the event, as the replace path in jsmethod_showBannerAd
     * needs. Removal from T.banners comes last, so a load still pending for this entry later finds
     * it gone and destroys its own ad.
     */
    private void closeBanner(ModuleBean moduleBean, boolean close, UZModuleContext moduleContext) {
        removeViewFromCurWindow(moduleBean.getView());
        if (moduleBean.getExpressAd() != null) {
            moduleBean.getExpressAd().destroy();
        }
        if (close)
            T.moduleCallBack(moduleContext, true, "bannerAd已关闭");
        T.banners.remove(moduleBean);
    }

    /**
     * Closes only the entry stored under tag, default _default; an unknown tag gets a 无此tag
     * failure reply instead of a close event.
     */
    public void jsmethod_closeBannerAd(UZModuleContext moduleContext) {
        String tag = moduleContext.optString("tag", "_default");
        ModuleBean moduleBean = T.getItemForKey(T.banners, tag);
        if (moduleBean == null) {
            T.moduleCallBack(moduleContext, false, "无此tag");
            return;
        }

        closeBanner(moduleBean, true, moduleContext);
    }


    /**
     * setCodeId	true	字符串	代码位ID
     * setSupportDeepLink	可选	布尔	是否支持DeepLink
     * w	可选	数字	广告期望模板视图的宽，单位dp，默认600
     * h	可选	数字	广告期望模板视图的高，单位dp，默认600
     * setAdCount	可选	数字	请求广告数量
     */
    public static TTNativeExpressAd ttInteractionAd;

    /**
     * Loads and shows in one call; there is no separate show method, because onRenderSuccess shows
     * the ad itself.
     */
    public void jsmethod_showInteractionAd(final UZModuleContext moduleContext) {
        String setCodeId = moduleContext.optString("setCodeId", "YOUR_INTERACTION_CODE_ID");
        boolean setSupportDeepLink = moduleContext.optBoolean("setSupportDeepLink", true);
        // The interstitial size defaults to 600 by 600.
        int w = moduleContext.optInt("w", 600);
        int h = moduleContext.optInt("h", 600);
        // setAdCount can ask for several ads, but only the first one in the returned list is used.
        int setAdCount = moduleContext.optInt("setAdCount", 1);

        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(moduleContext.getContext());
        }

        // w and h go into both size hints as given, with no acceptedSize conversion.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(setCodeId)
                .setSupportDeepLink(setSupportDeepLink)
                .setAdCount(setAdCount) //请求广告数量
                .setExpressViewAcceptedSize(w, h)//期望模板视图的宽高,单位dp
                .setImageAcceptedSize(w, h)
                .build();

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                moduleCallBack(moduleContext, false, message, false);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    moduleCallBack(moduleContext, false, "加载失败", false);
                    return;
                }
                // This is static, and each load overwrites it. The render callback below shows
                // this load's own ad.
                final TTNativeExpressAd ad = ads.get(0);
                ttInteractionAd = ad;

                moduleCallBack(moduleContext, true, "插屏广告加载中", false);

                // The listener, download listener and render call go through the static field,
                // which is the same object as ad at this point in the callback.
                ttInteractionAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        moduleCallBack(moduleContext, true, "插屏广告消失", false);
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        moduleCallBack(moduleContext, true, "插屏广告点击", false);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        moduleCallBack(moduleContext, true, "插屏广告展示", false);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        moduleCallBack(moduleContext, false, "插屏广告异常：" + msg, false);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        //在渲染成功回调时展示广告
                        ad.showInteractionExpressAd(activity());
                    }
                });
                // As on the splash path, only interaction type 4 gets a download listener.
                if (ttInteractionAd.getInteractionType() == 4) {
                    ttInteractionAd.setDownloadListener(bindDownloadListener(moduleContext));
                }
                // The ad appears only from onRenderSuccess; a render failure is reported with the
                // 插屏广告异常 prefix and nothing is shown.
                ttInteractionAd.render();
            }
        });
    }

    /**
     * setCodeId	true	字符串	代码位ID
     * setSupportDeepLink	可选	布尔	是否支持DeepLink
     * setOrientation	可选	数字	期望视频的播放方向，默认1
     * w	可选	数字	代表广告图片的宽
     * h	可选	数字	代表广告图片的高
     */
    public void jsmethod_loadFullScreenVideoAd(final UZModuleContext moduleContext) {

        String setCodeId = moduleContext.optString("setCodeId", "YOUR_FULL_SCREEN_VIDEO_CODE_ID");
        boolean setSupportDeepLink = moduleContext.optBoolean("setSupportDeepLink", true);
        int setOrientation = moduleContext.optInt("setOrientation", 1);
        // Used unchanged for both the image and the express view size, as in the reward video
        // load.
        int setImageAcceptedSize_W = moduleContext.optInt("w", 1080);
        int setImageAcceptedSize_H = moduleContext.optInt("h", 1920);

        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(moduleContext.getContext());
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(setCodeId)
                .setSupportDeepLink(setSupportDeepLink)
                .setImageAcceptedSize(setImageAcceptedSize_W, setImageAcceptedSize_H)
                .setExpressViewAcceptedSize(setImageAcceptedSize_W, setImageAcceptedSize_H)
                .setOrientation(setOrientation)
                .build();

        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                moduleCallBack(moduleContext, false, message, false);
            }

            //视频广告缓存完成
            @Override
            public void onFullScreenVideoCached() {
                moduleCallBack(moduleContext, true, "全屏视频缓存完成", false);
            }

            //视频广告素材加载到，如title，视频url等，不包括视频文件
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (ad == null) {
                    moduleCallBack(moduleContext, false, "加载失败", false);
                } else {
                    // Written to the static field, so the latest load from any module instance
                    // wins and is the one jsmethod_showFullScreenVideoAd shows.
                    mttFullVideoAd = ad;

                    moduleCallBack(moduleContext, true, "全屏视频加载中", false);

                    // Bound before any show, so the later show's events reach this load call's
                    // callback; this listener has no reward event.
                    mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        //视频广告展示
                        @Override
                        public void onAdShow() {
                            moduleCallBack(moduleContext, true, "全屏视频展示", false);
                        }

                        //视频广告被点击
                        @Override
                        public void onAdVideoBarClick() {
                            moduleCallBack(moduleContext, true, "全屏视频点击", false);
                        }

                        //视频广告关闭
                        @Override
                        public void onAdClose() {
                            moduleCallBack(moduleContext, true, "全屏视频关闭", false);
                        }

                        //视频广告播放结束
                        @Override
                        public void onVideoComplete() {
                            moduleCallBack(moduleContext, true, "全屏视频播放完", false);
                        }

                        //全屏视频跳过
                        @Override
                        public void onSkippedVideo() {
                            moduleCallBack(moduleContext, true, "全屏视频跳过", false);
                        }
                    });
                    // Bound for every loaded full-screen ad, without the interaction type 4 check.
                    mttFullVideoAd.setDownloadListener(bindDownloadListener(moduleContext));
                }
            }
        });
    }

    /**
     * Same one-shot pattern as the reward show: the field is nulled after showing, so a repeat
     * call without a new load fails with 请先加载广告. Both replies delete the callback.
     */
    public void jsmethod_showFullScreenVideoAd(UZModuleContext moduleContext) {
        if (mttFullVideoAd != null) {
            mttFullVideoAd.showFullScreenVideoAd(activity());
            mttFullVideoAd = null;
            moduleCallBack(moduleContext, true, "展示广告", true);
        } else {
            moduleCallBack(moduleContext, false, "请先加载广告", true);
        }
    }

    /**
     * setCodeId	true	字符串	代码位ID
     * setSupportDeepLink	可选	布尔	是否支持DeepLink
     * setAdCount	可选	数字	请求广告数量
     * rect	可选	字典	广告区域
     * rect.x	可选	数字	左上角X坐标
     * rect.y	可选	数字	左上角Y坐标
     * rect.w	可选	数字	ad宽度
     * rect.h	可选	数字	ad高度，默认300
     * fixed	可选	布尔	是否固定在window上，默认true
     * fixedOn	可选	字符串	相对于哪个frameName的window来定位
     * customStyle	可选	布尔	是否使用自定义dislike弹窗
     */
    private ArrayList<TTNativeExpressAd> nativeExpressAds = new ArrayList<>();
    /**
     * Part of four parallel lists, one element per feed request. Contexts, wrapper views and
     * containers get their elements as a request starts, while nativeExpressAds gets its element
     * only after a successful load. All removals are by object through remove(Object), not by
     * index.
     */
    private ArrayList<UZModuleContext> nativeExpressAdContexts = new ArrayList<>();
    /**
     * Wrapper views of live requests; onNativeExpressAdLoad takes membership here as the sign that
     * its request was not cleaned while loading.
     */
    private ArrayList<View> nativeExpressAdViews = new ArrayList<>();
    /**
     * Inner containers; jsmethod_cleanNativeExpressAd empties each before removing its wrapper.
     */
    private ArrayList<FrameLayout> nativeExpressAdContainers = new ArrayList<>();

    public void jsmethod_showNativeExpressAd(final UZModuleContext moduleContext) {
        // Unequal sizes mean some request has started but not yet loaded: its context is listed
        // but its ad is not. After one call, contexts holds 1 and ads 0 until the load lands, so a
        // second call then is rejected with a reply that deletes its callback; once loaded both
        // hold 1 and calls go through again.
        if (nativeExpressAdContexts.size() != nativeExpressAds.size()) {
            moduleCallBack(moduleContext, false, "大兄弟你请求的太快了，广告都没反应过来", true);
            return;
        }
        String setCodeId = moduleContext.optString("setCodeId", "YOUR_NATIVE_EXPRESS_CODE_ID");
        boolean setSupportDeepLink = moduleContext.optBoolean("setSupportDeepLink", true);
        int setAdCount = moduleContext.optInt("setAdCount", 1);
        boolean customStyle = moduleContext.optBoolean("customStyle", false);
        // This call's own rect; without one it gets the defaults below.
        int x = 0, y = 0, w = 0, h = 0;
        JSONObject rectObj = moduleContext.optJSONObject("rect");
        if (rectObj != null) {
            x = rectObj.optInt("x", 0);
            y = rectObj.optInt("y", 0);
            w = rectObj.optInt("w", 0);
            h = rectObj.optInt("h", 0);
        }
        if (w == 0) w = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height defaults to 300 rather than MATCH_PARENT, so acceptedSize passes 300 through
        // unchanged as the height asked for, while an absent width still becomes the screen width
        // in dp.
        if (h == 0) h = 300;
        final RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
        rlp.leftMargin = x;
        rlp.topMargin = y;
        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed", true);

        final View mNativeExpressView = View.inflate(moduleContext.getContext(), R.layout.mo_zypangolin_activity_container, null);
        final FrameLayout mNativeExpressContainer = mNativeExpressView.findViewById(R.id.mo_zypangolin_container);

        // Listed before the request, so the size check above blocks other calls until this one
        // loads or fails.
        nativeExpressAdContexts.add(moduleContext);
        nativeExpressAdViews.add(mNativeExpressView);
        nativeExpressAdContainers.add(mNativeExpressContainer);

        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(moduleContext.getContext());
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(setCodeId)
                .setSupportDeepLink(setSupportDeepLink)
                .setImageAcceptedSize(acceptedSize(w, true), acceptedSize(h, false))
                .setExpressViewAcceptedSize(acceptedSize(w, true), acceptedSize(h, false))
                .setAdCount(setAdCount)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Removing the three elements added at the start restores equal list sizes;
                // nativeExpressAds never got an element for this request.
                moduleCallBack(moduleContext, false, message, false);
                nativeExpressAdContexts.remove(moduleContext);
                nativeExpressAdViews.remove(mNativeExpressView);
                nativeExpressAdContainers.remove(mNativeExpressContainer);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    // An empty result is cleaned up the same way as onError.
                    moduleCallBack(moduleContext, false, "加载失败", false);
                    nativeExpressAdContexts.remove(moduleContext);
                    nativeExpressAdViews.remove(mNativeExpressView);
                    nativeExpressAdContainers.remove(mNativeExpressContainer);
                    return;
                }
                //获取到广告信息后进行相关设置
                final TTNativeExpressAd ad = ads.get(0);
                // Cleaned while loading: this request's entries are gone, so the ad is neither kept
                // nor shown.
                if (!nativeExpressAdViews.contains(mNativeExpressView)) {
                    // Destroyed because nothing else holds it; its list elements were already
                    // cleared, so none are removed here.
                    ad.destroy();
                    return;
                }
                // Added only after a successful load. This brings nativeExpressAds level with
                // the other three lists and unblocks the size check at the top of this method.
                nativeExpressAds.add(ad);

                moduleCallBack(moduleContext, true, "信息流广告加载中", false);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        moduleCallBack(moduleContext, true, "信息流点击", false);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        moduleCallBack(moduleContext, true, "信息流展示", false);
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        moduleCallBack(moduleContext, false, message, false);
                        // A render failure removes all four elements, including the ad just added,
                        // so the lists stay equal in size.
                        nativeExpressAdContexts.remove(moduleContext);
                        nativeExpressAdViews.remove(mNativeExpressView);
                        nativeExpressAdContainers.remove(mNativeExpressContainer);
                        nativeExpressAds.remove(ad);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The wrapper is inserted only after rendering succeeds; until then it
                        // exists only in the lists.
                        mNativeExpressContainer.addView(view);
                        insertViewToCurWindow(mNativeExpressView, rlp, fixedOn, fixed, true);
                    }
                });
                ad.setDownloadListener(bindDownloadListener(moduleContext));

                // hintText 信息流 selects the non-banner branch in bindDislike, which removes this
                // request from all four lists.
                bindDislike(ad, customStyle, moduleContext, mNativeExpressView, mNativeExpressContainer, "信息流");
                ad.render();
            }
        });
    }

    /**
     * Only id -1, also the default when id is absent, clears anything; any other id goes straight
     * to the success reply. That reply deletes this call's callback, while each cleared request
     * gets its close event on its own kept callback.
     */
    public void jsmethod_cleanNativeExpressAd(UZModuleContext moduleContext) {
        int cleanId = moduleContext.optInt("id", -1);

        if (cleanId == -1) {
            // The containers are emptied, the outer views removed from the window and the ads
            // destroyed. Each ad's own callback then gets a "closed" event before all four lists
            // are cleared together.
            for (int i = 0; i < nativeExpressAdContainers.size(); i++) {
                nativeExpressAdContainers.get(i).removeAllViews();
            }
            for (int i = 0; i < nativeExpressAdViews.size(); i++) {
                removeViewFromCurWindow(nativeExpressAdViews.get(i));
            }
            for (int i = 0; i < nativeExpressAds.size(); i++) {
                nativeExpressAds.get(i).destroy();
            }
            // Requests still loading also get the close event, since their contexts were listed
            // before loading; their later load finds the view gone and destroys the ad.
            for (int i = 0; i < nativeExpressAdContexts.size(); i++) {
                moduleCallBack(nativeExpressAdContexts.get(i), true, "信息流已关闭", false);
            }

            nativeExpressAdContainers.clear();
            nativeExpressAdViews.clear();
            nativeExpressAdContexts.clear();
            nativeExpressAds.clear();
        }

        moduleCallBack(moduleContext, true, "清除缓存成功", true);

    }

    /**
     * tag	可选	字符串	一类ttDrawFeedAd广告的统一标识,唯一值，默认'_default'
     * setCodeId	true	字符串	代码位ID
     * setSupportDeepLink	可选	布尔	是否支持DeepLink
     * setAdCount	可选	数字	请求广告数量
     * setCanInterruptVideoPlay	可选	布尔	点击中间播放时是否暂停, 默认true
     * rect	可选	字典	广告区域
     * rect.x	可选	数字	左上角X坐标
     * rect.y	可选	数字	左上角Y坐标
     * rect.w	可选	数字	ad宽度
     * rect.h	可选	数字	ad高度，默认300
     * fixed	可选	布尔	是否固定在window上，默认true
     * fixedOn	可选	字符串	相对于哪个frameName的window来定位
     */
    public void jsmethod_showTTDrawFeedAd(final UZModuleContext moduleContext) {
        // Keyed by tag in T.drawFeeds like banners; the same tag replaces the old entry through
        // closeDrawFeed with close false, so the old context gets no close event.
        String tag = moduleContext.optString("tag", "_default");
        ModuleBean moduleBean = T.getItemForKey(T.drawFeeds, tag);
        if (moduleBean != null) {
            closeDrawFeed(moduleBean, false, moduleBean.getContext());
        }
        final ModuleBean addModuleBean = new ModuleBean();
        String setCodeId = moduleContext.optString("setCodeId", "YOUR_DRAW_FEED_CODE_ID");
        boolean setSupportDeepLink = moduleContext.optBoolean("setSupportDeepLink", true);
        // Only the first returned ad is used, even when setAdCount asks for more.
        int setAdCount = moduleContext.optInt("setAdCount", 1);
        boolean setCanInterruptVideoPlay = moduleContext.optBoolean("setCanInterruptVideoPlay", true);
        // This call's own rect; without one it gets the defaults below.
        int x = 0, y = 0, w = 0, h = 0;
        JSONObject rectObj = moduleContext.optJSONObject("rect");
        if (rectObj != null) {
            x = rectObj.optInt("x", 0);
            y = rectObj.optInt("y", 0);
            w = rectObj.optInt("w", 0);
            h = rectObj.optInt("h", 0);
        }
        if (w == 0) w = ViewGroup.LayoutParams.MATCH_PARENT;
        // Same 300 height default as the feed ad, passed through acceptedSize unchanged.
        if (h == 0) h = 300;
        final RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
        rlp.leftMargin = x;
        rlp.topMargin = y;
        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed", true);

        final View mTTDrawFeedView = View.inflate(moduleContext.getContext(), R.layout.mo_zypangolin_activity_container, null);
        final FrameLayout mTTDrawFeedContainer = mTTDrawFeedView.findViewById(R.id.mo_zypangolin_container);
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(moduleContext.getContext());
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(setCodeId)
                .setSupportDeepLink(setSupportDeepLink)
                .setAdCount(setAdCount)
                .setImageAcceptedSize(acceptedSize(w, true), acceptedSize(h, false))
                .setExpressViewAcceptedSize(acceptedSize(w, true), acceptedSize(h, false))
                .build();

        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Unlike the banner path, an error only reports; the entry stays in T.drawFeeds
                // until it is closed or replaced.
                moduleCallBack(moduleContext, false, message, false);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (null == ads || ads.isEmpty()) {
                    // jsmethod_closeTTDrawFeedAd reads tag from this same context, so it closes
                    // the entry stored under this call's tag and sends DrawFeedAd已关闭 before the
                    // failure reply.
                    jsmethod_closeTTDrawFeedAd(moduleContext);
                    moduleCallBack(moduleContext, false, "加载失败", false);
                    return;
                }
                final TTNativeExpressAd ad = ads.get(0);
                // A draw-feed ad closed or replaced while loading has no entry left, and is not shown.
                if (!T.drawFeeds.contains(addModuleBean)) {
                    ad.destroy();
                    return;
                }

                moduleCallBack(moduleContext, true, "Draw信息流广告加载中", false);

                //设置点击视频时是否可暂停播放
                ad.setCanInterruptVideoPlay(setCanInterruptVideoPlay);

                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        moduleCallBack(moduleContext, true, "Draw信息流点击", false);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        moduleCallBack(moduleContext, true, "Draw信息流展示", false);
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        // Same close-then-report order as the empty-load case above.
                        jsmethod_closeTTDrawFeedAd(moduleContext);
                        moduleCallBack(moduleContext, false, message, false);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        //返回view的宽高 单位 dp
                        mTTDrawFeedContainer.addView(view);
                        insertViewToCurWindow(mTTDrawFeedView, rlp, fixedOn, fixed, true);
                    }
                });
                // Bound for every draw-feed ad; no dislike handling is bound on this path.
                ad.setDownloadListener(bindDownloadListener(moduleContext));
                ad.render();
                // setExpressAd follows render, as in the banner path, so a close before this point
                // skips destroy.
                addModuleBean.setExpressAd(ad);
            }
        });

        // Added after the request is issued; the T.drawFeeds.contains check in the listener
        // depends on this entry being present.
        addModuleBean.setContainer(mTTDrawFeedContainer);
        addModuleBean.setView(mTTDrawFeedView);
        addModuleBean.setTag(tag);
        addModuleBean.setContext(moduleContext);
        T.drawFeeds.add(addModuleBean);
    }

    /**
     * Same steps as closeBanner, against T.drawFeeds: remove the wrapper, destroy any attached ad,
     * report only when close is true, then drop the entry.
     */
    private void closeDrawFeed(ModuleBean moduleBean, boolean close, UZModuleContext moduleContext) {
        removeViewFromCurWindow(moduleBean.getView());
        if (moduleBean.getExpressAd() != null) {
            moduleBean.getExpressAd().destroy();
        }
        if (close)
            T.moduleCallBack(moduleContext, true, "DrawFeedAd已关闭");
        T.drawFeeds.remove(moduleBean);
    }

    public void jsmethod_closeTTDrawFeedAd(UZModuleContext moduleContext) {
        String tag = moduleContext.optString("tag", "_default");
        // all closes every entry, each getting its close event on its own stored context; the
        // caller of the all form gets no reply of its own.
        if (tag.equals("all")) {
            // Nothing is removed during the loop, so indices stay valid; the list is cleared once
            // afterwards.
            for (int i = 0; i < T.drawFeeds.size(); i++) {
                removeViewFromCurWindow(T.drawFeeds.get(i).getView());
                if (T.drawFeeds.get(i).getExpressAd() != null) {
                    T.drawFeeds.get(i).getExpressAd().destroy();
                }
                T.moduleCallBack(T.drawFeeds.get(i).getContext(), true, "DrawFeedAd已关闭");
            }
            T.drawFeeds.clear();
        } else {
            ModuleBean moduleBean = T.getItemForKey(T.drawFeeds, tag);
            if (moduleBean == null) {
                T.moduleCallBack(moduleContext, false, "无此tag");
                return;
            }
            closeDrawFeed(moduleBean, true, moduleContext);
        }
    }


    /**
     * Ties a dislike choice to closing the ad. hintText bannerAd closes the T.banners entry under
     * the context's tag through closeBanner; any other value empties the container, removes the
     * wrapper, destroys the ad and drops it from the four feed lists. customStyle uses a
     * DislikeDialog built from the ad's filter words, otherwise the template's default popup
     * through setDislikeCallback.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle, final UZModuleContext moduleContext, final View mView, final FrameLayout mContainer, final String hintText) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            // With no filter words nothing is bound at all, not even the default popup.
            if (words == null || words.isEmpty()) {
                return;
            }

            DislikeDialog dislikeDialog = new DislikeDialog(moduleContext.getContext(), words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    moduleCallBack(moduleContext, true, "不喜欢,点击:" + filterWord.getName(), false);
                    if (hintText.equals("bannerAd")) {
                        // The tag is read from the request's context when the choice is made, the
                        // same key the banner was stored under.
                        String tag = moduleContext.optString("tag", "_default");
                        ModuleBean moduleBean = T.getItemForKey(T.banners, tag);
                        if (moduleBean == null) {
                            T.moduleCallBack(moduleContext, false, "无此tag");
                            return;
                        }

                        closeBanner(moduleBean, true, moduleContext);
                    } else {
                        mContainer.removeAllViews();
                        removeViewFromCurWindow(mView);
                        // The close event goes out before the ad is destroyed and its list
                        // elements removed.
                        moduleCallBack(moduleContext, true, hintText + "已关闭", false);
                        ad.destroy();

                        // Removal by object keeps the four feed lists equal in size, since this
                        // request had an element in each.
                        nativeExpressAdContexts.remove(moduleContext);
                        nativeExpressAdViews.remove(mView);
                        nativeExpressAdContainers.remove(mContainer);
                        nativeExpressAds.remove(ad);
                    }
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(activity(), new TTAdDislike.DislikeInteractionCallback() {
            // Same cleanup as the custom dialog branch, reporting the chosen text instead of a
            // filter word name.
            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示
                moduleCallBack(moduleContext, true, "不喜欢,点击:" + value, false);
                if (hintText.equals("bannerAd")) {
                    String tag = moduleContext.optString("tag", "_default");
                    ModuleBean moduleBean = T.getItemForKey(T.banners, tag);
                    if (moduleBean == null) {
                        T.moduleCallBack(moduleContext, false, "无此tag");
                        return;
                    }

                    closeBanner(moduleBean, true, moduleContext);
                } else {
                    mContainer.removeAllViews();
                    removeViewFromCurWindow(mView);
                    moduleCallBack(moduleContext, true, hintText + "已关闭", false);
                    ad.destroy();

                    nativeExpressAdContexts.remove(moduleContext);
                    nativeExpressAdViews.remove(mView);
                    nativeExpressAdContainers.remove(mContainer);
                    nativeExpressAds.remove(ad);
                }
            }

            @Override
            public void onCancel() {
                // Cancel and refuse only report; the ad stays on screen.
                moduleCallBack(moduleContext, true, "点击取消", false);
            }

            @Override
            public void onRefuse() {
                moduleCallBack(moduleContext, true, "onRefuse", false);
            }

        });
    }

    /**
     * The size in dp that an express ad asks for. MATCH_PARENT, the layout size when rect gives
     * none, asks for the screen's whole side.
     */
    private int acceptedSize(int size, boolean width) {
        // Any other value, including an explicit size from rect, is returned unchanged.
        if (size != ViewGroup.LayoutParams.MATCH_PARENT) {
            return size;
        }
        DisplayMetrics metrics = activity().getResources().getDisplayMetrics();
        // Pixels divided by density, truncated by the int cast: 1080 pixels at density 2.75 gives
        // 392.7, returned as 392.
        return (int) ((width ? metrics.widthPixels : metrics.heightPixels) / metrics.density);
    }

    /**
     * 绑定APP下载监听
     */
    private TTAppDownloadListener bindDownloadListener(final UZModuleContext moduleContext) {
        // Each call returns a new listener with its own hasShow flag, so ads do not share the
        // once-only state.
        return new TTAppDownloadListener() {
            // True once 下载中 has been sent; only onIdle resets it.
            boolean hasShow = false;

            @Override
            public void onIdle() {
                hasShow = false;
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // 只回调一次下载中
                if (!hasShow) {
                    moduleCallBack(moduleContext, true, "下载中", false);
                    hasShow = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                // Pausing reports but leaves hasShow set, so active, active, paused, active sends
                // 下载中 only once.
                moduleCallBack(moduleContext, true, "下载暂停", false);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                // Failures still use status true; only the message text tells them apart from
                // other download events.
                moduleCallBack(moduleContext, true, "下载失败", false);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                moduleCallBack(moduleContext, true, "下载完成", false);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                moduleCallBack(moduleContext, true, "安装完成", false);
            }
        };
    }


}
