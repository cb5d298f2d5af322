/*
 * Implements the gift selector's recharge hook by collapsing the input layout's extra panel; no
 * recharge request is made here.
 */
package app.chat.action;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

import app.webview.GiftSelectFragment;

public class InputMoreHideCallback implements GiftSelectFragment.RechargeListener {
    public final ChatPresenter helper;
    public final InputLayout inputLayout;

    public InputMoreHideCallback(ChatPresenter helper, InputLayout inputLayout) {
        this.helper = helper;
        this.inputLayout = inputLayout;
    }

    @Override
    public void onRecharge() {
        inputLayout.hideInputMoreLayout();//关闭更多布局
    }
}
