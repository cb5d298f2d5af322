/*
 * Turns a profile lookup for a message sender into a system notification through
 * NotificationHelper. The notification is titled with the sender's remark name or, when that is
 * empty, the profile nickname. FriendNotifyCallback shows an in-app popup for the same lookup
 * instead.
 */
package app.main.listener;

import com.draravia.fruit.im.main.MainActivity;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

import app.chat2.NotificationHelper;
import app.common.util.StringUtils;

public class FromUserProfileCallback implements TIMValueCallBack<List<TIMUserProfile>> {

    public final MainActivity activity;
    public final String userId;
    public final MessageInfo message;

    public FromUserProfileCallback(MainActivity activity, String userId, MessageInfo message) {
        this.activity = activity;
        this.userId = userId;
        this.message = message;
    }

    @Override
    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
        // As in FriendNotifyCallback, any result other than exactly one profile produces no
        // notification.
        if (timUserProfiles != null && timUserProfiles.size() == 1) {
            TIMUserProfile timUserProfile = timUserProfiles.get(0);
            String userName = MainActivity.getUikitHttp(activity).getRemarkName(message.getFromUser());
            if (StringUtils.isEmpty(userName)) {
                userName = timUserProfile.getNickName();
            }
            NotificationHelper.INSTANCE.showNotification(userName, userId, message.getFromUser());
        }
    }

    @Override
    public void onError(int errCode, String desc) {
        // On error the notification still appears, with the fixed title and no sender id.
        NotificationHelper.INSTANCE.showNotification("通知消息", userId, null);
    }
}
