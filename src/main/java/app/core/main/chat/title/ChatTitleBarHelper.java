package app.core.main.chat.title;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

/**
 * Dresses an IM page's title bar for the page type. The conversation list (TYPE_CONVERSATION):
 * "消息" in the middle, the mark-all-read icon at the left and the friend-requests icon at the
 * right, with no side texts.
 */
public class ChatTitleBarHelper {
    public static final int TYPE_CONVERSATION = 2;

    public final Activity activity;
    public final TitleBarLayout titleBar;

    public ChatTitleBarHelper(Activity activity, TitleBarLayout titleBar, int type) {
        this.activity = activity;
        this.titleBar = titleBar;
        if (type == TYPE_CONVERSATION) {
            titleBar.setTitle(activity.getResources().getString(R.string.conversation_title), ITitleBarLayout.POSITION.MIDDLE);
            titleBar.setLeftIcon(R.drawable.icon_mark_read);
            titleBar.setRightIcon(R.drawable.icon_friend_more);
            titleBar.getLeftTitle().setTextColor(ContextCompat.getColor(activity, R.color.v_BBBBBB));
            titleBar.getRightTitle().setVisibility(View.GONE);
        }
    }
}
