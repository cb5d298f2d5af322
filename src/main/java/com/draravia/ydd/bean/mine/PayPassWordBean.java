/*
 * Holds a response with msg, status and a ResBean whose only field is pay_key, each reached
 * through direct getters and setters.
 */
package com.draravia.ydd.bean.mine;

import com.draravia.commlib.tool.JsonInterface;

public class PayPassWordBean implements JsonInterface {
    public String msg;
    public String status;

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

    public ResBean res;


    public static class ResBean {

        /**
         * pay_key is a public field, so writing it directly and calling setPay_key have the same
         * effect; it is null until set.
         */
        public String pay_key;

        public String getPay_key() {
            return pay_key;
        }

        public void setPay_key(String pay_key) {
            this.pay_key = pay_key;
        }

    }


}
