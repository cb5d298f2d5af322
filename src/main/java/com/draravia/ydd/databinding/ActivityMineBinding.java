package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import com.draravia.fruit.viewmodel.MineViewModel;

/**
 * Binding of layout activity_mine, as the data-binding compiler generates it; its view model's
 * user (a LiveData, observed with the lifecycle owner) fills the name and id.
 */
public abstract class ActivityMineBinding extends ViewDataBinding {
  protected MineViewModel mViewModel;

  protected ActivityMineBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(MineViewModel viewModel);

  public MineViewModel getViewModel() {
    return mViewModel;
  }
}
