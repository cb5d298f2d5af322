package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of layout address_loading_layout, as the data-binding compiler generates it.
 */
public abstract class AddressLoadingLayoutBinding extends ViewDataBinding {
  protected AddressLoadingLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
