/*
 * Wraps the IM user sig in a nested res object; getRes and getSig only return the public fields,
 * so both are null until set.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of the IM user sig.
 */
public class MsgUserSigBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public String sig;

        public String getSig() {
            return sig;
        }
    }
}
