package app.core.main.ui.userinfo;

import com.draravia.fruit.bean.AddUserPhotoBean;
import com.draravia.fruit.im.userinfo.UserDetailEditActivity;
import com.draravia.ydd.http.HttpHelper;

import app.common.http.RequestHelper;
import app.common.toast.ToastHelper;
import app.game.helper.AvatarUploader;
import app.game.helper.UserPhotoApi;
import app.userinfo.edit.UserPhotoListCallback;

/**
 * A picked photo was uploaded: its address is added to the user's photos, and the photo list is
 * loaded again so the page shows it.
 */
public class AvatarUploadCallback implements AvatarUploader.AvatarListener {
    public final UserDetailEditActivity activity;

    public AvatarUploadCallback(UserDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String imageUrl) {
        UserPhotoApi.addUserPhoto2(imageUrl, new UserPhotoApi.AddPhotoListener() {
            @Override
            public void onSuccess(AddUserPhotoBean bean) {
                RequestHelper.request(HttpHelper.service().getMyPhotoList(), new UserPhotoListCallback(activity), 0);
            }

            @Override
            public void onFail() {
                ToastHelper.show("照片上传失败！");
            }
        });
    }

    @Override
    public void onFail() {
        ToastHelper.show("照片上传失败！");
    }
}
