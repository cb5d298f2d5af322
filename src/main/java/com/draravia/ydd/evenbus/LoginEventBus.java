package com.draravia.ydd.evenbus;

import com.draravia.ydd.bean.LoginInfoBean;
import com.draravia.commlib.tool.JsonInterface;

/**
 * The user logged in; res is the login answer's user.
 */
public class LoginEventBus implements JsonInterface {

    public LoginInfoBean.ResBean res;

    public LoginEventBus(LoginInfoBean.ResBean res) {
        this.res = res;
    }
}
