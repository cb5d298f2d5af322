/*
 * Handles the delete click on a conversation list row for ConversationFragment. It refuses to
 * delete the customer-service conversation and shows a short toast instead; otherwise it asks the
 * fragment's ConversationLayout to remove the row at that position.
 */
package conversation.ui;

import android.view.View;

import com.draravia.ydd.utils.YddUtils;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ConversationDeleteListener implements ConversationListLayout.OnDeleteClickListener {
    public final ConversationFragment fragment;

    public ConversationDeleteListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnItemDeleteClick(View view, int position, ConversationInfo conversationInfo) {
        // Without the loaded config the customer-service id is unknown, so the click is ignored
        // and nothing is deleted.
        if (YddUtils.getDictResBean() == null || YddUtils.getDictResBean().getFruitConfig() == null) {
            return;
        }
        if (YddUtils.getDictResBean().getFruitConfig().getCustomerServiceUid().equals(conversationInfo.getId())) {
            ToastUtil.toastShortMessage("客服聊天不可删除");
        } else {
            ConversationFragment.getConversationLayout(this.fragment).deleteConversation(position, conversationInfo);
        }
    }
}
