/*
 * Maps the reply of OrderApi.requestUserDto onto an optional UserInfoListener. The listener
 * receives the uid, nick name and image of the first user in the result list. A failed request, a
 * rejected reply or an empty list all end in onEmpty.
 */
package app.game.helper;

import com.draravia.fruit.bean.UserDtoBean;

import app.common.http.HttpCallback2;
import app.common.toast.ToastHelper;
import app.common.json.JsonUtils;
import app.common.util.StringUtils;

import java.util.List;

public final class UserInfoCallback implements HttpCallback2 {

    public final OrderApi.UserInfoListener callback;

    public UserInfoCallback(OrderApi.UserInfoListener callback) {
        this.callback = callback;
    }

    @Override
    public void httpFail(String msg, int code) {
        // A transport failure shows msg as a message and is then reported the same way as an empty
        // result, through onEmpty.
        ToastHelper.showMessage(msg);
        if (callback != null) {
            callback.onEmpty();
        }
    }

    @Override
    public void httpSuccess(String json, int tokenStatus) {
        UserDtoBean userDtoBean = JsonUtils.fromJson(json, UserDtoBean.class);
        // A malformed reply, a non-matching status or a missing res ends here, before the list is
        // touched.
        if (userDtoBean == null || !"".equals(userDtoBean.getStatus()) || userDtoBean.getRes() == null) {
            if (callback != null) {
                callback.onEmpty();
            }
            return;
        }

        List<UserDtoBean.ResBean.ListBean> beanList = userDtoBean.getRes().getList();
        if (StringUtils.isEmpty(beanList)) {
            if (callback != null) {
                callback.onEmpty();
            }
        } else {
            // Only the first entry is used: for a list of two users, the listener gets the first
            // one's uid, nick name and image, and the second is ignored.
            UserDtoBean.ResBean.ListBean first = beanList.get(0);
            if (callback != null) {
                callback.onUserLoaded(first.getUid(), first.getNickName(), first.getUserImg());
            }
        }
    }
}
