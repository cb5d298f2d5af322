package app.chat.action;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.draravia.fruit.im.helper.TRTCActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.common.DemoLog;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

/**
 * A one-to-one video call, signalled by IM custom messages sent online only through the IM SDK
 * (kept in no chat; CallMessageSendCallback): {"msg_type": CALL_MSG_TYPE, "msg_type_desc": action, "msg_data":
 * "{\"room_id\": n}"}. The caller sends ACTION_DIALING and waits in an outgoing dialog (cancel,
 * or OutgoingTimeoutTask); the callee gets an incoming dialog drawn over other apps (accept,
 * reject, or IncomingTimeoutTask). ACTION_ACCEPT takes both sides into the TRTC room of the call
 * (TRTCActivity); cancel, reject and timeout end it.
 */
public class VideoCallController implements TIMMessageListener {
    public static final String TAG = VideoCallController.class.getSimpleName();

    /** msg_type of the signalling messages. */
    public static final int CALL_MSG_TYPE = 5;
    public static final int ACTION_DIALING = 0;
    /** The caller cancelled, or its wait timed out. */
    public static final int ACTION_CANCEL = 1;
    public static final int ACTION_REJECT = 2;
    /** The callee did not answer in time. */
    public static final int ACTION_INCOMING_TIMEOUT = 3;
    public static final int ACTION_ACCEPT = 4;

    public static final int STATE_IDLE = 0;
    public static final int STATE_ENDED = 1;
    public static final int STATE_ACCEPTED = 2;
    public static final int STATE_CALLING = 3;

    /** How long a call rings before it times out. */
    public static final long CALL_TIMEOUT_MS = 30 * 1000;

    /** Who the call is with and its TRTC room. */
    public static class CallInfo {
        public final String partner;
        public final int roomId;

        public CallInfo(String partner, int roomId) {
            this.partner = partner;
            this.roomId = roomId;
        }
    }

    /** The logged-in user's controller, from the IM login to the logout. */
    private static VideoCallController current;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CallInfo callInfo;
    private int callState = STATE_IDLE;
    private OverlayPermissionDialog dialog;

    /** Follows the call messages that reach the logged-in user. */
    private VideoCallController(Context context) {
        this.context = context.getApplicationContext();
        TIMManager.getInstance().addMessageListener(this);
    }

    /** The IM login is complete: from now on call messages to the user ring. */
    public static void onImLogin(Context context) {
        if (current == null) {
            current = new VideoCallController(context);
        }
    }

    /** The user logged out: calls no longer ring, and one under way is dropped. */
    public static void onLogout() {
        if (current != null) {
            TIMManager.getInstance().removeMessageListener(current);
            current.handler.removeCallbacksAndMessages(null);
            dismissDialog(current);
            current = null;
        }
    }

    /** The logged-in user's controller; null before the IM login. */
    public static VideoCallController get() {
        return current;
    }

    public static String getTag() {
        return TAG;
    }

    public static Handler getHandler(VideoCallController call) {
        return call.handler;
    }

    public static CallInfo getCallInfo(VideoCallController call) {
        return call.callInfo;
    }

    public static void setCallState(VideoCallController call, int state) {
        call.callState = state;
    }

    public static void dismissDialog(VideoCallController call) {
        if (call.dialog != null && call.dialog.dialog.isShowing()) {
            call.dialog.dialog.dismiss();
        }
        call.dialog = null;
    }

    /** Closes the call's dialog; an accepted call goes on in its room. */
    public static void updateCallUi(VideoCallController call) {
        dismissDialog(call);
        if (call.callState == STATE_ACCEPTED) {
            Intent intent = new Intent(call.context, TRTCActivity.class);
            intent.putExtra(TRTCActivity.KEY_ROOM_ID, call.callInfo.roomId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            call.context.startActivity(intent);
        }
    }

    /**
     * Calls partner: rings until the partner answers, the caller cancels or the call times out.
     * Nothing is sent unless the outgoing dialog shows (without the overlay permission the user is
     * sent to its settings instead).
     */
    public void startCall(String partner) {
        handler.removeCallbacksAndMessages(null);
        dismissDialog(this);
        callInfo = new CallInfo(partner, new Random().nextInt(Integer.MAX_VALUE - 1) + 1);
        dialog = new OverlayPermissionDialog(context);
        dialog.setTitle("等待" + partner + "接听…");
        dialog.setNegativeButton("取消", new VideoCallCancelListener(this));
        if (!dialog.showIfPermitted()) {
            callState = STATE_IDLE;
            return;
        }
        callState = STATE_CALLING;
        sendCallMessage(ACTION_DIALING, callInfo);
        handler.postDelayed(new OutgoingTimeoutTask(this), CALL_TIMEOUT_MS);
    }

    public void sendCallMessage(int action, CallInfo info) {
        JsonObject data = new JsonObject();
        data.addProperty("room_id", info.roomId);
        JsonObject custom = new JsonObject();
        custom.addProperty("msg_type", CALL_MSG_TYPE);
        custom.addProperty("msg_type_desc", action);
        custom.addProperty("msg_data", data.toString());
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(custom.toString().getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, info.partner)
                .sendOnlineMessage(message, new CallMessageSendCallback(this));
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        for (TIMMessage message : messages) {
            if (message.isSelf() || !(message.getElement(0) instanceof TIMCustomElem)) {
                continue;
            }
            try {
                JsonObject custom = JsonParser.parseString(new String(((TIMCustomElem) message.getElement(0)).getData(),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                if (custom.has("msg_type") && custom.get("msg_type").getAsInt() == CALL_MSG_TYPE) {
                    int roomId = JsonParser.parseString(custom.get("msg_data").getAsString()).getAsJsonObject()
                            .get("room_id").getAsInt();
                    onCallAction(message.getSender(), custom.get("msg_type_desc").getAsInt(), roomId);
                }
            } catch (RuntimeException e) {
                DemoLog.i(TAG, "not a call message: " + e.getMessage());
            }
        }
        return false;
    }

    private void onCallAction(String from, int action, int roomId) {
        DemoLog.i(TAG, "call action " + action + " from " + from + " room " + roomId);
        if (action == ACTION_DIALING) {
            if (dialog != null && dialog.dialog.isShowing()) {
                sendCallMessage(ACTION_REJECT, new CallInfo(from, roomId));
                return;
            }
            handler.removeCallbacksAndMessages(null);
            dismissDialog(this);
            callInfo = new CallInfo(from, roomId);
            callState = STATE_CALLING;
            dialog = new OverlayPermissionDialog(context);
            dialog.setTitle(from + "邀请你视频通话");
            dialog.setNegativeButton("拒绝", new VideoCallRejectListener(this));
            dialog.setPositiveButton("接听", new VideoCallAcceptListener(this));
            dialog.showIfPermitted();
            handler.postDelayed(new IncomingTimeoutTask(this), CALL_TIMEOUT_MS);
            return;
        }
        if (callInfo == null || callState != STATE_CALLING || !from.equals(callInfo.partner) || roomId != callInfo.roomId) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        if (action == ACTION_ACCEPT) {
            callState = STATE_ACCEPTED;
        } else {
            callState = STATE_ENDED;
            if (action == ACTION_REJECT) {
                ToastUtil.toastShortMessage("对方已拒绝");
            }
        }
        updateCallUi(this);
    }
}
