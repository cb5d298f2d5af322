/*
 * Shows one address entry in a row. setAddressinfo stores the item and sets bit 0x1, invalidateAll
 * sets bit 0x2, and when either bit is set executeBindings copies the name, phone, joined address
 * and default mark into four views. The item is a plain object, not an observable, so later edits
 * to it show only after another setAddressinfo or invalidateAll.
 */
package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import com.draravia.ydd.BR;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.setting.AddressManagementBean;

/**
 * Binding of layout adpter_address_management with its views and variables, as the data-binding
 * compiler generates it.
 */
public class AdpterAddressManagementBindingImpl extends AdpterAddressManagementBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The radio button is the one view found by id, in slot 4; the root in slot 0 and the text
    // views in slots 1 to 3 are found by their tags.
    sViewsWithIds.put(R.id.default_rb, 4);
  }

  private final LinearLayout mboundView0;

  private final TextView mboundView1;

  private final TextView mboundView2;

  private final TextView mboundView3;

  private final RadioButton defaultRb;

  private long mDirtyFlags = -1;

  public AdpterAddressManagementBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sViewsWithIds));
  }

  private AdpterAddressManagementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.defaultRb = (RadioButton) bindings[4];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only 0x2 is set, so the next pass recomputes every view even if no item was ever set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.addressinfo == variableId) {
      // A value of another type throws ClassCastException here; any other id leaves the binding
      // unchanged and returns false.
      setAddressinfo((AddressManagementBean.ResBean.ListBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAddressinfo(AddressManagementBean.ResBean.ListBean addressinfo) {
    this.mAddressinfo = addressinfo;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AddressManagementBean.ResBean.ListBean addressinfo = mAddressinfo;
    if ((dirtyFlags & (0x1L | 0x2L)) != 0) {
      String name = null;
      String phone = null;
      String address = null;
      boolean isDefault = false;
      // With a null item all three texts are cleared to null and the radio button is unchecked.
      if (addressinfo != null) {
        name = addressinfo.getUser_name();
        phone = addressinfo.getPhone_number();
        // Joins four parts with single spaces: province A, city B, county C and detail D give "A B
        // C D". A null part appears as the text null.
        address = addressinfo.getProvince() + " " + addressinfo.getCity() + " " + addressinfo.getCounty() + " "
            + addressinfo.getDetailInfo();
        // The button is checked only when getActive() equals 1; 0 or any other value unchecks it.
        isDefault = addressinfo.getActive() == 1;
      }
      this.mboundView1.setText(name);
      this.mboundView2.setText(phone);
      this.mboundView3.setText(address);
      this.defaultRb.setChecked(isDefault);
    }
  }
}
