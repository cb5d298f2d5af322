/*
 * On a successful finish-order request, reloads the order and then sends three custom messages
 * into the chat; failure only shows the error text. Each message is built the same way: a bean
 * with type 1000 and a descriptor code is serialised with Gson, wrapped as a custom message, and
 * given the same code as its second type plus message type 128. Only the first message carries
 * data, which is a JSON map holding the order id.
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
 * 完结订单的 回调
 *
 * 完结订单 会发送三个消息 —— 2011、2013、2014
 */
public class OrderFinishCallback implements HttpCallback {
    public final OrderFinishDialogListener parent;

    public OrderFinishCallback(OrderFinishDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void httpFail(String errMsg, int errCode) {
        ToastUtil.toastLongMessage(errMsg);
    }

    @Override
    public void httpSuccess(String json, int requestCode) {
        //完结订单的时候 把订单重新加载一次
        parent.holder.host.loadOrderByOrderId(parent.holder.chatLayout);

        // One Gson instance serialises all three beans.
        Gson gson = new Gson();
        CustomMsgStringBean messageDataBean = new CustomMsgStringBean();
        messageDataBean.setMsg_type(1000);
        messageDataBean.setMsg_type_desc(2011);
        // The map is serialised to its own JSON string and stored as msg_data, so the order id
        // ends up in a string nested inside the outer JSON.
        Map<String, String> mapData = new HashMap<>();
        mapData.put("orderId", parent.holder.chatLayout.getChatInfo().getOrderId());
        String data = JsonUtils.toJson(mapData);
        messageDataBean.setMsg_data(data);
        String messageStr = gson.toJson(messageDataBean);
        MessageInfo info = MessageInfoUtil.buildCustomMessage(messageStr);
        // In all three messages the second type equals msg_type_desc, so changing one code means
        // changing both.
        info.setMsgTypeSecond(2011);
        info.setMsgType(128);
        // The same false flag is used for every send, and the messages go out in the order 2011,
        // 2013, 2014.
        parent.holder.chatLayout.sendMessage(info, false);


        // This bean and the next carry no msg_data, only the type and descriptor.
        CustomMsgStringBean messageDataBean2 = new CustomMsgStringBean();
        messageDataBean2.setMsg_type(1000);
        messageDataBean2.setMsg_type_desc(2013);
        MessageInfo info2 = MessageInfoUtil.buildCustomMessage(gson.toJson(messageDataBean2));
        info2.setMsgTypeSecond(2013);
        info2.setMsgType(128);
        parent.holder.chatLayout.sendMessage(info2, false);

        CustomMsgStringBean messageDataBean3 = new CustomMsgStringBean();
        messageDataBean3.setMsg_type(1000);
        messageDataBean3.setMsg_type_desc(2014);
        MessageInfo info3 = MessageInfoUtil.buildCustomMessage(gson.toJson(messageDataBean3));
        info3.setMsgTypeSecond(2014);
        info3.setMsgType(128);
        parent.holder.chatLayout.sendMessage(info3, false);


    }
}
