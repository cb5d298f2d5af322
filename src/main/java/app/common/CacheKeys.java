/*
 * String constants naming stored entries such as user info, login credentials, auto-login and chat
 * order data. Using the constant on both the write and the read side keeps the key spelling
 * consistent.
 */
package app.common;

public class CacheKeys {
    public static final String USER_INFO = "userInfo";
    public static final String ACCOUNT = "account";
    public static final String PASSWORD = "password";
    public static final String ROOM = "room";
    public static final String AUTO_LOGIN = "auto_login";
    public static final String LOGOUT = "logout";
    public static final String ICON_URL = "icon_url";
    public static final String CHAT_INFO = "chatInfo";
    public static final String CHAT_ORDER_INFO = "chatOrderInfo";
    public static final String CHAT_ORDER_ID = "chatOrderId";
}
