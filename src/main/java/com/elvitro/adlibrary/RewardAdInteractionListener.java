/*
 * Three callbacks a caller receives for a reward video: a video error, the ad closing and the
 * reward check.
 */
package com.elvitro.adlibrary;

/**
 * Reward video events.
 */
public interface RewardAdInteractionListener {
    void onVideoError();

    void onAdClose();

    void onRewardVerify();
}
