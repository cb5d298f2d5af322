/*
 * Exposes the RecyclerView of layout activity_address_management as one final field, set once by
 * the constructor from the subclass's binding slot 1; no variables are declared.
 */
package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Binding of layout activity_address_management, as the data-binding compiler generates it.
 */
public abstract class ActivityAddressManagementBinding extends ViewDataBinding {
  public final RecyclerView activityAddressManagementRv;

  protected ActivityAddressManagementBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView activityAddressManagementRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityAddressManagementRv = activityAddressManagementRv;
  }
}
