/*
 * Rounds conversation list avatars with a 5 dp radius, converted to pixels for the screen density.
 */
package app.chat.action;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

public class ConversationStyler {
    public static void setAvatarRadius(ConversationLayout view) {
        view.getConversationList().setItemAvatarRadius(ScreenUtil.getPxByDp(5.0F));
    }
}
