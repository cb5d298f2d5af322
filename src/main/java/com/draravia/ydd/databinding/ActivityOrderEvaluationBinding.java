package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of layout activity_order_evaluation, as the data-binding compiler generates it.
 */
public abstract class ActivityOrderEvaluationBinding extends ViewDataBinding {
  protected ActivityOrderEvaluationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
