package app.userinfo.edit;

import com.draravia.fruit.im.userinfo.UserDetailEditActivity;

import app.game.helper.AvatarUploader;

/**
 * The uploaded avatar passed (or failed) the server's face check: a passing one becomes the
 * user's avatar (saved like an edited field, in avatar mode).
 */
public class AvatarCheckCallback implements AvatarUploader.AvatarListener {
    public final UserInfoEditUploadCallback owner;

    public AvatarCheckCallback(UserInfoEditUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String avatarUrl) {
        UserDetailEditActivity.setUploadedAvatarUrl(owner.activity, avatarUrl);
        UserDetailEditActivity.saveChangesOf(owner.activity, avatarUrl, UserDetailEditActivity.MODE_AVATAR);
    }

    @Override
    public void onFail() {
        // The check already told the user why; the upload is not kept as the new avatar.
        UserDetailEditActivity.setUploadedAvatarUrl(owner.activity, null);
    }
}
