/*
 * Holds a reply made of a status string, an int tm and a nested ResBean carrying one photo_id. The
 * fields are public, so the accessors and direct field access reach the same state.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

public class AddUserPhotoBean implements JsonInterface {

    public ResBean res;
    public String status;
    public int tm;

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public int getTm() {
        return tm;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTm(int tm) {
        this.tm = tm;
    }

    public static class ResBean implements JsonInterface {

        /**
         * When left unset, photo_id reads as 0, which cannot be told apart from a 0 that was
         * actually sent.
         */
        public int photo_id;

        public int getPhoto_id() {
            return photo_id;
        }

        public void setPhoto_id(int photo_id) {
            this.photo_id = photo_id;
        }
    }
}
