/*
 * Drives the basket dialog from two observables. setState and setBtnReceiveText register their
 * observable in slots 0 and 1 and set dirty bits 0x1 and 0x2. onFieldChange sets the same bits
 * when a registered observable reports a change, and invalidateAll sets 0x4. executeBindings then
 * updates only the views whose input bit, or 0x4, is set.
 */
package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.draravia.ydd.BR;
import com.draravia.ydd.R;

/**
 * Binding of layout dialog_basket with its views and variables, as the data-binding compiler
 * generates it.
 */
public class DialogBasketBindingImpl extends DialogBasketBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Ids map to binding slots 1 to 11; slot 0, the root FrameLayout, is found by its tag and is
    // the only view whose tag is cleared.
    sViewsWithIds.put(R.id.ivTopClose, 1);
    sViewsWithIds.put(R.id.iv, 2);
    sViewsWithIds.put(R.id.tvContent, 3);
    sViewsWithIds.put(R.id.tvCount, 4);
    sViewsWithIds.put(R.id.tvCollect, 5);
    sViewsWithIds.put(R.id.btnReceive, 6);
    sViewsWithIds.put(R.id.btnAbandon, 7);
    sViewsWithIds.put(R.id.adBanner, 8);
    sViewsWithIds.put(R.id.adBg, 9);
    sViewsWithIds.put(R.id.bannerContainer, 10);
    sViewsWithIds.put(R.id.countView, 11);
  }

  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1;

  public DialogBasketBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sViewsWithIds));
  }

  private DialogBasketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Views are passed in the base constructor's order, not slot order: countView comes from slot
    // 11 but is the second view argument. The 2 reserves the two observable slots.
    super(bindingComponent, root, 2, (ImageView) bindings[1], (TextView) bindings[11], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (FrameLayout) bindings[8], (ImageView) bindings[9], (FrameLayout) bindings[10]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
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
  @SuppressWarnings("unchecked")
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.state == variableId) {
      setState((ObservableInt) variable);
    }
    else if (BR.btnReceiveText == variableId) {
      setBtnReceiveText((ObservableField<String>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setState(ObservableInt state) {
    // Moves the change listener from any previous observable in slot 0 to this one, so later
    // changes to the new value reach onFieldChange.
    updateRegistration(0, state);
    this.mState = state;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void setBtnReceiveText(ObservableField<String> btnReceiveText) {
    updateRegistration(1, btnReceiveText);
    this.mBtnReceiveText = btnReceiveText;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Only a whole-object change (BR._all) marks state dirty and returns true, which lets the
        // base class request a rebind; other field ids are ignored.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
      case 1:
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x2L;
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
      // Flags are taken and cleared before the fields are read, so a setter running during this
      // pass sets its bit again and the next pass picks it up.
      mDirtyFlags = 0;
    }
    ObservableInt state = mState;
    ObservableField<String> btnReceiveText = mBtnReceiveText;
    if ((dirtyFlags & (0x1L | 0x4L)) != 0) {
      int stateGet = 0;
      if (state != null) {
        stateGet = state.get();
      }
      // Example: state.get() of 1 makes both views GONE; 0, 2 or a null state makes them VISIBLE.
      int countVisibility = stateGet == 1 ? View.GONE : View.VISIBLE;
      this.tvCount.setVisibility(countVisibility);
      this.tvCollect.setVisibility(countVisibility);
    }
    if ((dirtyFlags & (0x2L | 0x4L)) != 0) {
      String btnReceiveTextGet = null;
      if (btnReceiveText != null) {
        btnReceiveTextGet = btnReceiveText.get();
      }
      this.btnReceive.setText(btnReceiveTextGet);
    }
  }
}
