/*
 * Keeps two TextViews of activity_mine in step with the view model's user LiveData. Setting the
 * view model, a change in that LiveData, or invalidateAll each sets its own dirty bit (0x2, 0x1 or
 * 0x4) and requests a rebind. executeBindings then takes the bits and registers the observer on
 * the current LiveData as local field 0. It then writes the nickname and an ID line, or clears
 * both when there is no value.
 */
package com.draravia.ydd.databinding;

import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.draravia.fruit.viewmodel.MineViewModel;
import com.draravia.ydd.BR;
import com.draravia.ydd.bean.mine.UserInfoBean;

/**
 * Binding of layout activity_mine with its views and variables, as the data-binding compiler
 * generates it.
 */
public class ActivityMineBindingImpl extends ActivityMineBinding {
  /**
   * Null, so no view is found by ID; the three slots are filled from the layout's tagged views.
   */
  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout mboundView0;

  private final TextView mboundView1;

  private final TextView mboundView2;

  /**
   * Bits: 0x1 means the user LiveData changed, 0x2 the view model was set, and 0x4 a full
   * invalidate. Starting at -1 keeps the binding pending until its first executeBindings.
   */
  private long mDirtyFlags = -1;

  public ActivityMineBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sViewsWithIds));
  }

  private ActivityMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: slot 0 holds the observed user LiveData.
    super(bindingComponent, root, 1);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Returns true only for BR.viewModel; any other ID is left unset and reported as false.
    if (BR.viewModel == variableId) {
      setViewModel((MineViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(MineViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Only a whole-object change (BR._all), which is how a LiveData update is reported, marks
        // bit 0x1; any other field ID is ignored.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MineViewModel viewModel = mViewModel;
    String userChatNickname = null;
    String userChatUid = null;
    // Any of the three bits leads to the same full recompute, since both texts depend on the view
    // model and on its LiveData value.
    if ((dirtyFlags & (0x1L | 0x2L | 0x4L)) != 0) {
      LiveData<UserInfoBean.ResBean> viewModelUserChat = null;
      UserInfoBean.ResBean viewModelUserChatValue = null;
      if (viewModel != null) {
        viewModelUserChat = viewModel.getUserChat();
      }
      // Called even when viewModelUserChat is null, so clearing the view model also drops the
      // observer on the previous LiveData.
      updateLiveDataRegistration(0, viewModelUserChat);
      if (viewModelUserChat != null) {
        viewModelUserChatValue = viewModelUserChat.getValue();
      }
      if (viewModelUserChatValue != null) {
        userChatNickname = viewModelUserChatValue.getNickname();
        // For example, uid 42 gives "ID: 42". A null value leaves both strings null, which empties
        // the two TextViews.
        userChatUid = "ID: " + viewModelUserChatValue.getUid();
      }
      this.mboundView1.setText(userChatNickname);
      this.mboundView2.setText(userChatUid);
    }
  }
}
