package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of layout activity_coupon_list, as the data-binding compiler generates it.
 */
public abstract class ActivityCouponListBinding extends ViewDataBinding {
  protected ActivityCouponListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
