// Stand-in for TUIKit (Tencent IM UI kit v4, as forked by the app): modules.chat.interfaces
// .IChatProvider, the message list of the open chat, with the fork's flow notices.
package com.tencent.qcloud.tim.uikit.modules.chat.interfaces;

public interface IChatProvider {

    /**
     * Shows the notice of a chat flow step (a CustomMsgConfig second type, such as
     * IM_FOLLOW_TIPS1) at the top of the list, in place of the previous step's notice.
     */
    void addOrUpdateFlow(int flowType);
}
