/*
 * Fragment that holds a ConversationLayout and is marked as a ConversationListener, an interface
 * with no methods to implement.
 */
package app.conversation;

import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

/**
 * 会话列表页面
 */
public class ConversationFragment extends BaseFragment implements ConversationListeners.ConversationListener {

    public ConversationLayout conversationLayout;


}
