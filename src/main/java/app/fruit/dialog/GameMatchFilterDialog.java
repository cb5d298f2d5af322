/*
 * Collects match filters (gender, level, age, tone and a price in meng coins) and starts
 * matchmaking. On start it requests the balance through BalanceCallback and meanwhile shows the
 * stored value; UpdateMengEventBus events redraw it too. submit checks the price against a 20-coin
 * floor and the stored balance. It then builds a JSON object from the checked buttons' tags and
 * opens MatchWaitingDialog. Registration on EventBus happens in onCreateView and is undone in
 * onStop.
 */
package app.fruit.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.draravia.fruit.eventbus.UpdateMengEventBus;
import com.draravia.ydd.R;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.utils.YddUtils;

import app.common.http.RequestHelper;
import app.common.toast.ToastHelper;
import app.common.util.DeviceUtils;
import app.log.LogUtils;
import app.game.helper.UiHelper;
import org.greenrobot.eventbus.EventBus;

import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class GameMatchFilterDialog extends BaseDialog<GameMatchFilterDialog> {

    private TextView okButton;
    private RadioGroup genderGroup;
    private RadioGroup levelGroup;
    private RadioGroup ageGroup;
    private ViewGroup toneGroup;
    private EditText priceEdit;
    private TextView balanceView;
    private ImageView closeButton;
    private TextView rechargeView;

    public GameMatchFilterDialog(Context context) {
        super(context);
    }

    /**
     * Entry points for BalanceCallback, which cannot reach the private methods.
     */
    static void refreshDialog(GameMatchFilterDialog filterDialog) {
        filterDialog.refreshBalance();
    }

    /**
     * A value of 0 falls back to the stored balance.
     */
    static void showBalance(GameMatchFilterDialog filterDialog, long meng_blance) {
        filterDialog.updateBalanceText(meng_blance);
    }

    private void requestBalance() {
        RequestHelper.request(HttpHelper.service().getUserBalance(), new BalanceCallback(this), 0);
    }

    @Override
    public View onCreateView() {
        // The guard avoids EventBus's exception when a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        mLlTop.setGravity(Gravity.BOTTOM);
        mLlControlHeight.setGravity(Gravity.BOTTOM);
        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);

        View inflate = View.inflate(mContext, R.layout.dialog_game_match_filter, null);
        okButton = inflate.findViewById(com.fruitgarden.v2.ydd.R.id.btn_ok);
        closeButton = inflate.findViewById(R.id.btn_close);
        genderGroup = inflate.findViewById(R.id.rg_game_gender);
        levelGroup = inflate.findViewById(R.id.rg_game_level);
        ageGroup = inflate.findViewById(R.id.rg_game_age);
        toneGroup = inflate.findViewById(R.id.ly_game_tone);
        priceEdit = inflate.findViewById(R.id.et_game_price);
        rechargeView = inflate.findViewById(R.id.tv_recharge);
        balanceView = inflate.findViewById(R.id.tv_pea_balance);
        return inflate;
    }


    @Subscribe
    public void onEvent(UpdateMengEventBus event) {
        LogUtils.logLong("GameMatchFilterDialog", "evenBus");
        refreshBalance();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The request is asynchronous, so refreshBalance shows the stored value until the reply
        // arrives.
        requestBalance();
        refreshBalance();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUiBeforShow() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Tone buttons can sit in nested layouts, so no RadioGroup enforces exclusivity; this
        // listener unchecks every other tone button.
        bindCheckListener(toneGroup, (buttonView, isChecked) -> {
            // Uncheck events, including those raised by uncheckOthers itself, are ignored, which
            // stops the recursion.
            if (!isChecked) {
                return;
            }
            uncheckOthers(toneGroup, buttonView);
        });

        okButton.setOnClickListener(v -> {
            submit();
        });
        closeButton.setOnClickListener(v -> {
            dismiss();
        });

        rechargeView.setOnClickListener(v -> {
            // Opens the recharge dialog with argument 3 and closes the filter.
            MengChargeDialog.Companion.show(UiHelper.getActivity(mContext),3);
            dismiss();
        });

    }

    public static void showFilter(Context context) {
        GameMatchFilterDialog filterDialog = new GameMatchFilterDialog(context);
        filterDialog.show();

    }

    private void refreshBalance () {
        // Passing 0 makes updateBalanceText use the stored balance.
        updateBalanceText(0);
    }

    private void bindCheckListener(ViewGroup radioGroup, CompoundButton.OnCheckedChangeListener listener) {
        // Recurses into nested groups so every CompoundButton at any depth gets the listener.
        for (int i = radioGroup.getChildCount() - 1; i >= 0; i--) {
            View childAt = radioGroup.getChildAt(i);
            if (childAt instanceof CompoundButton) {
                ((CompoundButton) childAt).setOnCheckedChangeListener(listener);
            } else if (childAt instanceof ViewGroup) {
                bindCheckListener((ViewGroup) childAt, listener);
            }
        }
    }

    private void uncheckOthers(ViewGroup radioGroup, CompoundButton buttonView) {
        for (int i = radioGroup.getChildCount() - 1; i >= 0; i--) {
            View childAt = radioGroup.getChildAt(i);
            if (childAt instanceof CompoundButton) {
                if (childAt != buttonView) {
                    ((CompoundButton) childAt).setChecked(false);
                }
            } else if (childAt instanceof ViewGroup) {
                uncheckOthers((ViewGroup) childAt, buttonView);
            }
        }
    }

    /**
     * The first index equals getChildCount(), where getChildAt returns null, so that pass matches
     * nothing. A nested ViewGroup ends the search only when its result differs from defaultOp;
     * otherwise the search moves on to the remaining children.
     */
    private String findCheckedTag(ViewGroup radioGroup, String defaultOp) {
        for (int i = radioGroup.getChildCount(); i >= 0; i--) {
            View childAt = radioGroup.getChildAt(i);
            if (childAt instanceof CompoundButton) {
                if (((CompoundButton) childAt).isChecked()) {
                    return (childAt.getTag() != null) ? childAt.getTag().toString() : defaultOp;
                }
            } else if (childAt instanceof ViewGroup) {
                String found = findCheckedTag((ViewGroup) childAt, defaultOp);
                // A nested button checked with a tag equal to defaultOp therefore looks the same
                // as none checked.
                if (!TextUtils.equals(found, defaultOp)) {
                    return found;
                }
            }
        }
        return defaultOp;
    }

    private void submit() {
        // Checks run in order (empty, unparsable, below 20, above balance); each failure shows a
        // toast and returns.
        if (TextUtils.isEmpty(priceEdit.getText())) {
            ToastHelper.show("请输入要支付的萌币金额！");
            return;
        }

        try {
            int monery = Integer.parseInt(priceEdit.getText().toString());
            if (monery < 20) {
                ToastHelper.show("低于20个萌币不可以发起！");
                return;
            }
        } catch (NumberFormatException e) {
            // Clears the invalid text so the next attempt starts empty.
            priceEdit.setText(""); ToastHelper.show("萌币数量不对！"); return;
        }
        // The balance comes from stored user info; without it the balance is 0 and any price
        // fails.
        long balance = 0;
        if (YddUtils.getUserInfo() != null && YddUtils.getUserInfo().getCommon() != null) {
            balance = YddUtils.getUserInfo().getCommon().getMeng_blance();
        }
        // Example: price 50 with balance 30 opens recharge with argument 4 and stops.
        if (balance <  Integer.parseInt(priceEdit.getText().toString())){
            ToastHelper.show("萌币余额不足，请先充值！");
            MengChargeDialog.Companion.show(UiHelper.getActivity(mContext),4);
            return;
        }
        // Each radio group's checked button carries its numeric code as its tag.
        int gender = Integer.parseInt(findViewById(genderGroup.getCheckedRadioButtonId()).getTag().toString());
        int level = Integer.parseInt(findViewById(levelGroup.getCheckedRadioButtonId()).getTag().toString());
        int age = Integer.parseInt(findViewById(ageGroup.getCheckedRadioButtonId()).getTag().toString());
        // Tone is 0 when no tone button is checked.
        int tone = Integer.parseInt(findCheckedTag(toneGroup, "0"));
        int price = Integer.parseInt(priceEdit.getText().toString());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gender", gender);
            jsonObject.put("yz", level);
            jsonObject.put("age", age);
            jsonObject.put("tone", tone);
            jsonObject.put("price", price);

            MatchWaitingDialog.open(mContext, jsonObject, null);
            // Dismissed only after the waiting dialog opens; a JSONException keeps the filter
            // open.
            dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private void updateBalanceText(long blance) {
        long balance = 0;
        if (YddUtils.getUserInfo() != null && YddUtils.getUserInfo().getCommon() != null) {
            balance = YddUtils.getUserInfo().getCommon().getMeng_blance();
        }
        // 0 means "use the stored balance"; a nonzero server value is shown as is. For example,
        // 150 renders 余额：150 萌币 with the number in red.
        if (blance == 0) {
            blance = balance;
        }
        String meng = String.format(Locale.CHINA, "余额：<Font color='red'>%d</Font> 萌币", blance);
        balanceView.setText(DeviceUtils.fromHtml(meng));

    }
}
