package com.draravia.fruit.bean;

import com.draravia.corelib.bean.ApiResponse;

/**
 * The common answer of the game and order service; res is a plain JSON value (true on several calls).
 */
public class JavaCommonBean extends ApiResponse {

    public int code;
    public boolean success;
    public Object res;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getRes() {
        return res;
    }
}
