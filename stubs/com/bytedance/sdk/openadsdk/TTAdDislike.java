/*
 * Stand-in for the Pangolin ad SDK, an ad service that no registry serves here.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    /** The SDK's own dislike choice, made by a person. */
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
