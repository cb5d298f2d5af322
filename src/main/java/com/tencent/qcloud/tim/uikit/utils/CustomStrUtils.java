/*
 * Reads and writes single flags inside a JSON string that is parsed into a CustomStrBean. Each
 * getter parses the string and returns the field, or a default of 0 or false when
 * JsonUtils.fromJson gives null. Each setter does a read-modify-write: it parses the current
 * string, changes one field and serializes the bean again. Because of this, fields set by earlier
 * calls survive later ones. An empty or unparsable string starts from a fresh bean instead.
 */
package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.qcloud.tim.uikit.bean.CustomStrBean;

import app.common.json.JsonUtils;
import app.common.util.StringUtils;

public class CustomStrUtils {
    /**
     * A stored 0 and a string that parses to null both give 0, so callers cannot tell them apart.
     */
    public static int isServiceSoonAgree(String customStr) {
        CustomStrBean customStrBean = JsonUtils.fromJson(customStr, CustomStrBean.class);
        if (customStrBean != null) {
            return customStrBean.getService_soon_agree();
        }
        return 0;
    }

    /**
     * Only service_soon_agree changes in the returned JSON. The other fields come from the parsed
     * input, or from the bean's defaults when the input is empty or parses to null.
     */
    public static String setServiceSoon(String customStr, int agree) {
        CustomStrBean customStrBean;

        if (StringUtils.isEmpty(customStr)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.fromJson(customStr, CustomStrBean.class);
            if (customStrBean == null) {
                customStrBean = new CustomStrBean();
            }
        }

        customStrBean.setService_soon_agree(agree);
        JsonUtils.toJson(customStrBean);
        return JsonUtils.toJson(customStrBean);
    }


    /**
     * Gives false both when the flag is false and when the string does not parse.
     */
    public static boolean isEvaluate(String customStr) {
        CustomStrBean customStrBean = JsonUtils.fromJson(customStr, CustomStrBean.class);
        if (customStrBean != null) {
            return customStrBean.isEvaluate();
        }
        return false;
    }

    /**
     * Uses the same merge as setServiceSoon. For example, setEvaluate("", true) returns a fresh
     * bean's JSON with only evaluate set to true.
     */
    public static String setEvaluate(String customStr, boolean isEvaluate) {
        CustomStrBean customStrBean;

        if (StringUtils.isEmpty(customStr)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.fromJson(customStr, CustomStrBean.class);
            if (customStrBean == null) {
                customStrBean = new CustomStrBean();
            }
        }

        customStrBean.setEvaluate(isEvaluate);
        return JsonUtils.toJson(customStrBean);
    }


    /**
     * Negates msg_suc, so a bean with msg_suc false gives true. A string that parses to null gives
     * false, which means a message with no readable custom data is not counted as failed.
     */
    public static boolean isMsgFail(String customStr) {
        CustomStrBean customStrBean = JsonUtils.fromJson(customStr, CustomStrBean.class);
        if (customStrBean != null) {
            return !customStrBean.isMsg_suc();
        }
        return false;
    }

    /**
     * Records whether the send succeeded, using the same merge. isMsgFail reads this value back
     * inverted.
     */
    public static String setSendStatus(String customStr, boolean msgSucc) {
        CustomStrBean customStrBean;
        if (StringUtils.isEmpty(customStr)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.fromJson(customStr, CustomStrBean.class);
            if (customStrBean == null) {
                customStrBean = new CustomStrBean();
            }
        }
        customStrBean.setMsg_suc(msgSucc);
        JsonUtils.toJson(customStrBean);
        return JsonUtils.toJson(customStrBean);
    }

    /**
     * Gives false when the string parses to null.
     */
    public static boolean isMsgIllegal(String customStr) {
        CustomStrBean customStrBean = JsonUtils.fromJson(customStr, CustomStrBean.class);
        if (customStrBean != null) {
            return customStrBean.isMsg_Illegal();
        }
        return false;
    }

    /**
     * Returns the stored invite status as it is. A null parse also gives 0, so 0 cannot be told
     * apart from a missing value.
     */
    public static int getGameInviteStatus(String customStr) {
        CustomStrBean customStrBean = JsonUtils.fromJson(customStr, CustomStrBean.class);
        if (customStrBean != null) {
            return customStrBean.getStatus_game_invite();
        }
        return 0;
    }

    /**
     * Merges the new invite status into the existing JSON and keeps the other flags.
     */
    public static String setGameInvite(String customStr, int status) {
        CustomStrBean customStrBean;

        if (StringUtils.isEmpty(customStr)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.fromJson(customStr, CustomStrBean.class);
            if (customStrBean == null) {
                customStrBean = new CustomStrBean();
            }
        }

        customStrBean.setStatus_game_invite(status);
        JsonUtils.toJson(customStrBean);
        return JsonUtils.toJson(customStrBean);
    }


    /**
     * Sets msg_Illegal through the same merge, and isMsgIllegal reads it back.
     */
    public static String setSendIllegal(String customStr, boolean msgIllegal) {
        CustomStrBean customStrBean;

        if (StringUtils.isEmpty(customStr)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.fromJson(customStr, CustomStrBean.class);
            if (customStrBean == null) {
                customStrBean = new CustomStrBean();
            }
        }

        customStrBean.setMsg_Illegal(msgIllegal);
        JsonUtils.toJson(customStrBean);
        return JsonUtils.toJson(customStrBean);
    }

    /**
     * Gives false when the string parses to null.
     */
    public static boolean isRedPacketGet(String customStr) {
        CustomStrBean customStrBean = JsonUtils.fromJson(customStr, CustomStrBean.class);
        if (customStrBean != null) {
            return customStrBean.isRed_packet_get();
        }
        return false;
    }

    /**
     * Sets red_packet_get through the same merge and leaves the other flags untouched.
     */
    public static String setRedPacketGet(String customStr, boolean isGet) {
        CustomStrBean customStrBean;

        if (StringUtils.isEmpty(customStr)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.fromJson(customStr, CustomStrBean.class);
            if (customStrBean == null) {
                customStrBean = new CustomStrBean();
            }
        }

        customStrBean.setRed_packet_get(isGet);
        return JsonUtils.toJson(customStrBean);
    }

    /**
     * Returns the stored milliseconds, or 0 when parsing gives null, so 0 also stands for no
     * stored time.
     */
    public static long getCurrentTime(String customStr) {
        CustomStrBean customStrBean = JsonUtils.fromJson(customStr, CustomStrBean.class);
        if (customStrBean != null) {
            return customStrBean.getCurrentTimeMills();
        }
        return 0;
    }

    /**
     * Stores currentTime as currentTimeMills through the same merge. For example,
     * setCurrentTime("", t) returns a fresh bean's JSON carrying t.
     */
    public static String setCurrentTime(String customStr, long currentTime) {
        CustomStrBean customStrBean;

        if (StringUtils.isEmpty(customStr)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.fromJson(customStr, CustomStrBean.class);
            if (customStrBean == null) {
                customStrBean = new CustomStrBean();
            }
        }

        customStrBean.setCurrentTimeMills(currentTime);
        JsonUtils.toJson(customStrBean);
        return JsonUtils.toJson(customStrBean);
    }
}
