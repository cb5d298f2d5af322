/*
 * Holds only an int stat inside res; an unset stat reads 0, which is not the passing value 1.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of the avatar check: stat 1 passed.
 */
public class VerifyAvatarBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public int stat;

        public int getStat() {
            return stat;
        }
    }
}
