package app.chat.setting;

import com.draravia.fruit.activity.GameMatchFreeChargeActivity;
import com.draravia.ydd.utils.YddUtils;

import app.game.helper.OrderApi;

public class MatchInviteListener implements OrderApi.UserInfoListener {

    public final GameMatchFreeChargeActivity activity;
    public final String inviteCode;

    public MatchInviteListener(GameMatchFreeChargeActivity activity, String inviteCode) {
        this.activity = activity;
        this.inviteCode = inviteCode;
    }

    @Override
    public void onUserLoaded(String origin, String userName, String userAvatar) {
        // With the other user's profile loaded, the match starts with both users and the invite
        // code.
        activity.showMatch(YddUtils.getUserAvatar(), YddUtils.getUserName(), userAvatar, userName, inviteCode);
    }

    @Override
    public void onEmpty() {
        // With no profile, the other avatar and name are empty strings and the screen's order id replaces
        // the invite code.
        activity.showMatch(YddUtils.getUserAvatar(), YddUtils.getUserName(), "", "", activity.orderId);
    }
}
