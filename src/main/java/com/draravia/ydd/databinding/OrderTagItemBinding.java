package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of layout order_tag_item, as the data-binding compiler generates it.
 */
public abstract class OrderTagItemBinding extends ViewDataBinding {
  protected OrderTagItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
