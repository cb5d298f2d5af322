/*
 * Handles the recharge page's info request. A failure shows the failed-loading state on the page's
 * loading layout, with a no-data icon and a single message.
 */
package app.chat.setting;

import com.draravia.fruit.activity.MemberRechargeActivity;
import com.draravia.ydd.R;

import app.common.http.HttpCallback2;

public class RechargeInfoCallback implements HttpCallback2 {
    public final MemberRechargeActivity activity;

    public RechargeInfoCallback(MemberRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void httpFail(String message, int code) {
        MemberRechargeActivity.showLoadFailed(activity, R.drawable.not_data_icon,
                MemberRechargeActivity.getLoadingLayout(activity), new String[]{"获取数据失败"});
    }

    @Override
    public void httpSuccess(String message, int code) {
        // Stops the loading layout first, then hands the raw body to handleRechargeInfo to parse.
        MemberRechargeActivity.getLoadingLayout(activity).stopLoading();
        MemberRechargeActivity.handleRechargeInfo(activity, message);
    }
    
}
