/*
 * Handles the game-statistics HTTP reply for GameMatchActivity, and both paths dismiss the
 * activity's dialog first. A failure shows a toast. A success parses GameStatistics and, when the
 * status is "ok" and res is present, posts showResult onto the activity's handler.
 */
package app.chat.setting;

import com.draravia.fruit.activity.GameMatchActivity;
import com.draravia.fruit.bean.GameStatistics;

import app.common.http.HttpCallback2;
import app.common.toast.ToastHelper;
import app.common.json.JsonUtils;

public class GameMatchHttpCallback implements HttpCallback2 {

    public final GameMatchActivity activity;

    public GameMatchHttpCallback(GameMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void httpFail(String msg, int code) {

        activity.dismissDialog();

        ToastHelper.showToast("网络请求失败");

    }

    @Override
    public void httpSuccess(String res, int code) {

        activity.dismissDialog();

        GameStatistics object = JsonUtils.fromJson(res, GameStatistics.class);

        if (object == null || !"ok".equals(object.getStatus())) {
            // The server's msg is appended only when parsing produced an object.
            ToastHelper.showToast("加载失败！" + (object != null ? object.getMsg() : ""));
            return;
        }

        // A missing res ends silently, with no toast.
        if (object.getRes() == null) {
            return;
        }

        // Posting runs showResult later on the handler's thread instead of inside this callback.
        GameMatchActivity.getHandler().post(() -> GameMatchActivity.showResult(activity,object.getRes()));

    }
}
