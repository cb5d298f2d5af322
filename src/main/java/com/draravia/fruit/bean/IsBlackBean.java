package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of the blacklist state of a chat peer: is_send false means blocked.
 */
public class IsBlackBean extends ApiResponse {

    public ResBean res;

    public static class ResBean implements JsonInterface {

        public boolean is_send;

        public boolean isIs_send() {
            return is_send;
        }
    }
}
