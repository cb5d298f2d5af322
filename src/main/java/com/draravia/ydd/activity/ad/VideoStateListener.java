package com.draravia.ydd.activity.ad;

/**
 * Hears how a full-screen video ad goes.
 */
public interface VideoStateListener {

    /** The business the ad is shown for, handed back to the page when the ad closes. */
    void setBusType(String busType);

    void onAdShow();

    void onVideoComplete();

    void onSkippedVideo();

    void onAdClose();

    /** No ad could be loaded or played. */
    void onVideoError();
}
