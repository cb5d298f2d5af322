/*
 * Delete action of the conversation popup menu. Like ConversationDeleteListener, it blocks
 * removing the customer-service conversation with a toast and otherwise deletes the conversation
 * from the fragment's layout.
 */
package conversation.ui;

import com.draravia.ydd.utils.YddUtils;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 点击弹出菜单的监听器。
 */
public class PopMenuDeleteListener implements PopActionClickListener {
    public final ConversationFragment fragment;

    public PopMenuDeleteListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick(int position, Object data) {
        // Without the loaded config the customer-service id is unknown, so nothing is deleted.
        if (YddUtils.getDictResBean() == null || YddUtils.getDictResBean().getFruitConfig() == null) {
            return;
        }
        String uid = YddUtils.getDictResBean().getFruitConfig().getCustomerServiceUid();
        // data is the conversation captured when the menu was opened, passed in by
        // PopMenuItemClickListener.
        ConversationInfo info1 = (ConversationInfo) data;
        if (uid.equals(info1.getId())) {
            ToastUtil.toastShortMessage("客服聊天不可删除");
        } else {
            ConversationFragment.getConversationLayout(fragment).deleteConversation(position, info1);
        }
    }
}
