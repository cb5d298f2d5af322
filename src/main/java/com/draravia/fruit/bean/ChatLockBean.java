/*
 * Holds a reply of msg, status, a long tm and a nested ResBean with chat_blance and lock. The
 * getters and setters only read and write the public fields, with no checks or defaults.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

public class ChatLockBean implements JsonInterface {

    public String msg;
    public ResBean res;
    public String status;
    /**
     * tm is a long here, unlike the int tm in AddUserPhotoBean and DictBean, so values past
     * 2147483647 still fit.
     */
    public long tm;

    public String getMsg() {
        return msg;
    }

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public long getTm() {
        return tm;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public static class ResBean implements JsonInterface {

        public long chat_blance;
        public int lock;

        public long getChat_blance() {
            return chat_blance;
        }

        public int getLock() {
            return lock;
        }

        public void setChat_blance(long chat_blance) {
            this.chat_blance = chat_blance;
        }

        public void setLock(int lock) {
            this.lock = lock;
        }
    }
}
