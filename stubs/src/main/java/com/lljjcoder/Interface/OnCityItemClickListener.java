// Stand-in for CityPicker's answer (liji.library.dev:citypickerview is not served): the
// province, city and district picked when the picker is confirmed.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public abstract class OnCityItemClickListener {
    /** Subclasses take the picked items over; this base keeps nothing. */
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }
}
