package app.chat.setting;

import com.draravia.fruit.activity.FaceLivenessExpActivity;
import com.draravia.fruit.bean.VerifyTrueFaceBean;
import com.draravia.ydd.dialog.LoadingDialog;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;

public class LivenessCheckCallback implements HttpCallback2 {

    public final LoadingDialog dialog;
    public final FaceLivenessExpActivity activity;

    public LivenessCheckCallback(FaceLivenessExpActivity activity,LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void httpFail(String msg, int code) {
        dialog.dismissDialog();
        FaceLivenessExpActivity.invokeNotifyVerifyFailed(activity);
    }

    @Override
    public void httpSuccess(String res, int code) {

        dialog.dismissDialog();

        VerifyTrueFaceBean object = JsonUtils.fromJson(res,VerifyTrueFaceBean.class);

        // An unparsable body, a status other than "ok" or a missing result all count as a failed
        // check, the same as a network failure.
        if (object == null || !"ok".equals(object.getStatus()) || object.getRes() == null) {
            FaceLivenessExpActivity.invokeNotifyVerifyFailed(activity);
            return;
        }

        // Only a stat of exactly 1 passes; any other value finishes with a failed result.
        FaceLivenessExpActivity.invokeFinishWithResult(activity,object.getRes().getStat() == 1);

    }


}
