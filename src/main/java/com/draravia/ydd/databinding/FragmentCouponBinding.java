package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of layout fragment_coupon, as the data-binding compiler generates it.
 */
public abstract class FragmentCouponBinding extends ViewDataBinding {
  protected FragmentCouponBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
