package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of layout activity_pickup_code, as the data-binding compiler generates it.
 */
public abstract class ActivityPickupCodeBinding extends ViewDataBinding {
  protected ActivityPickupCodeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
