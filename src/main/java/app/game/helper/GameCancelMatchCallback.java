/*
 * Handles the reply to a cancel-match request by logging only. It logs success when the body
 * parses with status "ok" and a Boolean true res, failure otherwise, and a net-error line when the
 * request fails; nothing is shown to the user.
 */
package app.game.helper;

import android.content.Context;

import com.draravia.fruit.bean.JavaCommonBean;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;
import app.log.LogUtils;

public final class GameCancelMatchCallback implements HttpCallback2 {
    public final Context context;

    public GameCancelMatchCallback(Context context) {
        this.context = context;
    }

    @Override
    public void httpFail(String error, int failCode) {
        // The context only supplies the log tag (its class's simple name), so a null context skips
        // logging entirely.
        if (context != null) {
            LogUtils.logLong(context.getClass().getSimpleName(), "GAME_CANCEL_MATCH net error");
        }
    }

    @Override
    public void httpSuccess(String msg, int sucCode) {
        JavaCommonBean javaCommonBean = JsonUtils.fromJson(msg, JavaCommonBean.class);
        // All four checks must pass. For example, status "ok" with res as the string "true" fails
        // the instanceof test and logs fail.
        if (javaCommonBean != null
                && "ok".equals(javaCommonBean.getStatus())
                && (javaCommonBean.getRes() instanceof Boolean)
                && true == (Boolean) javaCommonBean.getRes()) {
            if (context != null) {
                LogUtils.logLong(context.getClass().getSimpleName(), "GAME_CANCEL_MATCH Success");
            }
        } else {
            if (context != null) {
                LogUtils.logLong(context.getClass().getSimpleName(), "GAME_CANCEL_MATCH fail");
            }
        }
    }
}
