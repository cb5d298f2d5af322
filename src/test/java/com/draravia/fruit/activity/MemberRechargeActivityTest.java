/*
 * Robolectric tests of the member recharge page against a local backend, each logged in with its
 * own phone number, with the backend stopped afterwards. The first test pays a plan with Alipay,
 * and the payment is left unpaid. The page finishes, the result page shows the failure and leads
 * back to recharge, and only after the test marks the payment paid on the backend does a new page
 * show a membership expiry. The second test pays without choosing a payment method and, with no
 * WeChat app, the page stays open with a toast while one unpaid payment is still recorded.
 */
package com.draravia.fruit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.draravia.ydd.R;
import com.draravia.ydd.ShopSession;
import com.draravia.ydd.utils.YddUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import localbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MemberRechargeActivityTest {

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void aPlanPaidWithAlipayLeavesTheRechargeUnpaidAndTheResultSaysSo() throws Exception {
        ShopSession.login("13800000008");
        MemberRechargeActivity page = Robolectric.buildActivity(MemberRechargeActivity.class).setup().get();
        // The three plans come from the backend, so the page is used only once all of them are
        // listed.
        ShopSession.until(() -> page.planAdapter.getData().size() == 3);
        assertEquals("您还不是会员", page.vipStateView.getText().toString());

        page.zfbView.performClick();
        // The item listener is called directly for position 1, the second plan, with no view.
        page.planAdapter.getOnItemClickListener().onItemClick(page.planAdapter, null, 1);
        page.rechargeButton.performClick();
        // The page finishes after the payment attempt; the intent it started is the result page.
        ShopSession.until(page::isFinishing);

        Intent next = shadowOf(page).getNextStartedActivity();
        // The default of true makes a missing extra fail the assertion, so the extra must be
        // present and false.
        assertFalse(next.getBooleanExtra(PayResultActivity.extraIsSuc, true));
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, next).setup().get();
        assertEquals("开通失败", ((TextView) result.findViewById(R.id.payResultTvResult)).getText().toString());
        // Exactly one payment was created by the recharge, and it is still unpaid.
        List<String> unpaid = BackendServer.get().unpaidPayments(YddUtils.getIntUserId());
        assertEquals(1, unpaid.size());
        result.findViewById(R.id.payResultTvBack).performClick();
        assertEquals(MemberRechargeActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        // Only the payment provider's confirmation (here the test's own call) makes a member.
        assertTrue(BackendServer.get().setPaid(unpaid.get(0)));
        MemberRechargeActivity again = Robolectric.buildActivity(MemberRechargeActivity.class).setup().get();
        // A fresh page loads the membership again, and its state text must then begin with the
        // expiry wording.
        ShopSession.until(() -> again.vipStateView.getText().toString().startsWith("会员有效期至"));
    }

    @Test
    public void withoutTheWechatAppNothingIsPaid() throws Exception {
        ShopSession.login("13800000009");
        MemberRechargeActivity page = Robolectric.buildActivity(MemberRechargeActivity.class).setup().get();
        ShopSession.until(() -> page.planAdapter.getData().size() == 3);
        page.rechargeButton.performClick();
        ShopSession.until(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        // The payment is recorded on the backend even though the page stays open after the toast.
        assertEquals(1, BackendServer.get().unpaidPayments(YddUtils.getIntUserId()).size());
    }
}
