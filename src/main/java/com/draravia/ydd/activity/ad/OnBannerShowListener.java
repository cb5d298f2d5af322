package com.draravia.ydd.activity.ad;

/**
 * Hears whether the banner ad shows (after a load) or not.
 */
public interface OnBannerShowListener {
    void onBannerShow(boolean show);
}
