/*
 * Gives the status server's address as a host string and an int port inside res; an unset host
 * reads null and an unset port reads 0.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of getPushInfo: where the status (push) server listens.
 */
public class PushInfoBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public String host;
        public int port;

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }
    }
}
