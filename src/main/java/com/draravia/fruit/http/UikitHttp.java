/*
 * Implements the UI kit's chat HttpService by turning each chat action into a JSON body or a
 * multipart upload, running it through RequestHelper and giving the response to an action-specific
 * callback object built from this instance and the caller's HttpCallback. The static chatPeerUid
 * is shared state that most sends read as to_uid, so it has to hold the open chat's peer before
 * they run. Image, video and voice sends first upload the file and give the message to a sender
 * callback; the static bridges sendVideo and msgSubTypeOf expose private steps to such classes.
 */
package com.draravia.fruit.http;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.draravia.commlib.BaseApplication;
import com.draravia.ydd.config.HttpApi;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.http.RetrofitManager;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import com.tencent.qcloud.tim.uikit.service.HttpService;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import app.common.http.RequestHelper;
import app.common.json.JsonUtils;
import app.common.util.SpUtils;
import app.chat.send.BalanceCheckCallback;
import app.chat.send.ForwardingHttpCallback;
import app.chat.send.DelegatingHttpCallback;
import app.chat.send.ForwardingUploadHttpCallback;
import app.chat.send.ImageMessageSender;
import app.chat.send.NoopHttpCallback;
import app.chat.send.UikitChainCallback;
import app.chat.send.UikitDelegateCallback;
import app.chat.send.UikitDispatchCallback;
import app.chat.send.UikitForwardCallback;
import app.chat.send.UikitHandoffCallback;
import app.chat.send.UikitPassCallback;
import app.chat.send.UikitRelayCallback;
import app.chat.send.UikitTransferCallback;
import app.chat.send.VideoMessageSender;
import app.chat.send.VoiceMsgSender;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/http/UikitHttp")
public class UikitHttp implements HttpService {
    /**
     * Static, so one value serves every instance; it is read as to_uid by text, video, gift send
     * and receive, game chat, fee check, custom and revoke requests, while chatLock, unLockChat
     * and getOtherDetail take the uid as a parameter instead.
     */
    public static String chatPeerUid;
    public static String chatPeerName;
    public static String lastUid;

    @Override
    public void init(Context context) {
    }

    @Override
    public void testData(HttpCallback httpCallback) {
        Map<String, String> m = new HashMap<>();
        m.put("uid", YddUtils.getUserId());
        // Sends only the current user's uid to txMsgUserSig, and the reply reaches httpCallback
        // through UikitChainCallback.
        RequestHelper.execute(HttpHelper.service().txMsgUserSig(HttpHelper.getRequestBody(JsonUtils.toJson(m))), new UikitChainCallback(this, httpCallback));
    }

    @Override
    public String getRemarkName(String uid) {
        // Remarks are stored per logged-in user under the key own id, dash, uid: own id 10 and uid
        // 42 give "10-42". A missing entry yields the default empty string.
        return (String) SpUtils.get(BaseApplication.getContext(), YddUtils.getUserId() + "-" + uid, "");

    }

    @Override
    public String getUid() {
        return YddUtils.getUserId();
    }

    @Override
    public void sendTextMsg(String text, boolean b, @NonNull HttpCallback httpCallback) {
        Map<String, Object> m = new HashMap<>();
        m.put("to_uid", chatPeerUid);
        m.put("text", text);
        // The sync flag adds syncOtherMachine=1 only when true; when false the key is left out
        // rather than sent as 0.
        if (b) {
            m.put("syncOtherMachine", 1);
        }
        RequestHelper.execute(HttpHelper.service().userSendTextmsg(HttpHelper.getRequestBody(JsonUtils.toJson(m))), new UikitDelegateCallback(this, httpCallback));
    }

    // Lets the upload callback classes reach the private video send step.
    public static void sendVideo(UikitHttp http, MessageInfo msg, HttpCallback httpCallback, String SnapshotUrlJson, String VideoUrlJson, boolean b) {
        http.sendVideoCustom(msg, httpCallback, SnapshotUrlJson, VideoUrlJson, b);
    }

    /**
     * Builds a custom message of msg_type 1 whose msg_data holds the video metadata plus the
     * snapshot and video URL strings, serialized to JSON and nested as a string inside the outer
     * JSON body.
     */
    private void sendVideoCustom(MessageInfo msg, @NonNull HttpCallback httpCallback, String SnapshotUrlJson, String VideoUrlJson, boolean b) {
        Map<String, Object> m = new HashMap<>();
        m.put("to_uid", chatPeerUid);
        m.put("text", "");
        m.put("msg_type", 1);
        m.put("second_msg_type", 2);
        Map<String, Object> msgDA = new HashMap<>();
        // Assumes the first element of the message is a video element; any other element type
        // makes this cast throw ClassCastException.
        TIMVideoElem timVideoElem = (TIMVideoElem) msg.getTIMMessage().getElement(0);
        msgDA.put("videoPath", timVideoElem.getVideoPath());
        // Both lengths come from the local video and snapshot files through FileUtil, not from the
        // upload response.
        msgDA.put("videoLength", FileUtil.getFileOrFilesSize(timVideoElem.getVideoPath(), 1));
        msgDA.put("duration", timVideoElem.getVideoInfo().getDuaration());
        msgDA.put("type", "mp4");
        msgDA.put("snapshotPath", timVideoElem.getSnapshotPath());
        msgDA.put("snapWidth", timVideoElem.getSnapshotInfo().getWidth());
        msgDA.put("snapHeight", timVideoElem.getSnapshotInfo().getHeight());
        msgDA.put("snapLength", FileUtil.getFileOrFilesSize(timVideoElem.getSnapshotPath(), 1));
        msgDA.put("videoURL", VideoUrlJson);
        msgDA.put("snapURL", SnapshotUrlJson);
        m.put("msg_data", JsonUtils.toJson(msgDA));
        // Overwrites the 2 set above with toSecondMsgType(msg), so only a message of type 64 keeps
        // the value 2.
        m.put("second_msg_type", toSecondMsgType(msg));

        if (b) {
            m.put("syncOtherMachine", 1);
        }

        RequestHelper.execute(HttpHelper.service().userSendCustommsg(HttpHelper.getRequestBody(JsonUtils.toJson(m))), new DelegatingHttpCallback(this, httpCallback));
    }

    @Override
    public void sendImageMsg(MessageInfo image, boolean b, @NonNull HttpCallback httpCallback) {
        File file = new File(image.getDataPath());
        // The image goes up as multipart part "img" through UploadImg, and ImageMessageSender
        // receives the upload result with the message, the sync flag and the caller's callback;
        // this method itself sends nothing to the peer.
        RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part imgPart = MultipartBody.Part.createFormData("img", file.getName(), imgBody);
        RequestHelper.execute(RetrofitManager.getInstance().createService(HttpApi.class).UploadImg(imgPart),
                new ImageMessageSender(this, image, b, httpCallback));
    }

    @Override
    public void sendVideoMsg(MessageInfo video, boolean b, @NonNull HttpCallback httpCallback) {
        File file = new File(video.getDataPath());
        // Unlike images, video uses part name "file" and UploadFile, and VideoMessageSender takes
        // the callback before the sync flag.
        RequestBody videoBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part videoPart = MultipartBody.Part.createFormData("file", file.getName(), videoBody);
        RequestHelper.execute(RetrofitManager.getInstance().createService(HttpApi.class).UploadFile(videoPart),
                new VideoMessageSender(this, video, httpCallback, b));
    }

    @Override
    public void sendAudioMsg(MessageInfo audio, boolean b, @NonNull HttpCallback httpCallback) {
        File dataFile = new File(audio.getDataPath());
        RequestBody audioBody = RequestBody.create(MediaType.parse("multipart/form-data"), dataFile);
        // Voice uses the same "file" part and UploadFile call as video, with the result going to
        // VoiceMsgSender.
        MultipartBody.Part audioPart = MultipartBody.Part.createFormData("file", dataFile.getName(), audioBody);
        RequestHelper.execute(RetrofitManager.getInstance().createService(HttpApi.class).UploadFile(audioPart)
                , new VoiceMsgSender(this, audio, b, httpCallback));
    }

    @Override
    public void sendGiftMsg(MessageInfo giftMsg, @NonNull HttpCallback httpCallback) {
        Map<String, Object> m = new HashMap<>();
        m.put("gift_id", giftMsg.getGift_id());
        m.put("to_uid", chatPeerUid);
        // second_msg_type is fixed at 1 for gifts, whatever the message's own type is.
        m.put("second_msg_type", 1);
        m.put("text", giftMsg.getGift_text());
        m.put("number", giftMsg.getNumber());
        String ss = JsonUtils.toJson(m);
        RequestHelper.execute(HttpHelper.service().giveGifts(HttpHelper.getRequestBody(ss)), new UikitRelayCallback(this, httpCallback));
    }

    @Override
    public void receiveGiftMsg(CustomMsgStringBean.MessageDataBean dataBean, @NonNull HttpCallback httpCallback) {
        Map<String, Object> m = new HashMap<>();
        // Receiving needs only the peer and the gift_log_id taken from the gift message's data.
        m.put("to_uid", chatPeerUid);
        m.put("gift_log_id", dataBean.getGift_log_id());
        String ss = JsonUtils.toJson(m);
        RequestHelper.execute(HttpHelper.service().receiveGifts(HttpHelper.getRequestBody(ss)), new UikitPassCallback(this, httpCallback));

    }

    @Override
    public void sendGameChatMsg(MessageInfo info, @NonNull HttpCallback httpCallback) {
        // Capacity hints only: the outer map ends with five entries and the inner one with one.
        Map<String, Object> request = new HashMap<>(6);
        request.put("to_uid", chatPeerUid);
        request.put("text", "");
        request.put("msg_type", 1);
        request.put("second_msg_type", info.getMsgTypeSecond());

        Map<String, Object> params = new HashMap<>(1);
        // getExtra() must be non-null, since toString() is called on it directly; its string form
        // becomes the text inside msg_data.
        params.put("text", info.getExtra().toString());
        request.put("msg_data", JsonUtils.toJson(params));
        String ss = JsonUtils.toJson(request);
        RequestHelper.execute(HttpHelper.service().userSendCustommsg(HttpHelper.getRequestBody(ss)), new ForwardingHttpCallback(this, httpCallback));
    }

    @Override
    public void getOtherDetail(String uid, @NonNull HttpCallback callback) {
        Map<String, Object> m = new HashMap<>();
        m.put("uid", uid);
        String ss = JsonUtils.toJson(m);
        RequestHelper.execute(HttpHelper.service().getOtherDetail((HttpHelper.getRequestBody(ss))), new UikitTransferCallback(this, callback));
    }

    @Override
    public void updateMengBlance(long a) {
        // Only sets the value on the user info object from YddUtils; no request is made.
        YddUtils.getUserInfo().getCommon().setMeng_blance(a);
    }

    @Override
    public void unLockChat(String uid, @NonNull HttpCallback httpCallback) {
        Map<String, Object> m = new HashMap<>();
        // Uses the given uid, not chatPeerUid, as chatLock also does, so either can target a user
        // other than the open chat's peer.
        m.put("to_uid", uid);
        String ss = JsonUtils.toJson(m);
        RequestHelper.execute(HttpHelper.service().unLockChat(HttpHelper.getRequestBody(ss)), new UikitHandoffCallback(this, httpCallback));
    }

    @Override
    public void chatLock(String uid, @NonNull HttpCallback httpCallback) {
        Map<String, Object> m = new HashMap<>();
        m.put("to_uid", uid);
        String ss = JsonUtils.toJson(m);
        RequestHelper.execute(HttpHelper.service().chatLock(HttpHelper.getRequestBody(ss)), new UikitDispatchCallback(this, httpCallback));

    }

    @Override
    public void msgNeedFee(HttpCallback httpCallback) {
        Map<String, Object> m = new HashMap<>();
        m.put("to_uid", chatPeerUid);
        String ss = JsonUtils.toJson(m);
        // Sends only chatPeerUid to msgNeedFee, and BalanceCheckCallback gets the reply.
        RequestHelper.execute(HttpHelper.service().msgNeedFee(HttpHelper.getRequestBody(ss)), new BalanceCheckCallback(this, httpCallback));
    }

    @Override
    public void sendCustomMsg(MessageInfo info, @NonNull HttpCallback httpCallback) {
        Map<String, Object> m = new HashMap<>();
        m.put("to_uid", chatPeerUid);
        m.put("text", "");
        // Custom messages use msg_type 1000, unlike the 1 used for video and game chat, and carry
        // only from_user inside msg_data.
        m.put("msg_type", 1000);
        m.put("second_msg_type", info.getMsgTypeSecond());
        Map<String, Object> msgDa = new HashMap<>();
        msgDa.put("from_user", info.getFromUser());
        m.put("msg_data", JsonUtils.toJson(msgDa));
        RequestHelper.execute(HttpHelper.service().userSendCustommsg(HttpHelper.getRequestBody(JsonUtils.toJson(m))), new ForwardingUploadHttpCallback(this, httpCallback));
    }

    @Override
    public void revokeMessage(MessageInfo body, HttpCallback callback) {
        Map<String, Object> m = new HashMap<>();
        m.put("to_uid", chatPeerUid);
        TIMMessageLocator locator = body.getTIMMessage().getMessageLocator();
        // The key joins the locator's seq, rand and timestamp with underscores: seq 5, rand 77 and
        // timestamp 1000 give "5_77_1000".
        m.put("msgkey", locator.getSeq() + "_" + locator.getRand() + "_" + locator.getTimestamp());
        RequestHelper.execute(HttpHelper.service().revokeMessage(HttpHelper.getRequestBody(JsonUtils.toJson(m))), new UikitForwardCallback(this, callback));
    }

    @Override
    public void SendXiaomeng() {
        // No request at all when getNeed_complete() is 1; otherwise an empty map is posted and the
        // reply goes to NoopHttpCallback.
        if (YddUtils.getUserInfo().getNeed_complete() == 1) {
            return;
        }
        Map<String, Object> m = new HashMap<>();
        RequestHelper.execute(HttpHelper.service().SendXiaomeng(HttpHelper.getRequestBody(JsonUtils.toJson(m))), new NoopHttpCallback(this));
    }

    @Override
    public void onReceiveMsg(MessageInfo info) {
        // Received messages are not handled here; they go to the default EventBus for any
        // subscriber registered for MessageInfo.
        EventBus.getDefault().post(info);
    }

    // Lets the upload callback classes reach the private message type mapping.
    public static int msgSubTypeOf(UikitHttp http, MessageInfo msg) {
        return http.toSecondMsgType(msg);
    }

    private int toSecondMsgType(MessageInfo msg) {
        // Maps the IM message type to the server's second_msg_type: 32 gives 1, 48 gives 3, 64
        // gives 2, and every other type gives 1.
        switch (msg.getMsgType()) {
            case 32:
                return 1;
            case 48:
                return 3;
            case 64:
                return 2;
            default:
                return 1;
        }
    }

}
