package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of layout item_order_details, as the data-binding compiler generates it.
 */
public abstract class ItemOrderDetailsBinding extends ViewDataBinding {
  protected ItemOrderDetailsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
