/*
 * Handles a tap on a popup menu row. The tapped row index picks the matching entry in the
 * fragment's menuActions, and that entry runs with the list position and conversation captured
 * when the menu opened. The popup is then closed.
 */
package conversation.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * 会话弹出菜单项的点击监听器。
 */
public class PopMenuItemClickListener implements AdapterView.OnItemClickListener {
    public final ConversationInfo conversation;
    public final int position;
    public final ConversationFragment fragment;

    public PopMenuItemClickListener(ConversationFragment fragment, int i, ConversationInfo conversationInfo) {
        this.fragment = fragment;
        this.position = i;
        this.conversation = conversationInfo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row index maps directly to menuActions because the popup adapter was given that same
        // list, in the same order.
        PopMenuAction action = (PopMenuAction) ConversationFragment.getMenuActions(fragment).get(position);
        if (action.getActionClickListener() != null) {
            action.getActionClickListener().onActionClick(this.position, this.conversation);
        }
        // Dismissed even when the action has no listener, so any tap closes the menu.
        PopupWindow popupWindow = ConversationFragment.getPopupWindow(this.fragment);
        popupWindow.dismiss();
    }
}
