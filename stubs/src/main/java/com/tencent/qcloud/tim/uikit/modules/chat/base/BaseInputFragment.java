// Stand-in for TUIKit (Tencent IM UI kit v4, as forked by the app): a fragment shown in the chat
// input's panel (InputLayout.showFragment), which knows the chat layout it sends into.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.support.v4.app.Fragment;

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
