/*
 * Handles touches on chat messages for ChatDialogFragment. A long press opens the item menu, and
 * tapping a sender's avatar opens that user's detail page unless the sender is the configured
 * customer-service account.
 */
package app.chat.dialog;

import android.os.Bundle;
import android.view.View;

import com.draravia.fruit.im.userinfo.UserDetailActivity;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.game.helper.UiHelper;

public class MessageItemClickListener implements MessageLayout.OnItemClickListener {
    public final ChatDialogFragment owner;

    public MessageItemClickListener(ChatDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
        // The menu receives position - 1; for example, adapter position 3 becomes 2.
        ChatDialogFragment.getChatLayout(owner).getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
    }

    @Override
    public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
        // When the dictionary or its fruit config is missing, the service id falls back to an
        // empty string.
        String serviceId = YddUtils.getDictResBean() != null && YddUtils.getDictResBean().getFruitConfig() != null ?
                YddUtils.getDictResBean().getFruitConfig().getCustomerServiceUid() : "";
        if (messageInfo != null && !messageInfo.getFromUser().equals(serviceId)) {
            Bundle bundle = new Bundle();
            // The extras pass the sender's uid and mark the launch as coming from a chat.
            bundle.putString("extra_uid", messageInfo.getFromUser());
            bundle.putBoolean("extra_from_chat", true);
            UiHelper.startSlideActivityWithExtras(owner.getActivity(), UserDetailActivity.class, bundle);
        }
    }
}
