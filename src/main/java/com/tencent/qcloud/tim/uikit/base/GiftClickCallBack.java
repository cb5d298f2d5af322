package com.tencent.qcloud.tim.uikit.base;

/**
 * Told when the gift button of the chat input is clicked; isAudioChat tells which chat it is in.
 */
public interface GiftClickCallBack {

    void onGiftClick(boolean isAudioChat);
}
