package app.core.main.chat.listener;

import com.draravia.fruit.flutter.GodCertificationActivity;
import com.draravia.fruit.im.profile.ProfileLayout;
import com.draravia.ydd.dialog.LoadingDialog;
import com.draravia.ydd.utils.UIShow;
import com.draravia.ydd.utils.YddUtils;

import app.common.toast.ToastUtils;
import app.game.helper.UiHelper;
import app.game.helper.UserInfoFetcher;

/**
 * The "game god" entry of the mine card: with the user info fresh, a certified player opens the
 * certification page, anyone else the skill flow (UIShow.showGodCertificationAct), as on the
 * user's own detail page.
 */
public class GameGodStatusCallback implements UserInfoFetcher.UserInfoListener {
    public final ProfileLayout layout;
    public final LoadingDialog loadingDialog;

    public GameGodStatusCallback(ProfileLayout layout, LoadingDialog loadingDialog) {
        this.layout = layout;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess() {
        layout.refresh();
        if (YddUtils.getUserInfo().getPw() != null && YddUtils.getUserInfo().getPw().getIs_god_player() == 1) {
            UiHelper.startSlideActivity(layout.getContext(), GodCertificationActivity.class);
        } else {
            UIShow.showGodCertificationAct(layout.getContext());
        }
    }

    @Override
    public void onFail() {
        ToastUtils.show(layout.getContext(), "获取用户信息失败");
    }

    @Override
    public void onComplete() {
        loadingDialog.dismissDialog();
    }
}
