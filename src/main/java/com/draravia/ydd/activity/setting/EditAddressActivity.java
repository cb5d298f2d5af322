/*
 * Form for adding a new delivery address or editing one passed in as the "addressItme" extra. When
 * an address is given, setData copies its fields into both the member fields and the views, and
 * the title switches to edit mode; otherwise the form starts empty. The region comes from a city
 * wheel picker that fills mProvince, mCity and mCounty. The save button validates the inputs, and
 * editAddr then sends SetAddr for an existing address or AddAddr for a new one, both as type 1.
 * After an "ok" answer the activity sends a separate default-flag update when needed, then
 * finishes with result code 1, which the address list uses as its signal to reload.
 */
package com.draravia.ydd.activity.setting;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.draravia.commlib.base.DataBingBaseActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.setting.AddressManagementBean;
import com.draravia.ydd.bean.setting.EditAddressBean;
import com.draravia.ydd.config.HttpApi;
import com.draravia.ydd.databinding.ActivityEditAddressBinding;
import com.draravia.ydd.http.RetrofitManager;

import app.common.http.RequestHelper;
import app.common.http.HttpCallback2;
import app.common.toast.ToastUtils;
import app.common.json.JsonUtils;
import app.common.util.StringUtils;
import app.common.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EditAddressActivity extends DataBingBaseActivity<ActivityEditAddressBinding> implements HttpCallback2 {

    public EditText                 mNameEd;
    public EditText                 mPhoneEd;
    public TextView                 mAddressTv;
    public ImageView                mAddressImg;
    public EditText                 mAddressEd;
    public CheckBox                 mDefaultCb;
    public TextView                 mSavaTv;
    public CityPickerView           mCityPickerView;
    public static final int          REQUEST_LOCATION_CODE = 1;

    /**
     * These are the values editAddr sends. setData fills them for an existing address, the picker
     * fills the region, and the save button fills name, phone and detail.
     */
    public String mUserName;
    public String mPhoneNumber;
    public String mDetailinfo;
    public String mProvince;
    public String mCity;
    public String mCounty;
    public double mLongitude;
    public double mLatitude;
    /**
     * The address being edited, or null in add mode. It decides the title, which request editAddr
     * uses, and whether the default flag is sent a second time after saving.
     */
    public AddressManagementBean.ResBean.ListBean listBean;

    @Override
    public void init() {
        listBean = (AddressManagementBean.ResBean.ListBean) getIntent().getSerializableExtra("addressItme");
        mCityPickerView = new CityPickerView();
        // The picker is initialised with this activity before pickAddress calls setConfig and
        // showCityPicker on it.
        mCityPickerView.init(this);

        mNameEd = mViewBinding.activityEditAddressNameEd;
        mPhoneEd = mViewBinding.activityEditAddressPhoneEd;
        mAddressTv = mViewBinding.activityEditAddressAddressTv;
        mAddressImg = mViewBinding.activityEditAddressAddressImg;
        mAddressEd = mViewBinding.activityEditAddressDetailedTv;
        mDefaultCb = mViewBinding.activityEditAddressCheckBox;
        mSavaTv = mViewBinding.activityEditAddressSavaTv;
        if (listBean != null) {
            setData();
            initLeftTitleBar("编辑地址", 30, true);
        } else {
            initLeftTitleBar("添加地址", 30, true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    public void setListeners() {
        mAddressImg.setOnClickListener(v -> {
            pickAddress();
        });
        mAddressTv.setOnClickListener(v -> pickAddress());

        // The checks run in order and stop at the first failure with a toast: name, phone present,
        // phone format, region text, then detail. Only after all pass is editAddr called; the
        // values read here overwrite those loaded by setData.
        mSavaTv.setOnClickListener(v -> {
            mUserName = mNameEd.getText().toString().trim();
            if (TextUtils.isEmpty(mUserName)) {
                toastShort("请输入联系人");
                return;
            }
            mPhoneNumber = mPhoneEd.getText().toString().trim();
            if (TextUtils.isEmpty(mPhoneNumber)) {
                toastShort("请输入手机号码");
                return;
            }
            if (!StringUtils.isPhoneNumber(mPhoneNumber)) {
                toastShort("手机号码格式不对");
                return;
            }

            // The region is checked through the label text, which setData and the picker write
            // together with mProvince, mCity and mCounty.
            String address = mAddressTv.getText().toString();
            if (TextUtils.isEmpty(address)) {
                toastShort("请选择地区");
                return;
            }

            mDetailinfo = mAddressEd.getText().toString().trim();
            if (TextUtils.isEmpty(mDetailinfo)) {
                toastShort("请输入详细地址");
                return;
            }
            editAddr();
        });
    }

    @Override
    public void httpSuccess(String result, int type) {
        // The dialog opened by editAddr is closed first, whatever the outcome.
        dismissDialog();
        EditAddressBean bean = JsonUtils.fromJson(result, EditAddressBean.class);
        if (bean != null && bean.getStatus().equals("ok")) {
            // Type 1 is the save from editAddr, and any other type is treated as a delete.
            if (type == 1) {
                toastShort("保存成功");
            } else {
                toastShort("删除成功");
            }

            // This branch runs only for an existing address whose checkbox differs from its stored
            // flag. For example, if the address was saved with active 0 and is now checked, a
            // separate SetAddrActive with active 1 is sent. Its callback is empty, so the screen
            // does not wait for the outcome. A new address carries its flag only in the AddAddr
            // body.
            int defaultType = mDefaultCb.isChecked() ? 1 : 0;
            if (null != listBean && defaultType != listBean.getActive()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("addr_id", listBean.getAddr_id());
                    jsonObject.put("active", defaultType);
                    RequestHelper.requestDefault(RetrofitManager.getInstance().createService(HttpApi.class).SetAddrActive(RetrofitManager.getInstance().getRequestBody(jsonObject.toString())), new HttpCallback2(){
                        @Override
                        public void httpSuccess(String result, int type) {

                        }

                        @Override
                        public void httpFail(String msg, int type) {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Result code 1, not RESULT_OK, is the value
            // AddressManagementActivity.onActivityResult checks before reloading.
            setResult(1);
            finish();
        } else if (bean != null) {
            if (type == 1) {
                toastShort(bean.getMsg());
            } else {
                toastShort(bean.getMsg());
            }
        }
    }

    @Override
    public void httpFail(String msg, int type) {
        dismissDialog();
        // Appending "" turns a null message into the text "null" instead of passing null to the
        // toast.
        ToastUtils.show(this, msg+"");
    }

    //调取选择地址库
    private void pickAddress() {
        // Hides the soft keyboard before the wheel opens.
        DeviceUtils.hideKeyboard(EditAddressActivity.this);
        // The wheel shows province, city and district levels with five visible rows and no
        // wrap-around, and it opens on the given default region.
        CityConfig cityConfig = new CityConfig.Builder().title("选择城市")
                .visibleItemsCount(5).province("湖南省")
                 .city("长沙市").district("岳麓区")
                 .provinceCyclic(false).cityCyclic(false)
                 .districtCyclic(false).setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS).setShowGAT(true)
                .confirTextColor("#666666").build();
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                super.onSelected(province, city, district);
                // Each level is stored only when the picker supplies it, so a missing level keeps
                // its earlier value. The label joins the parts without spaces, for example
                // 湖南省长沙市岳麓区, while setData separates them with spaces.
                if (province != null) {
                    mProvince = province.getName();
                }
                if (city != null) {
                    mCity = city.getName();
                }
                if (district != null) {
                    mCounty = district.getName();
                }
                mAddressTv.setText( mProvince+ mCity+mCounty);
                mAddressTv.setTextColor(Color.parseColor("#0A0A0A"));
            }
        });
        mCityPickerView.showCityPicker();
    }

    /**
     * All fields go into one JSON body, with addr_id added only when editing. active is 1 when the
     * checkbox is checked and 0 otherwise. The same body goes to SetAddr when editing and to
     * AddAddr when adding, and both are answered as type 1.
     */
    private void editAddr() {
        showLoadingDialog("正在提交....");
        JSONObject jsonObject = new JSONObject();
        try {
            if (listBean != null) {
                jsonObject.put("addr_id", listBean.getAddr_id());
            }
            jsonObject.put("longitude", mLongitude);
            jsonObject.put("latitude", mLatitude);
            jsonObject.put("province", mProvince);
            jsonObject.put("city", mCity);
            jsonObject.put("county", mCounty);
            jsonObject.put("detailinfo", mDetailinfo);
            jsonObject.put("phone_number", mPhoneNumber);
            jsonObject.put("user_name", mUserName);
            int type = mDefaultCb.isChecked() ? 1 : 0;
            jsonObject.put("active", type);
            Log.d("DataTaskListenerImpl",jsonObject.toString());

        } catch (Exception ex) {
        }
        if (listBean != null) {
            RequestHelper.request(RetrofitManager.getInstance().createService(HttpApi.class).SetAddr(RetrofitManager.getInstance().getRequestBody(jsonObject.toString())), this, 1);
        } else {
            RequestHelper.request(RetrofitManager.getInstance().createService(HttpApi.class).AddAddr(RetrofitManager.getInstance().getRequestBody(jsonObject.toString())), this, 1);
        }
    }

    private void DelAddr() {
        showLoadingDialog("正在删除....");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("addr_id", listBean.getAddr_id());
        } catch (Exception ex) {
        }
        RequestHelper.request(RetrofitManager.getInstance().createService(HttpApi.class).DelAddr(RetrofitManager.getInstance().getRequestBody(jsonObject.toString())), this, 2);
    }

    /**
     * Fills the member fields before the views, so a save that never opens the picker still sends
     * the stored region.
     */
    private void setData() {
        mProvince = listBean.getProvince();
        mCity = listBean.getCity();
        mCounty = listBean.getCounty();
        mDetailinfo = listBean.getDetailInfo();
        mPhoneNumber = listBean.getPhone_number();
        mUserName = listBean.getUser_name();

        mNameEd.setText(listBean.getUser_name());
        // Places the cursor at the end of the loaded name.
        mNameEd.setSelection(listBean.getUser_name().length());
        mPhoneEd.setText(listBean.getPhone_number());
        mAddressTv.setText(listBean.getProvince() + " " + listBean.getCity() + " " + listBean.getCounty());
        mAddressTv.setTextColor(Color.parseColor("#0A0A0A"));
        mAddressEd.setText(listBean.getDetailInfo());
        // The checkbox shows active == 1, and httpSuccess compares it with this stored value to
        // decide whether to resend the flag.
        mDefaultCb.setChecked(listBean.getActive() == 1);
    }
}
