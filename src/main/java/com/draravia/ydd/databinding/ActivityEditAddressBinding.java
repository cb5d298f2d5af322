/*
 * Holds final references to the seven views of layout activity_edit_address: three EditText
 * inputs, two TextViews, an ImageView and a CheckBox. The constructor stores them as given, with
 * no observable fields. ActivityEditAddressBindingImpl supplies them from binding slots 1 to 7 in
 * parameter order.
 */
package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding of layout activity_edit_address, as the data-binding compiler generates it.
 */
public abstract class ActivityEditAddressBinding extends ViewDataBinding {
  public final EditText activityEditAddressNameEd;

  public final EditText activityEditAddressPhoneEd;

  public final TextView activityEditAddressAddressTv;

  public final ImageView activityEditAddressAddressImg;

  public final EditText activityEditAddressDetailedTv;

  public final CheckBox activityEditAddressCheckBox;

  public final TextView activityEditAddressSavaTv;

  /**
   * Swapping two parameters of the same type, such as the name and phone EditTexts, still
   * compiles, so the argument order in the subclass must be kept in step with this parameter list.
   */
  protected ActivityEditAddressBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, EditText activityEditAddressNameEd, EditText activityEditAddressPhoneEd, TextView activityEditAddressAddressTv, ImageView activityEditAddressAddressImg, EditText activityEditAddressDetailedTv, CheckBox activityEditAddressCheckBox, TextView activityEditAddressSavaTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityEditAddressNameEd = activityEditAddressNameEd;
    this.activityEditAddressPhoneEd = activityEditAddressPhoneEd;
    this.activityEditAddressAddressTv = activityEditAddressAddressTv;
    this.activityEditAddressAddressImg = activityEditAddressAddressImg;
    this.activityEditAddressDetailedTv = activityEditAddressDetailedTv;
    this.activityEditAddressCheckBox = activityEditAddressCheckBox;
    this.activityEditAddressSavaTv = activityEditAddressSavaTv;
  }
}
