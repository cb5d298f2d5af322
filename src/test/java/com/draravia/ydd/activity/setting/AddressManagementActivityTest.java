/*
 * Walks an address through the address page and its edit page against the local backend. Each edit
 * page is built from the intent the list started for a result. Its save is fed back with
 * receiveResult, and the list reloads from the backend. The click and find helpers search a view
 * tree for a TextView with exact text to tap dialog buttons that have no id here.
 */
package com.draravia.ydd.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draravia.ydd.R;
import com.draravia.ydd.ShopSession;
import com.draravia.ydd.bean.setting.AddressManagementBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import localbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AddressManagementActivityTest {

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void anAddressIsAddedEditedAndDeletedInTheList() throws Exception {
        String token = ShopSession.login("13800000001");
        // The store id is passed as a long, 1L.
        AddressManagementActivity list = Robolectric.buildActivity(AddressManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressManagementActivity.class)
                        .putExtra(AddressManagementActivity.EXTRAS_STORE_ID, 1L)).setup().get();

        list.mAddressTvAdd.performClick();
        EditAddressActivity add = Robolectric.buildActivity(EditAddressActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        add.mNameEd.setText("王小二");
        add.mPhoneEd.setText("13912345678");
        add.mAddressTv.performClick();
        // Confirms the region dialog with its default choice, which fills the region text checked
        // below.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("湖南省长沙市岳麓区", add.mAddressTv.getText().toString());
        add.mAddressEd.setText("麓山南路1号");
        add.mSavaTv.performClick();
        ShopSession.until(add::isFinishing);
        // A save ends the edit page with result code 1, the code handed back to the list below.
        assertEquals(1, shadowOf(add).getResultCode());

        // A new intent for the same component matches the request the list started, so the list
        // gets result 1 as if the edit page had returned.
        shadowOf(list).receiveResult(new Intent(list, EditAddressActivity.class), 1, null);
        ShopSession.until(() -> list.mAdapter.getData().size() == 1);
        AddressManagementBean.ResBean.ListBean saved = (AddressManagementBean.ResBean.ListBean) list.mAdapter.getData().get(0);
        assertEquals("麓山南路1号", saved.getDetailInfo());
        // The only address of the account comes back with active 1.
        assertEquals(1, saved.getActive());

        // Measuring with 0 (UNSPECIFIED) and laying out makes the RecyclerView bind its first row,
        // so findViewHolderForAdapterPosition does not return null.
        list.mRecyclerView.measure(0, 0);
        list.mRecyclerView.layout(0, 0, 1080, 1920);
        list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edt_rtv).performClick();
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("王小二", edit.mNameEd.getText().toString());
        edit.mNameEd.setText("王大二");
        edit.mSavaTv.performClick();
        ShopSession.until(edit::isFinishing);
        shadowOf(list).receiveResult(new Intent(list, EditAddressActivity.class), 1, null);
        ShopSession.until(() -> "王大二".equals(((AddressManagementBean.ResBean.ListBean) list.mAdapter.getData().get(0)).getUser_name()));

        // Laid out again so row 0 shows the renamed address before its delete button is clicked.
        list.mRecyclerView.layout(0, 0, 1080, 1920);
        list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_rtv).performClick();
        // callQuietly is needed because the lambda cannot throw a checked exception; the loop ends
        // once the backend list is empty.
        ShopSession.until(() -> ShopSession.callQuietly("api/address/list", "{}", token).contains("\"list\":[]"));
    }

    static void click(View root, String text) {
        assertTrue(text, find(root, text));
    }

    /**
     * Depth first, in child order. A TextView (Buttons included) with the exact text returns the
     * result of performClick, so a match without a click listener counts as not found and the
     * search goes on through its siblings.
     */
    private static boolean find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
