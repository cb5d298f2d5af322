package app.core.main.ui.userinfo;

import com.draravia.fruit.im.userinfo.UserDetailEditActivity;

/**
 * Answer of saving the detail info (emotion, hometown, height, weight, school, interest): read as
 * the basic info's answer is; the result callback hears whether the server took it.
 */
public class UserDetailSaveCallback extends BasicInfoCallback {

    public UserDetailSaveCallback(UserDetailEditActivity activity, UserDetailEditActivity.ResultCallback callback) {
        super(activity, callback);
    }
}
