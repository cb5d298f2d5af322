// Stand-in for TUIKit (Tencent IM UI kit v4, as forked by the app): the message item's content area
// that a custom message's view is drawn into.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    void addMessageContentView(View view);
}
