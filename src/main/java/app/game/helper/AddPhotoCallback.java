/*
 * Turns the reply to the add-photo request sent by UserPhotoApi.addUserPhoto2 into a single call
 * on its AddPhotoListener. The listener gets onSuccess with the parsed bean, or onFail for a
 * transport failure or an unusable reply.
 */
package app.game.helper;

import com.draravia.fruit.bean.AddUserPhotoBean;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;

public final class AddPhotoCallback implements HttpCallback2 {

    /**
     * Must be non-null, because both result paths call it without a check.
     */
    public final UserPhotoApi.AddPhotoListener callback;

    public AddPhotoCallback(UserPhotoApi.AddPhotoListener callback) {
        this.callback = callback;
    }

    @Override
    public void httpFail(String msg, int code) {
        callback.onFail();
    }

    @Override
    public void httpSuccess(String json, int tokenStatus) {
        AddUserPhotoBean photoBean = JsonUtils.fromJson(json, AddUserPhotoBean.class);
        // Success needs all three conditions: the JSON parsed, the status matched the literal
        // compared here, and res is non-null. Anything else goes to onFail, including JSON that
        // cannot be parsed.
        if (photoBean != null && "".equals(photoBean.getStatus()) && photoBean.getRes() != null) {
            callback.onSuccess(photoBean);
        } else {
            callback.onFail();
        }
    }
}
