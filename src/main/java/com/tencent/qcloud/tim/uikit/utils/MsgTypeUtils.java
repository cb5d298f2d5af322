/*
 * Works out the local message type used for a MessageInfo and decodes the JSON payload of IM
 * custom elements. Non-custom elements, and custom ones whose type is already 275, keep their own
 * type. For other custom elements, getMsgBean parses the payload with Gson, and msg_type 1 is
 * mapped through its description code. getMsgStringBean decodes in two passes, because the inner
 * msg_data string is itself JSON.
 */
package com.tencent.qcloud.tim.uikit.utils;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgBaseBean;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.common.json.JsonUtils;

public class MsgTypeUtils {
    public static int getMsgType(MessageInfo info) {
        if (!(info.getElement() instanceof TIMCustomElem)) {
            return info.getMsgType();
        }

        // Returns before any parsing, so a payload of type 275 is never decoded here.
        if (info.getMsgType() == 275) {
            return 275;
        }

        CustomMsgBaseBean customMsgBean = getMsgBean(info);
        // getMsgBean returns null when Gson throws, so an unreadable payload falls back to the
        // stored type.
        if (customMsgBean == null) {
            return info.getMsgType();
        }

        // custom type 1 is mapped to a local message type by its description code
        if (customMsgBean.getMsg_type() == 1) {
            // For example, desc 2 gives 64 and desc 3 gives 48, while desc 4 falls through to
            // info.getMsgType().
            if (customMsgBean.getMsg_type_desc() == 1) {
                return 32;
            } else if (customMsgBean.getMsg_type_desc() == 2) {
                return 64;
            } else if (customMsgBean.getMsg_type_desc() == 3) {
                return 48;
            } else {
                return info.getMsgType();
            }
        } else {
            return info.getMsgType();
        }
    }

    public static CustomMsgBaseBean getMsgBean(MessageInfo info) {
        // The cast is unchecked, so callers must pass a message whose element is a TIMCustomElem,
        // as getMsgType checks before it calls.
        TIMCustomElem timCustomElem = (TIMCustomElem) info.getElement();
        TUIKitLog.v("MsgTypeUtils", "MsgTypeUtils json: " + new String(timCustomElem.getData()));
        CustomMsgBaseBean msgBean = null;
        try {
            msgBean = new Gson().fromJson(new String(timCustomElem.getData()), CustomMsgBaseBean.class);
        } catch (Exception e) {
            TUIKitLog.e("MsgTypeUtils", "invalid json: " + new String(timCustomElem.getData()) + " " + e.getMessage());
        }
        return msgBean;
    }

    public static CustomMsgStringBean getMsgStringBean(MessageInfo info) {
        if (!(info.getElement() instanceof TIMCustomElem)) {
            return null;
        }

        TIMCustomElem timCustomElem = (TIMCustomElem) info.getElement();
        CustomMsgStringBean msgBean = JsonUtils.fromJson(new String(timCustomElem.getData()), CustomMsgStringBean.class);
        if (msgBean != null) {
            // msg_data is a JSON string nested inside the payload, so it is parsed a second time
            // and attached to the outer bean.
            CustomMsgStringBean.MessageDataBean messageBean = JsonUtils.fromJson(msgBean.getMsg_data(), CustomMsgStringBean.MessageDataBean.class);
            msgBean.setMessageDataBean(messageBean);
        }
        return msgBean;
    }
}
