package com.tencent.qcloud.tim.uikit.base;

/**
 * Told when the game button of the chat input is clicked.
 */
public interface GameClickCallBack {

    void onGameClick();
}
