/*
 * Reacts to the server reply for a game invite response. A failed request toasts its message, and
 * a reply that does not parse or is not "ok" shows feedback. A success is silent when type is 1
 * and shows the refusal toast for any other type.
 */
package app.chat.action;

import com.draravia.fruit.bean.JavaCommonBean;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.common.json.JsonUtils;
import app.fruit.dialog.MengChargeDialog;
import app.game.helper.UiHelper;

import java.util.Locale;

public class GameInviteResponseCallback implements HttpCallback {
    public final ChatPresenter helper;
    public final int type;

    public GameInviteResponseCallback(ChatPresenter helper, int type) {
        this.helper = helper;
        this.type = type;
    }

    @Override
    public void httpFail(String msg, int code) {
        ToastUtil.toastLongMessage(msg);
    }

    @Override
    public void httpSuccess(String serviceResponse, int requestType) {
        JavaCommonBean bean = JsonUtils.fromJson(serviceResponse, JavaCommonBean.class);
        if (bean == null || !"ok".equals(bean.getStatus())) {
            // Code 4030 opens the charge dialog in mode 4 over the presenter's activity instead of
            // a toast. Any other failure toasts the message, with an empty detail when the reply
            // did not parse.
            if (bean != null && bean.getCode() == 4030) {
                MengChargeDialog.Companion.show(UiHelper.getActivity(ChatPresenter.getContext(helper)), 4);
            } else {
                ToastUtil.toastLongMessage(String.format(Locale.CHINA, "操作失败！%s", bean != null ? bean.getMsg() : ""));
            }
        } else {
            if (type != 1) {
                ToastUtil.toastLongMessage("已拒绝游戏邀请");
            }
        }
    }
}
