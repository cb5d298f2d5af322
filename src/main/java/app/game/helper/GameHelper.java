/*
 * Static entry points for game flows: starting and cancelling a match, accepting a game
 * invitation, and mapping numeric role and score codes to display labels. Each request method
 * builds a JSON body and posts it to a server path from AppConfig. It hands the matching callback
 * in this package the loading dialog it opened, and that callback dismisses it.
 */
package app.game.helper;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.dialog.LoadingDialog;
import com.draravia.ydd.http.HttpHelper;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;

import app.common.http.RequestHelper;
import app.common.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameHelper {
    /**
     * 请求配对（匹配游戏）
     */
    public static void startMatch(Context mContext) {
        // Shown before the request; GameMatchCallback closes it on both success and failure.
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.showDialog("请求中...");
        //经纬度
        Map<String, Object> reqMap = new HashMap<>(2);
        // Reads the shared location for each coordinate; before any location is available, both
        // longitude and latitude are sent as 0.0.
        BDLocation longitudeLocation = YddApp.mBdLocation;
        reqMap.put("longitude", longitudeLocation == null ? 0.0 : longitudeLocation.getLongitude());
        BDLocation latitudeLocation = YddApp.mBdLocation;
        reqMap.put("latitude", latitudeLocation == null ? 0.0 : latitudeLocation.getLatitude());
        String json = JsonUtils.toJson(reqMap);
        RequestHelper.request(HttpHelper.service().baseJava(AppConfig.GAME_START_MATCH, HttpHelper.getRequestBody(json)), new GameMatchCallback(loadingDialog, mContext), 0);
    }

    /**
     * 取消配对
     */
    public static void cancelMatch(Context mContext) {
        // Sends an empty body and opens no loading dialog; GameCancelMatchCallback only logs the
        // result.
        RequestHelper.request(HttpHelper.service().baseJava(AppConfig.GAME_CANCEL_MATCH, HttpHelper.getRequestBody("")), new GameCancelMatchCallback(mContext), 0);
    }

    /** 游戏操作：拒绝 */
    public static final int OPERATION_CANCEL = 0;
    /**游戏操作：接受 */
    public static final int OPERATION_CONFIRM = 1;

    /**
     * 确认游戏申请
     *
     * @param messageBean 消息体
     */
    public static void acceptGameMessage(Context mContext, CustomMsgStringBean.MessageDataBean.ExtraMessageBean.MessageListBean messageBean) {
        // Without a context no dialog can be built, so the call does nothing.
        if (mContext == null) {
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.showDialog("请求中...");
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("messageId", messageBean.getMessageId());
            paramsJson.put("operation", OPERATION_CONFIRM);
        } catch (JSONException e) {
            e.printStackTrace();
            loadingDialog.dismissDialog();
        }
        // The operation sent here is always OPERATION_CONFIRM. GameMessageCallback receives the
        // original message so it can start the game with that message's order and user ids.
        RequestHelper.request(HttpHelper.service().baseJava(AppConfig.GAME_MESSAGE_CALLBACK, HttpHelper.getRequestBody(paramsJson.toString())), new GameMessageCallback(loadingDialog, messageBean, mContext), 0);
    }

    /**
     * 获取角色名称
     *
     * @param dynamicRoleType 1：软萌萝莉 2：元气少女 3：知性御姐 4：可爱正太 5：温润青年 6：超撩青叔 7：稳重老练 8：多变声线
     * @return 角色名称
     */
    public static String getRoleName(int dynamicRoleType) {
        // Codes outside 1..8 fall to the default and return "未知".
        String roleName = "未知";
        switch (dynamicRoleType) {
            case 1:
                roleName = "软萌萝莉";
                break;
            case 2:
                roleName = "元气少女";
                break;
            case 3:
                roleName = "知性御姐";
                break;
            case 4:
                roleName = "可爱正太";
                break;
            case 5:
                roleName = "温润青年";
                break;
            case 6:
                roleName = "超撩青叔";
                break;
            case 7:
                roleName = "稳重老练";
                break;
            case 8:
                roleName = "多变声线";
                break;
            default:
        }
        return roleName;
    }

    /**
     * 获取评分
     *
     * @param scoreMaxLevel -1、0:一般 , 5:70-80分 , 10:80-90分
     * @return 评分
     */
    public static String getScoreLabel(int scoreMaxLevel) {
        // Only -1, 0, 5 and 10 are mapped; any other level, for example 7, returns "未知".
        String scoreLabel = "未知";
        switch (scoreMaxLevel) {
            case -1:
            case 0:
                scoreLabel = "一般";
                break;
            case 10:
                scoreLabel = "80-90分";
                break;
            case 5:
                scoreLabel = "70-80分";
                break;
            default:
        }
        return scoreLabel;
    }
}
