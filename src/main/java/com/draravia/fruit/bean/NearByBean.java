/*
 * Holds one nearby-people row as a plain mutable object: each of its ten fields has a getter and a
 * setter that only read or write it, so a row is built field by field after construction rather
 * than through a constructor.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * One row of the "nearby people" list, made from a nearby greeting message: text, or a voice clip
 * when url is set.
 */
public class NearByBean implements JsonInterface {

    public String uid;
    public String nickName;
    public String avatar;
    public String msgId;
    /**
     * Starts at 0, and the setter stores any int, a negative one included, with no check.
     */
    public int unReadCount;
    public String content;
    /**
     * Unset, url and voicePath are null and duration and length are 0; length is a long while
     * duration is an int, so the two hold different ranges.
     */
    public String url;
    public String voicePath;
    public int duration;
    public long length;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }
}
