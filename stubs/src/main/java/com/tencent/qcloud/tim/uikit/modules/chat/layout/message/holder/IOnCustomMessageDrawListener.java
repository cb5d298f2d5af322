// Stand-in for TUIKit (Tencent IM UI kit v4, as forked by the app): the app's drawing of custom
// messages, called by MessageListAdapter for each custom message it shows.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface IOnCustomMessageDrawListener {
    void onDraw(ICustomMessageViewGroup parent, MessageInfo info);
}
