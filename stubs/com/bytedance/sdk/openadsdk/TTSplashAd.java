/*
 * Stand-in for the Pangolin ad SDK, an ad service that no registry serves here. A splash ad: its view
 * counts down on the main looper once shown, unless the app counts down itself.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class TTSplashAd extends StubAd {
    public static final long COUNTDOWN_MS = 3000;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    /** Kept for clicks and skips, which only a person causes. */
    public AdInteractionListener listener;
    private final View view;
    private boolean sdkCountdown = true;

    TTSplashAd(Context context, AdSlot slot) {
        super(slot);
        view = placeholder(context, Color.rgb(0x15, 0x65, 0xC0), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, this::shown);
    }

    private void shown() {
        listener.onAdShow(view, getInteractionType());
        if (sdkCountdown) {
            main.postDelayed(() -> {
                if (view.isAttachedToWindow()) {
                    listener.onAdTimeOver();
                }
            }, COUNTDOWN_MS);
        }
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setNotAllowSdkCountdown() {
        sdkCountdown = false;
    }
}
