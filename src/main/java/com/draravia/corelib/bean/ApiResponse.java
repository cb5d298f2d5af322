package com.draravia.corelib.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * The envelope of every backend answer: status "ok" on success, else msg tells why.
 */
public class ApiResponse implements JsonInterface {

    public String status;
    public String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
