package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of layout include_fruit_store_bottom_bar, as the data-binding compiler generates it.
 */
public abstract class IncludeFruitStoreBottomBarBinding extends ViewDataBinding {
  protected IncludeFruitStoreBottomBarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
