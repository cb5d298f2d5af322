package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of a login, also kept as JSON under "sp_login_info": the user and the session token.
 */
public class LoginInfoBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public int uid;
        public String token;
        /**
         * 2: a teacher account.
         */
        public int user_type;
        /**
         * true on the first login of a new account.
         */
        public boolean ifnew;

        public int getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public int getUser_type() {
            return user_type;
        }

        public boolean isIfnew() {
            return ifnew;
        }
    }
}
