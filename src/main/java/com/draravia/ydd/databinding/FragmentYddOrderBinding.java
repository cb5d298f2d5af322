package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of layout fragment_ydd_order, as the data-binding compiler generates it.
 */
public abstract class FragmentYddOrderBinding extends ViewDataBinding {
  protected FragmentYddOrderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
