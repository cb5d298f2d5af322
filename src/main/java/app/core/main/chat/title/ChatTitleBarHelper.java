package app.core.main.chat.title;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

/**
 * Styles an IM title bar for the page it heads. Type 2 is the message list (ConversationFragment):
 * its title, the mark-all-read icon on the left and the friends icon on the right, with grey texts
 * and no right text.
 */
public class ChatTitleBarHelper {
    /** The bar of the message list. */
    public static final int TYPE_CONVERSATION = 2;

    public ChatTitleBarHelper(Activity activity, TitleBarLayout titleBar, int type) {
        if (type == TYPE_CONVERSATION) {
            titleBar.setTitle(activity.getString(R.string.conversation_title), ITitleBarLayout.POSITION.MIDDLE);
            titleBar.setLeftIcon(R.drawable.icon_mark_read);
            titleBar.setRightIcon(R.drawable.icon_friend_more);
            int grey = ContextCompat.getColor(activity, R.color.v_BBBBBB);
            titleBar.getLeftTitle().setTextColor(grey);
            titleBar.getRightTitle().setTextColor(grey);
            titleBar.getRightTitle().setVisibility(View.GONE);
        }
    }
}
