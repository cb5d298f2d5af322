/*
 * Click handler for the recharge page. It uses SingleClickListener's onSingleClick hook and sends
 * each such click to the activity's onRechargeClick.
 */
package app.chat.setting;

import android.view.View;

import com.draravia.fruit.activity.MemberRechargeActivity;

import app.common.util.SingleClickListener;

/***
 * The single click listener
 */
public class RechargeClickListener extends SingleClickListener{
    public final MemberRechargeActivity activity;

    public RechargeClickListener(MemberRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        MemberRechargeActivity.onRechargeClick(activity);
    }
}
