/*
 * Stand-in for the Pangolin ad SDK, an ad service that no registry serves here. What one ad request
 * asks for; it keeps only what the stand-in ads use, and takes the rest and ignores it.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Fields are public here for the other classes in this package to read, while the real AdSlot
 * exposes them through getters such as getCodeId.
 */
public class AdSlot {
    public String codeId;
    public int expressWidth;
    public int expressHeight;
    /** 1 when unset. */
    public int adCount = 1;
    public String rewardName;
    public int rewardAmount;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(int width, int height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userID) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
