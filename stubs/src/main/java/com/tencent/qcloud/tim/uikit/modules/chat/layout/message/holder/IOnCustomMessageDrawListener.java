// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.chat.layout.message.holder.IOnCustomMessageDrawListener,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * The app's drawing of custom messages, called by MessageListAdapter for each custom message it
 * shows.
 */
public interface IOnCustomMessageDrawListener {
    void onDraw(ICustomMessageViewGroup parent, MessageInfo info);
}
