/*
 * HTTP callback for LiveTestAct. A successful response body is parsed into liveTestBean through
 * JsonUtils, while a failure is ignored without logging or user feedback.
 */
package app.live;

import com.draravia.fruit.live.LiveTestAct;
import com.draravia.fruit.live.liveTestBean;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;

public class LiveTestCallback implements HttpCallback2 {
    public final LiveTestAct activity;

    public LiveTestCallback(LiveTestAct activity) {
        this.activity = activity;
    }

    @Override
    public void httpSuccess(String result, int type) {
        liveTestBean bean = JsonUtils.fromJson(result, liveTestBean.class);
    }

    @Override
    public void httpFail(String result, int type) {
    }
}
