/*
 * Posts a picture URL to the add-photo endpoint as a JSON object with the single key url. The
 * reply goes through AddPhotoCallback to an AddPhotoListener.
 */
package app.game.helper;

import android.text.TextUtils;

import com.draravia.fruit.bean.AddUserPhotoBean;
import com.draravia.ydd.http.HttpHelper;

import app.common.http.RequestHelper;
import app.common.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class UserPhotoApi {

    /**
     * 上传图片链接
     */
    public interface AddPhotoListener {
        void onSuccess(AddUserPhotoBean bean);
        void onFail();
    }

    public static void addUserPhoto2(String picUrl, AddPhotoListener listener) {
        // An empty URL fails immediately without a request. The listener must be non-null, because
        // this path and AddPhotoCallback both call it without checking.
        if (TextUtils.isEmpty(picUrl)) {
            listener.onFail();
            return;
        }

        Map<String, String> params = new HashMap<>(1);
        params.put("url", picUrl);
        String json = JsonUtils.toJson(params);
        RequestHelper.request(HttpHelper.service().addUserPhoto(HttpHelper.getRequestBody(json)), new AddPhotoCallback(listener), 0);
    }

}
