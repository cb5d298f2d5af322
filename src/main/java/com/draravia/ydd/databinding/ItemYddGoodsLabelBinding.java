package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of layout item_ydd_goods_label, as the data-binding compiler generates it.
 */
public abstract class ItemYddGoodsLabelBinding extends ViewDataBinding {
  protected ItemYddGoodsLabelBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
