/*
 * Shows the user's delivery addresses as a list and lets them add, edit, delete or mark one as the
 * default. When opened with isSelectAddress set to true, it also lets them pick one and return it.
 * AddrList loads the list as request type 1 and setActive changes the default as type 2; both
 * answers come back to httpSuccess and httpFail, which tell them apart by type. Deletion uses its
 * own inline callback and, like a successful type 2 call, ends by reloading through AddrList. Add
 * and edit open EditAddressActivity with request code 1, and onActivityResult reloads when that
 * screen returns result code 1.
 */
package com.draravia.ydd.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.draravia.commlib.base.DataBingBaseActivity;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.BaseReseponseBean;
import com.draravia.ydd.bean.setting.AddressManagementBean;
import com.draravia.ydd.config.HttpApi;
import com.draravia.ydd.databinding.ActivityAddressManagementBinding;
import com.draravia.ydd.http.RetrofitManager;
import com.draravia.ydd.widget.TitleItemDecoration;

import common.lib.core.adapter.AddressAdapter;
import app.common.http.RequestHelper;
import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;
import app.common.util.SingleClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressManagementActivity extends DataBingBaseActivity<ActivityAddressManagementBinding> implements HttpCallback2 {
    public RecyclerView     mRecyclerView;
    public AddressAdapter   mAdapter;
    public LoadingLayout    mLoadingLayout;
    public TextView         mAddressTvAdd;
    public TitleItemDecoration mItemDecoration;
    /**
     * Set from the "isSelectAddress" extra; when true, tapping a row returns that address to the
     * caller, otherwise row taps do nothing.
     */
    public boolean          isSelectAddress = false;

    @Override
    public void init() {
        initLeftTitleBar("地址管理", 30, true);
        // The store id is 0 when the extra is absent, and AddrList sends it only when it is
        // positive.
        mStoreId = getIntent().getExtras().getLong(EXTRAS_STORE_ID,0);
        mLoadingLayout = (LoadingLayout) findView(R.id.loading_frame);
        mAddressTvAdd = (TextView) findView(R.id.addressTvAdd);
        isSelectAddress = getIntent().getBooleanExtra("isSelectAddress", false);

        // The loading state lasts until the first type 1 answer: httpSuccess stops it, and
        // httpFail replaces it with an error view.
        mLoadingLayout.startLoading();
        mRecyclerView = mViewBinding.activityAddressManagementRv;
        mAdapter = new AddressAdapter<>(R.layout.adpter_address_management,8);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        //item编辑、删除和设为默认
        mAdapter.addChildClickViewIds(R.id.edt_rtv);
        // The edit, delete and default views are registered so their taps reach the child click
        // listener set up in setListeners.
        mAdapter.addChildClickViewIds(R.id.delete_rtv);
        mAdapter.addChildClickViewIds(R.id.default_rb);
        // First load; its answer arrives as type 1 in httpSuccess.
        AddrList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_management;
    }

    @Override
    public void setListeners() {
        // Returns RESULT_OK with a null "addressItme" entry, so a caller in selection mode
        // receives no address instead of a cancelled result.
        getLeftBack().setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressItme", null);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isSelectAddress) {

                // Adapter rows are address list beans, so the cast gives the whole record, which
                // goes back as a Serializable under "addressItme".
                AddressManagementBean.ResBean.ListBean listBean = (AddressManagementBean.ResBean.ListBean) mAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressItme", listBean);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                //修改
                case R.id.edt_rtv:
                    {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("addressItme", (Serializable) mAdapter.getData().get(position));
                        // Request code 1 ties this to onActivityResult, which refreshes the list
                        // only when EditAddressActivity finishes with result code 1.
                        jumpActivityForResult(EditAddressActivity.class,  bundle,1);
                    }
                    break;
                case R.id.delete_rtv:
                    {
                        // Only the id is needed, because the request body is {"addr_id": id}.
                        long addressId = ((AddressManagementBean.ResBean.ListBean) mAdapter.getData().get(position)).getAddr_id();
                        showLoadingDialog("正在删除....");
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("addr_id", addressId);
                        } catch (Exception ex) {
                        }
                        // This one-off callback replaces the activity's, so its answer never
                        // reaches the type switch in httpSuccess. On success the list reloads, and
                        // the type 1 answer then closes the deleting dialog; on failure the dialog
                        // is closed here.
                        RequestHelper.requestDefault(RetrofitManager.getInstance().createService(HttpApi.class).DelAddr(RetrofitManager.getInstance().getRequestBody(jsonObject.toString())), new HttpCallback2(){
                            @Override
                            public void httpSuccess(String result, int type) {
                                AddrList();
                            }

                            @Override
                            public void httpFail(String msg, int type) {
                                dismissDialog();
                            }
                        });
                    }
                    break;
                case R.id.default_rb:
                    // Tapping the default button on the address that already has active == 1
                    // returns early, so no request is sent.
                    if (((AddressManagementBean.ResBean.ListBean) mAdapter.getData().get(position)).getActive() == 1) {
                        return;
                    }
                    setActive(((AddressManagementBean.ResBean.ListBean) mAdapter.getData().get(position)).getAddr_id());
                    break;
                default:
                    break;
            }
        });

        mAddressTvAdd.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                jumpActivityForResult(EditAddressActivity.class,  1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 triggers a reload, and EditAddressActivity sets it after a successful
        // save; any other result leaves the list as it is.
        if (requestCode == 1 && resultCode == 1) {
            AddrList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the title back button, so both exits return the same null-address result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressItme", null);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the body and sends it with this activity as callback and type 1. For example, it
     * sends {"store_id": 12} when mStoreId is 12 and {} when it is 0.
     */
    final void AddrList() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (mStoreId > 0) {
                jsonObject.put("store_id", mStoreId);
            }
            RequestHelper.request(RetrofitManager.getInstance().createService(HttpApi.class).AddrList(RetrofitManager.getInstance().getRequestBody(jsonObject.toString())), this, 1);
        } catch (JSONException e) {
            dismissDialog();
            e.printStackTrace();
        }
    }


    public List<String> titles = new ArrayList<>();
    @Override
    public void httpSuccess(String result, int type) {
        // Type 1 is the list load. It closes any dialog left open by delete or setActive, because
        // both of those end by reloading.
        if (type == 1) {
            dismissDialog();
            AddressManagementBean bean = JsonUtils.fromJson(result, AddressManagementBean.class);
            if (mLoadingLayout != null) {
                mLoadingLayout.stopLoading();
            }
            if (bean != null && "ok".equals(bean.getStatus())) {
                // An empty list shows an empty-state view whose button opens the add-address
                // screen with request code 1, the same as the add text view.
                if (bean.getRes().getList().isEmpty()) {
                    showLoadingFailedWithButton(R.drawable.icon_empty, mLoadingLayout,
                            v -> jumpActivityForResult(EditAddressActivity.class, 1), R.drawable.btn_corners,
                            new String[]{"您还没有添加收货地址", "添加收货地址"});
                } else {
                    // Replacing the adapter data with the fresh list is how edits, deletions and
                    // default changes appear after a reload.
                    mAdapter.setNewData(bean.getRes().getList());
                }
            }
        } else if (type == 2) {
            BaseReseponseBean bean = JsonUtils.fromJson(result, BaseReseponseBean.class);
            if (bean != null && "ok".equals(bean.getStatus())) {
                AddrList();
            } else {
                dismissDialog();
                toastShort(bean == null ? "未知错误" : bean.getMsg());
            }
        }
    }

    //获取可选地址
    private List<AddressManagementBean.ResBean.ListBean> getAvailableList(List<AddressManagementBean.ResBean.ListBean> list) {
        List<AddressManagementBean.ResBean.ListBean> listBeans = new ArrayList<>();
        for (AddressManagementBean.ResBean.ListBean listBean : list) {
            if (listBean.isAvailable()) {
                titles.add("可选收货地址");
                listBeans.add(listBean);
            }
        }
        return listBeans;
    }

    //获取不可选地址
    private List<AddressManagementBean.ResBean.ListBean> getUnAvailableList(List<AddressManagementBean.ResBean.ListBean> list) {
        List<AddressManagementBean.ResBean.ListBean> listBeans = new ArrayList<>();
        for (AddressManagementBean.ResBean.ListBean listBean : list) {
            if (!listBean.isAvailable()) {
                titles.add("不在配送范围内");
                listBeans.add(listBean);
            }
        }
        return listBeans;
    }

    @Override
    public void httpFail(String msg, int type) {
        dismissDialog();
        // A type 1 failure replaces the list area with an error view, while a type 2 failure only
        // shows a toast and leaves the list in place.
        if (type == 1) {
            if (mLoadingLayout != null) {
                showEmptyView(R.drawable.not_data_icon, mLoadingLayout,"获取数据失败");
            }
        } else if (type == 2) {
            toastShort("网络不给力");
        }
    }

    /**
     * Sends {"addr_id": id, "active": 1} only for the chosen address as type 2. The reload after
     * success shows which address is now the default.
     */
    private void setActive(long addressId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("addr_id", addressId);
            jsonObject.put("active", 1);
            showLoadingDialog("操作中...");
            RequestHelper.request(RetrofitManager.getInstance().createService(HttpApi.class).SetAddrActive(RetrofitManager.getInstance().getRequestBody(jsonObject.toString())), this, 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Intent extra key that init reads to get the store id.
     */
    public static final String EXTRAS_STORE_ID="extras.storeId";

    public long                  mStoreId;
}
