/*
 * Stand-in for the Pangolin ad SDK, an ad service that no registry serves here. What every stand-in ad
 * shares: each is an app-download ad, and its view is a plain placeholder.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

abstract class StubAd {
    final Handler main = new Handler(Looper.getMainLooper());
    final AdSlot slot;
    /** Kept for download progress, which only the network causes. */
    public TTAppDownloadListener downloadListener;

    StubAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Always 4 in this stub, where the real SDK reports each ad's own interaction type.
     */
    public int getInteractionType() {
        return 4;
    }

    /** A solid colour with the code id as its text; onShow is posted each time it comes onto a window. */
    View placeholder(Context context, int color, int width, int height, Runnable onShow) {
        TextView view = new TextView(context);
        view.setText(slot.codeId);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                main.post(onShow);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
