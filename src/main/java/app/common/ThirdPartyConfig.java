/*
 * Compile-time constants for push channels and the push SDK; each lettered channel gets a numeric
 * ID, a string app ID, key or secret, or both kinds. JPush fields are grouped at the end. As
 * static final primitives and strings they are inlined into callers at compile time, so changing
 * one requires recompiling the code that uses it.
 */
package app.common;

public class ThirdPartyConfig {

    public static final long PUSH_CHANNEL_A_ID = 10996L;

    public static final String PUSH_CHANNEL_B_APP_KEY = "YOUR_PUSH_CHANNEL_B_APP_KEY";

    public static final long PUSH_CHANNEL_C_ID = 11053L;

    public static final long PUSH_CHANNEL_D_ID = 0L;

    public static final String PUSH_CHANNEL_D_APP_ID = "YOUR_PUSH_CHANNEL_D_APP_ID";
    public static final String PUSH_CHANNEL_D_APP_KEY = "YOUR_PUSH_CHANNEL_D_APP_KEY";

    public static final long PUSH_CHANNEL_F_ID = 11052L;

    public static final String PUSH_CHANNEL_G_APP_ID = "YOUR_PUSH_CHANNEL_G_APP_ID";
    public static final String PUSH_CHANNEL_G_SECRET = "YOUR_PUSH_CHANNEL_G_SECRET";

    public static final String PUSH_CHANNEL_H_UUID = "YOUR_PUSH_CHANNEL_H_UUID";
    public static final long PUSH_CHANNEL_H_ID = 0L;

    public static final long PUSH_CHANNEL_I_ID = 10999L;

    public static final String PUSH_CHANNEL_J_APP_ID = "YOUR_PUSH_CHANNEL_J_APP_ID";
    public static final String PUSH_CHANNEL_J_SECRET = "YOUR_PUSH_CHANNEL_J_SECRET";

    public static final String PUSH_CHANNEL_K_SECRET = "YOUR_PUSH_CHANNEL_K_SECRET";

    public static final String JPUSH_WECHAT_APP_KEY = "";
    public static final String JPUSH_WECHAT_APP_SECRET = "";

    public static final String JPUSH_APP_KEY = "";
}
