/*
 * HTTP callback for the serve-now request. Failure shows the error text. Success reloads the order
 * and sends one custom message of type 1000 with descriptor 2015, whose data is a JSON map with a
 * single key, tips, holding fixed prompt text.
 */
package app.chat.action;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.common.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * “立即服务”的回调
 *
 * 当成功的时候会发送一个2015消息
 * 2015 - 你已发起立即服务，等待老板同意
 *
 */
public class ServiceSoonCallback implements HttpCallback {
    public final ServiceSoonDialogListener parent;

    public ServiceSoonCallback(ServiceSoonDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void httpFail(String errMsg, int errCode) {
        ToastUtil.toastLongMessage(errMsg);
    }

    @Override
    public void httpSuccess(String json, int requestCode) {
        //把订单重新拉取一次
        parent.holder.host.loadOrderByOrderId(parent.holder.chatLayout);
        // The tips map is serialised separately and stored as msg_data, so the sent message holds
        // JSON nested as a string.
        Gson gson = new Gson();
        CustomMsgStringBean messageDataBean = new CustomMsgStringBean();
        messageDataBean.setMsg_type(1000);
        messageDataBean.setMsg_type_desc(2015);
        Map<String, String> mapData = new HashMap<>();
        mapData.put("tips", "你已发起立即服务，等待老板同意");
        String data = JsonUtils.toJson(mapData);
        messageDataBean.setMsg_data(data);
        String messageStr = gson.toJson(messageDataBean);
        MessageInfo info = MessageInfoUtil.buildCustomMessage(messageStr);
        // Second type 2015 and message type 128 follow the same pattern as the finish-order
        // messages.
        info.setMsgTypeSecond(2015);
        info.setMsgType(128);
        parent.holder.chatLayout.sendMessage(info, false);
    }
}
