package common.lib.core.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.draravia.ydd.BR;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.setting.AddressManagementBean;
import com.draravia.ydd.databinding.AdpterAddressManagementBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The address book's row, set up as AddressManagementActivity does: its data-binding layout gets
 * the address through the BR variable addressinfo, which fills its text views and default mark.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressAdapterTest {

    @Test
    public void addressReachesTheRowThroughItsBindingVariable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        AddressAdapter<AddressManagementBean.ResBean.ListBean> adapter =
                new AddressAdapter<>(R.layout.adpter_address_management, BR.addressinfo);
        list.setAdapter(adapter);
        AddressManagementBean.ResBean.ListBean address = new AddressManagementBean.ResBean.ListBean();
        address.user_name = "张三";
        address.phone_number = "13800000000";
        address.province = "湖南省";
        address.city = "长沙市";
        address.county = "岳麓区";
        address.detailInfo = "麓山南路1号";
        address.active = 1;
        adapter.setNewData(new ArrayList<>(Collections.singletonList(address)));
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View row = list.getChildAt(0);
        // bind() hands back the row's existing binding
        AdpterAddressManagementBinding binding = DataBindingUtil.bind(row);
        assertEquals(address, binding.getAddressinfo());
        assertTrue(((RadioButton) row.findViewById(R.id.default_rb)).isChecked());
        assertTrue(texts(row).contains("张三"));
        assertTrue(texts(row).contains("13800000000"));
        assertTrue(texts(row).contains("湖南省 长沙市 岳麓区 麓山南路1号"));
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
