/*
 * Second step of sending a voice message, run when the audio upload returns. If the upload reply
 * carries a URL, it builds a custom-message request describing the sound and enqueues it.
 * BridgeHttpCallback then delivers that request's result to the same callback. An upload failure
 * reaches callback.httpFail unchanged, while an unusable upload reply is sent there with the raw
 * reply as its message.
 */
package app.chat.send;

import android.text.TextUtils;

import com.draravia.fruit.http.UikitHttp;
import com.draravia.ydd.bean.mine.UploadCodeBean;
import com.draravia.ydd.http.HttpHelper;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import app.common.http.HttpCallback2;
import app.common.http.RequestHelper;
import app.common.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class VoiceMsgSender implements HttpCallback2 {
    public final UikitHttp http;
    public final com.tencent.qcloud.tim.uikit.modules.message.MessageInfo msgInfo;
    public final boolean syncOther;
    public final HttpCallback callback;

    public VoiceMsgSender(UikitHttp http, com.tencent.qcloud.tim.uikit.modules.message.MessageInfo msgInfo, boolean syncOther, HttpCallback callback) {
        this.http = http;
        this.msgInfo = msgInfo;
        this.syncOther = syncOther;
        this.callback = callback;
    }

    @Override
    public void httpFail(String msg, int i) {
        callback.httpFail(msg, i);
    }

    @Override
    public void httpSuccess(String data, int next_char) {
        UploadCodeBean uploadCodeBean = JsonUtils.fromJson(data, UploadCodeBean.class);
        // The reply must parse, have status "ok" and give a non-empty url, or the send stops here.
        if (uploadCodeBean == null || !uploadCodeBean.getStatus().equals("ok") || TextUtils.isEmpty(uploadCodeBean.getRes().getUrl())) {
            callback.httpFail(data, next_char);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The recipient is the peer uid held statically in UikitHttp, so the current chat's peer
        // must be set before this runs.
        map.put("to_uid", UikitHttp.chatPeerUid);
        map.put("text", "");
        map.put("msg_type", 1);
        map.put("second_msg_type", 3);
        // The message's first element is cast to a sound element, so msgInfo must hold a voice
        // message.
        TIMSoundElem soundElem = (TIMSoundElem) msgInfo.getTIMMessage().getElement(0);
        Map<String, Object> msgData = new HashMap<>();
        msgData.put("duration", soundElem.getDuration());
        msgData.put("voicePath", msgInfo.getDataPath());
        msgData.put("length", msgInfo.getLength());
        msgData.put("url", uploadCodeBean.getRes().getUrl());
        // msg_data is serialized first and sent as a JSON string nested inside the outer JSON
        // body.
        map.put("msg_data", JsonUtils.toJson(msgData));
        // The sub-type comes from UikitHttp.msgSubTypeOf for this message.
        map.put("second_msg_type", UikitHttp.msgSubTypeOf(http, msgInfo));
        // The flag is added only when syncOther is true; otherwise the key is left out.
        if (syncOther) {
            map.put("syncOtherMachine", 1);
        }
        String param = JsonUtils.toJson(map);
        RequestHelper.enqueue(HttpHelper.service().userSendCustommsg(HttpHelper.getRequestBody(param)), new BridgeHttpCallback(this));
    }



}
