package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import com.draravia.ydd.bean.setting.AddressManagementBean;

/**
 * Binding of layout adpter_address_management, as the data-binding compiler generates it; its
 * address item (BR.addressinfo) fills the name, phone, address and default mark.
 */
public abstract class AdpterAddressManagementBinding extends ViewDataBinding {
  protected AddressManagementBean.ResBean.ListBean mAddressinfo;

  protected AdpterAddressManagementBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setAddressinfo(AddressManagementBean.ResBean.ListBean addressinfo);

  public AddressManagementBean.ResBean.ListBean getAddressinfo() {
    return mAddressinfo;
  }
}
