// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.chat.base.BaseInputFragment,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.support.v4.app.Fragment;

/**
 * A fragment shown in the chat input's panel (InputLayout.showFragment), which knows the chat
 * layout it sends into.
 */
public class BaseInputFragment extends Fragment {
    private AbsChatLayout mChatLayout;

    public AbsChatLayout getChatLayout() {
        return mChatLayout;
    }

    public BaseInputFragment setChatLayout(AbsChatLayout chatLayout) {
        mChatLayout = chatLayout;
        return this;
    }
}
