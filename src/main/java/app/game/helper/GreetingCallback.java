/*
 * Shows a toast for the result of the greeting request that VoiceUploadCallback sends after a
 * voice upload. On request failure the toast shows the server's message; on a reply it shows a
 * fixed success or error text depending on whether the status is "ok".
 */
package app.game.helper;

import com.draravia.fruit.bean.JavaCommonBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;

public class GreetingCallback implements HttpCallback2 {
    public final VoiceUploadCallback sender;

    public GreetingCallback(VoiceUploadCallback sender) {
        this.sender = sender;
    }

    @Override
    public void httpFail(String data, int code) {
        ToastUtil.toastLongMessage(data);
    }

    @Override
    public void httpSuccess(String data, int code) {
        JavaCommonBean bean = JsonUtils.fromJson(data, JavaCommonBean.class);
        if (bean != null && "ok".equals(bean.getStatus())) {
            ToastUtil.toastLongMessage("打招呼成功");
        } else {
            ToastUtil.toastLongMessage("未知错误");
        }
    }
}
