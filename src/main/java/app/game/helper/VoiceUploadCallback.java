/*
 * Second step of sending a voice greeting. After VoiceUploader posts the recorded file, this
 * callback takes the uploaded file's URL from the reply and sends a greeting request carrying the
 * voice details. GreetingCallback then shows the result.
 */
package app.game.helper;

import android.text.TextUtils;

import com.draravia.ydd.bean.mine.UploadCodeBean;
import com.draravia.ydd.http.HttpHelper;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.log.LogUtils;
import app.common.http.HttpCallback2;
import app.common.http.RequestHelper;
import app.common.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class VoiceUploadCallback implements HttpCallback2 {
    public final VoiceUploader uploader;
    public final MessageInfo message;

    public VoiceUploadCallback(VoiceUploader uploader, MessageInfo message) {
        this.uploader = uploader;
        this.message = message;
    }

    @Override
    public void httpFail(String data, int code) {
        ToastUtil.toastLongMessage(data);
    }

    @Override
    public void httpSuccess(String data, int code) {
        UploadCodeBean bean = JsonUtils.fromJson(data, UploadCodeBean.class);
        // A missing reply, a status other than "ok" or an empty URL stops here with a failure
        // toast, and no greeting is sent.
        if (bean == null || !bean.getStatus().equals("ok") ||
                TextUtils.isEmpty(bean.getRes().getUrl())) {
            ToastUtil.toastLongMessage("打招呼失败");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // gender, yz and city are fixed at 0 and text is empty. voice starts empty and is replaced
        // below with a JSON string.
        params.put("gender", 0);
        params.put("yz", 0);
        params.put("city", 0);
        params.put("text", "");
        params.put("voice", "");
        // Precondition: the message's first element is a sound element, and its duration goes into
        // the voice details.
        TIMSoundElem soundElem = (TIMSoundElem) message.getTIMMessage().getElement(0);

        Map<String, Object> voices = new HashMap<>();
        voices.put("duration", soundElem.getDuration());
        voices.put("voicePath", message.getDataPath());
        voices.put("length", message.getLength());
        voices.put("url", bean.getRes().getUrl());
        // The voice details are serialized to a string and nested as a value, so the request body
        // holds JSON inside JSON.
        String voiceMsg = JsonUtils.toJson(voices);
        params.put("voice", voiceMsg);

        LogUtils.logLong("sendVoice", " -- " + voiceMsg);

        String req = JsonUtils.toJson(params);

        RequestHelper.request(HttpHelper.service().sayHello(HttpHelper.getRequestBody(req)), new GreetingCallback(this));
    }
}
