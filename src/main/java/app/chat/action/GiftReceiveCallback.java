/*
 * HTTP callback for claiming a gift. Failure shows the error text as a toast. A response is parsed
 * into a common bean, and when its status is ok the stored message's custom string is marked as
 * claimed and a message-list refresh is posted.
 */
package app.chat.action;

import com.draravia.fruit.bean.JavaCommonBean;
import com.draravia.fruit.eventbus.UpdateMessageListEventBus;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import com.tencent.qcloud.tim.uikit.utils.CustomStrUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.common.json.JsonUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 领取
 */
public class GiftReceiveCallback implements HttpCallback {
    public final GiftMessageHandler owner;
    public final MessageInfo info;

    public GiftReceiveCallback(GiftMessageHandler owner, MessageInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void httpFail(String errMsg, int errCode) {
        ToastUtil.toastLongMessage(errMsg);
    }

    @Override
    public void httpSuccess(String json, int requestCode) {
        JavaCommonBean basicBean = JsonUtils.fromJson(json, JavaCommonBean.class);
        // A null parse result and any status other than ok both count as failure; a null bean
        // shows a fixed text, otherwise the server's msg is shown.
        if (basicBean == null || !"ok".equals(basicBean.getStatus())) {
            ToastUtil.toastLongMessage(basicBean == null ? "领取失败" : basicBean.getMsg());
            return;
        }
        // Only the local message info is changed, and the posted event lets the list redraw it.
        info.setCustomStr(CustomStrUtils.setRedPacketGet(info.getCustomStr(), true));
        EventBus.getDefault().post(new UpdateMessageListEventBus());
    }
}
