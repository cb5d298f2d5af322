package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of layout activity_ydd_order_details, as the data-binding compiler generates it.
 */
public abstract class ActivityYddOrderDetailsBinding extends ViewDataBinding {
  protected ActivityYddOrderDetailsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
