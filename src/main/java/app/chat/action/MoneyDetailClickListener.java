package app.chat.action;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.draravia.fruit.flutter.CashActivity;

/**
 * The earnings row of an order-finished card, seen by the player who served the order: opens the
 * player's income (CashActivity, type_income 2, as the notice bar's 立即提现 does).
 */
public class MoneyDetailClickListener implements View.OnClickListener {
    public final Context context;

    public MoneyDetailClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, CashActivity.class);
        intent.putExtra("type_income", 2);
        context.startActivity(intent);
    }
}
