/*
 * Stand-in for the Pangolin ad SDK, an ad service that no registry serves here. The ad loader: it
 * answers on the main looper, as the SDK answers on the main thread. A code id that is not all
 * digits is refused; otherwise it hands out stand-in ads.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private static final int ERROR_CODE_ID = 40006;

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    /** Every ad handed out, in order, so that a test or a run can reach what they keep. */
    public final List<Object> ads = new ArrayList<>();
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        main.post(() -> {
            if (refused(slot, listener)) {
                return;
            }
            // Here timeout only matters when it is zero or below, which times out at once. The
            // real SDK counts it in milliseconds and times out a load that takes longer than that.
            if (timeout <= 0) {
                listener.onTimeout();
            } else {
                listener.onSplashAdLoad(keep(new TTSplashAd(context, slot)));
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        main.post(() -> {
            if (!refused(slot, listener)) {
                listener.onRewardVideoAdLoad(keep(new TTRewardVideoAd(slot)));
                listener.onRewardVideoCached();
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        main.post(() -> {
            if (!refused(slot, listener)) {
                listener.onFullScreenVideoAdLoad(keep(new TTFullScreenVideoAd(slot)));
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
        main.post(() -> {
            if (refused(slot, listener)) {
                return;
            }
            List<TTNativeExpressAd> loaded = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                loaded.add(keep(new TTNativeExpressAd(context, slot)));
            }
            listener.onNativeExpressAdLoad(loaded);
        });
    }

    /**
     * The real SDK checks the code id with its server, while here only the all-digits rule
     * decides, always with the same error code.
     */
    private boolean refused(AdSlot slot, ErrorListener listener) {
        if (slot.codeId != null && slot.codeId.matches("[0-9]+")) {
            return false;
        }
        listener.onError(ERROR_CODE_ID, "代码位ID无效: " + slot.codeId);
        return true;
    }

    private <A> A keep(A ad) {
        ads.add(ad);
        return ad;
    }
}
