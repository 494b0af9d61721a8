/*
 * Stand-in for the Pangolin ad SDK, an ad service that no registry serves here. A template ad (banner,
 * interstitial, feed, draw feed): render() makes its view at the accepted express size.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.Arrays;
import java.util.List;

public class TTNativeExpressAd extends StubAd {
    private static final int ERROR_RENDER = 107;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** An interstitial's listener. */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final Context context;
    private View view;
    /** Kept, like the dislike callback and dialog, for what only a person causes. */
    public ExpressAdInteractionListener listener;
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;
    public TTDislikeDialogAbstract dislikeDialog;
    public int slideIntervalTime;
    public boolean canInterruptVideoPlay = true;

    TTNativeExpressAd(Context context, AdSlot slot) {
        super(slot);
        this.context = context;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setSlideIntervalTime(int slideIntervalTime) {
        this.slideIntervalTime = slideIntervalTime;
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    /**
     * The activity is ignored, because this stub never shows a dislike dialog the way the real SDK
     * does.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    /**
     * Always the same three words, whereas the real SDK takes them from the loaded ad.
     */
    public List<FilterWord> getFilterWords() {
        return Arrays.asList(new FilterWord("不感兴趣"), new FilterWord("内容重复"), new FilterWord("看过了"));
    }

    public void render() {
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (slot.expressWidth <= 0 || slot.expressHeight <= 0) {
                listener.onRenderFail(null, "模板尺寸无效", ERROR_RENDER);
                return;
            }
            view = placeholder(context, Color.rgb(0x2E, 0x7D, 0x32), slot.expressWidth, slot.expressHeight, () -> {
                if (listener != null) {
                    listener.onAdShow(view, getInteractionType());
                }
            });
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
        });
    }

    /** Shows the rendered view in a Dialog; its dismissal reports onAdDismiss. */
    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        dialog.show();
    }

    /** Ends the ad: it reports nothing more. */
    public void destroy() {
        listener = null;
    }
}
