package app.main.listener;

import com.draravia.fruit.im.main.MainActivity;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

import app.chat2.NotificationHelper;
import app.common.util.StringUtils;

public class FriendNotifyCallback implements TIMValueCallBack<List<TIMUserProfile>> {
    public final MainActivity activity;
    public final String chatId;
    public final String notifyTitle;
    public final MessageInfo message;

    public FriendNotifyCallback(MainActivity activity, String chatId, MessageInfo message, String notifyTitle) {
        this.activity = activity;
        this.chatId = chatId;
        this.message = message;
        this.notifyTitle = notifyTitle;
    }

    @Override
    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
        // Only a single-profile result shows the in-app station tip; a non-empty remark name
        // replaces the nickname.
        if (timUserProfiles != null && timUserProfiles.size() == 1) {
            TIMUserProfile timUserProfile = timUserProfiles.get(0);
            String userName = MainActivity.getUikitHttp(activity).getRemarkName(message.getFromUser());
            if (StringUtils.isEmpty(userName)) {
                userName = timUserProfile.getNickName();
            }
            String headUrl = timUserProfile.getFaceUrl();
            MainActivity.showStationTipsFor(activity, userName, timUserProfile.getFaceUrl(), notifyTitle, chatId, message.getFromUser());
        }
    }

    @Override
    public void onError(int errCode, String desc) {
        // On lookup failure it falls back to a system notification with a generic title and no
        // sender, instead of the in-app tip.
        NotificationHelper.INSTANCE.showNotification("通知消息", chatId, null);
    }
}
