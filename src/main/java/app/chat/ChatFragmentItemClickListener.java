/*
 * Handles taps in ChatFragment's message list: a long press opens the item pop-up menu, and an
 * avatar tap opens that sender's detail page.
 */
package app.chat;

import android.os.Bundle;
import android.view.View;

import com.draravia.fruit.im.userinfo.UserDetailActivity;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.game.helper.UiHelper;

public class ChatFragmentItemClickListener implements MessageLayout.OnItemClickListener {

    public final ChatFragment fragment;

    public ChatFragmentItemClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessageLongClick(View view, int position, MessageInfo info) {
        // The menu is given the tapped position minus one.
        ChatFragment.getChatLayout(fragment).getMessageLayout().showItemPopMenu(position - 1, info, view);
    }

    @Override
    public void onUserIconClick(View view, int position, MessageInfo info) {
        String custom = "";
        // The customer-service uid comes from the dictionary config when both it and its fruit
        // config exist; otherwise the empty default is kept.
        if (YddUtils.getDictResBean() != null && YddUtils.getDictResBean().getFruitConfig() != null) {
            custom = YddUtils.getDictResBean().getFruitConfig().getCustomerServiceUid();
        }
        // Null messages and the customer-service account's own avatar open nothing.
        if (info == null || info.getFromUser().equals(custom)) return;
        Bundle bundle = new Bundle();
        // The detail page gets the sender's uid and a flag marking that it was opened from chat.
        bundle.putString("extra_uid", info.getFromUser());
        bundle.putBoolean("extra_from_chat", true);
        UiHelper.startSlideActivityWithExtras(fragment.getActivity(), UserDetailActivity.class, bundle);
    }
}
