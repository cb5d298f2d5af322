/*
 * Handles the upload-code response for an image message. Once the response confirms an uploaded
 * URL, it builds a custom-message request for the chat peer and sends it, and WrappedSendCallback
 * relays that request's outcome to the caller's HttpCallback. A rejected response is reported to
 * the same callback, so the caller hears from one of the two requests.
 */
package app.chat.send;

import android.text.TextUtils;

import com.draravia.fruit.http.UikitHttp;
import com.draravia.ydd.bean.mine.UploadCodeBean;
import com.draravia.ydd.http.HttpHelper;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;

import java.util.HashMap;
import java.util.Map;

import app.common.json.JsonUtils;
import app.common.http.HttpCallback2;
import app.common.http.RequestHelper;

public class ImageMessageSender implements HttpCallback2 {

    public final UikitHttp http;
    public final boolean syncOtherMachine;
    public final MessageInfo info;
    public final HttpCallback callback;

    public ImageMessageSender(UikitHttp http, MessageInfo info, boolean syncOtherMachine, HttpCallback callback) {
        this.http = http;
        this.info = info;
        this.syncOtherMachine = syncOtherMachine;
        this.callback = callback;
    }

    @Override
    public void httpFail(String result, int errorType) {
        callback.httpFail(result, errorType);
    }

    @Override
    public void httpSuccess(String result, int statusCode) {

        UploadCodeBean imageBean = JsonUtils.fromJson(result, UploadCodeBean.class);
        // Continues only when the JSON parses, its status equals ok and the result carries a
        // non-empty URL; anything else goes to the failure branch.
        if (imageBean != null && imageBean.getStatus().equals("ok") && !TextUtils.isEmpty(imageBean.getRes().getUrl())) {

            Map<String, Object> textMap = new HashMap<>();
            // The recipient comes from the static chatPeerUid on UikitHttp, so it names whichever
            // peer that field held when this response arrived.
            textMap.put("to_uid", UikitHttp.chatPeerUid);
            textMap.put("text", "");
            textMap.put("msg_type", 1);
            textMap.put("second_msg_type", 1);
            Map<String, Object> msgData = new HashMap<>();
            msgData.put("imageWidth", info.getImgWidth());
            msgData.put("imageHeight", info.getImgHeight());
            msgData.put("imageLength", info.getLength());
            msgData.put("imageURL", imageBean.getRes().getUrl());
            msgData.put("imagePath", info.getDataPath());
            // msg_data is serialized on its own first, so the request carries it as a JSON string
            // inside the outer JSON.
            textMap.put("msg_data", JsonUtils.toJson(msgData));
            // This put replaces the second_msg_type of 1 set above, since a map keeps one value
            // per key.
            textMap.put("second_msg_type", UikitHttp.msgSubTypeOf(http, info));

            // When syncing is off the key is left out entirely.
            if (syncOtherMachine) {
                //同步选项
                textMap.put("syncOtherMachine", 1);
            }

            String json = JsonUtils.toJson(textMap);
            RequestHelper.request(HttpHelper.service().userSendCustommsg(HttpHelper.getRequestBody(json)), new WrappedSendCallback(this));
        } else {
            // The HTTP status code is passed in the callback's error-type argument.
            callback.httpFail(result, statusCode);
        }
    }
}
