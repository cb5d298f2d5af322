// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.chat.layout.message.holder.ICustomMessageViewGroup,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

/**
 * The message item's content area that a custom message's view is drawn into.
 */
public interface ICustomMessageViewGroup {
    void addMessageContentView(View view);
}
