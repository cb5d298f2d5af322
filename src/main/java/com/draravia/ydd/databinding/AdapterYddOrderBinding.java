package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of layout adapter_ydd_order, as the data-binding compiler generates it.
 */
public abstract class AdapterYddOrderBinding extends ViewDataBinding {
  protected AdapterYddOrderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
