/*
 * Chains the avatar flow for the profile edit screen. Once an upload reports a path, that path
 * goes to AvatarUploader.checkAvatar2 with a follow-up callback; an upload failure does nothing.
 */
package app.userinfo.edit;

import app.game.helper.AvatarUploader;
import com.draravia.fruit.im.userinfo.UserDetailEditActivity;

public class UserInfoEditUploadCallback implements AvatarUploader.AvatarListener {
    public final UserDetailEditActivity activity;

    public UserInfoEditUploadCallback(UserDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String path) {
        AvatarUploader.checkAvatar2(activity, path, new AvatarCheckCallback(this));
    }

    @Override
    public void onFail() {
    }
}
