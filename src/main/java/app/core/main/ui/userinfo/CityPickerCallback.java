package app.core.main.ui.userinfo;

import android.widget.TextView;

import com.draravia.fruit.im.userinfo.UserDetailEditActivity;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/**
 * The hometown picked in the city wheel: province and city go into the field, whose watcher
 * saves the change.
 */
public class CityPickerCallback extends OnCityItemClickListener {
    public final UserDetailEditActivity activity;
    public final TextView target;

    public CityPickerCallback(UserDetailEditActivity activity, TextView target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
        if (province == null || city == null) {
            return;
        }
        target.setText(province.getName() + city.getName());
    }
}
