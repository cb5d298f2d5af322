/*
 * Carries temporary OSS credentials in res, an access key id, its secret and a security token,
 * which work only as a set; the getters only return the stored strings, so any of them is null
 * when unset.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of the OSS upload credentials.
 */
public class StsTokenBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }
    }
}
