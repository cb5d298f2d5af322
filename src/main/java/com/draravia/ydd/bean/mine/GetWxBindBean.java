/*
 * Holds a response with msg, status and a ResBean whose two fields, wx_bind and wx_nickname, are
 * exposed through plain getters and setters with nothing validated or derived.
 */
package com.draravia.ydd.bean.mine;

import com.draravia.commlib.tool.JsonInterface;

public class GetWxBindBean implements JsonInterface {
    public String msg;
    public String status;

    public ResBean res;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public ResBean getRes() {
        return res;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean {

        /**
         * wx_bind starts false and wx_nickname starts null, and no code ties the two together, so
         * a true flag with a null nickname is possible.
         */
        public boolean wx_bind;
        public String wx_nickname;

        public boolean isWx_bind() {
            return wx_bind;
        }

        public String getWx_nickname() {
            return wx_nickname;
        }

        public void setWx_bind(boolean wx_bind) {
            this.wx_bind = wx_bind;
        }

        public void setWx_nickname(String wx_nickname) {
            this.wx_nickname = wx_nickname;
        }
    }


}
