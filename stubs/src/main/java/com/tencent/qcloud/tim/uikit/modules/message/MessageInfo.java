// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.message.MessageInfo,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.RepositoryData;

/**
 * One chat message as the kit shows it, over the IM SDK's TIMMessage, with the fork's second
 * type, local key, gift fields and customStr (kept on the TIMMessage, so it stays with the
 * stored message).
 */
public class MessageInfo implements RepositoryData {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_IMAGE = 32;
    public static final int MSG_TYPE_AUDIO = 48;
    public static final int MSG_TYPE_VIDEO = 64;
    public static final int MSG_TYPE_CUSTOM = 128;

    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;
    public static final int MSG_STATUS_REVOKE = 275;

    private String id;
    private String fromUser;
    private boolean self;
    private int msgType;
    private int msgTypeSecond;
    private long msgTime;
    private int status;
    private boolean peerRead;
    private String msgKey = "";
    private Object extra;
    private String dataPath;
    private String videoPath;
    private int imgWidth;
    private int imgHeight;
    private long length;
    private String gift_id;
    private String gift_text = "";
    private int number;
    private TIMMessage timMessage;

    /** The message id: the TIMMessage's id. */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromUser() {
        return fromUser;
    }

    void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public boolean isSelf() {
        return self;
    }

    void setSelf(boolean self) {
        this.self = self;
    }

    /** MSG_TYPE_TEXT, _IMAGE, _AUDIO, _VIDEO or _CUSTOM; MSG_STATUS_REVOKE once revoked. */
    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /** The fork's second type: the custom data's msg_type_desc (CustomMsgConfig). */
    public int getMsgTypeSecond() {
        return msgTypeSecond;
    }

    public void setMsgTypeSecond(int msgTypeSecond) {
        this.msgTypeSecond = msgTypeSecond;
    }

    /** Seconds since the epoch. */
    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    /** MSG_STATUS_SENDING, _SEND_SUCCESS or _SEND_FAIL. */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isPeerRead() {
        return peerRead;
    }

    public void setPeerRead(boolean peerRead) {
        this.peerRead = peerRead;
    }

    /**
     * The fork's key of a message: the server's "seq_rand_timestamp" of a message stored on the
     * IM server (its locator; a send's answer gives it), or a local key of a message the kit makes
     * itself (such as a top notice).
     */
    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    /** What the message shows as text: the text of a text message, a tag for the others. */
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    /** The local file of a sound, image or video message. */
    public String getDataPath() {
        return dataPath;
    }

    void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    void setImgSize(int width, int height) {
        this.imgWidth = width;
        this.imgHeight = height;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    /** Bytes of the data file. */
    public long getLength() {
        return length;
    }

    void setLength(long length) {
        this.length = length;
    }

    /** The first element of the message. */
    public TIMElem getElement() {
        return timMessage != null ? timMessage.getElement(0) : null;
    }

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    public void setTIMMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    /** The fork's per-message state (a JSON object, see CustomStrUtils), kept on the TIMMessage. */
    public String getCustomStr() {
        return timMessage != null ? timMessage.getCustomStr() : "";
    }

    public void setCustomStr(String customStr) {
        if (timMessage != null) {
            timMessage.setCustomStr(customStr);
        }
    }

    /** The gift of a gift message (MessageInfoUtil.buildGiftMessage). */
    public String getGift_id() {
        return gift_id;
    }

    void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_text() {
        return gift_text;
    }

    void setGift_text(String gift_text) {
        this.gift_text = gift_text;
    }

    /** How many of the gift. */
    public int getNumber() {
        return number;
    }

    void setNumber(int number) {
        this.number = number;
    }

    /** Deletes the message from its conversation's store; false if it was not stored. */
    public boolean remove() {
        return timMessage != null && timMessage.remove();
    }

    /** The same message: the same id, or the same local key (a notice the kit made). */
    @Override
    public boolean isSameData(RepositoryData data) {
        if (!(data instanceof MessageInfo)) {
            return false;
        }
        MessageInfo other = (MessageInfo) data;
        return (id != null && id.equals(other.id))
                || (!msgKey.isEmpty() && msgKey.equals(other.msgKey));
    }
}
