// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.chat.interfaces.IChatProvider,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.chat.interfaces;

/**
 * The message list of the open chat, with the fork's flow notices.
 */
public interface IChatProvider {

    /**
     * Shows the notice of a chat flow step (a CustomMsgConfig second type, such as
     * IM_FOLLOW_TIPS1) at the top of the list, in place of the previous step's notice.
     */
    void addOrUpdateFlow(int flowType);
}
