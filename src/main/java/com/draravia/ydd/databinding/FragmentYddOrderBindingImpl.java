/*
 * Binds a layout whose only mapped view is the root FrameLayout, declaring no variables and
 * watching no fields. Construction maps the root, attaches this binding to it and calls
 * invalidateAll, which sets the dirty bit under the lock and schedules a rebind; executeBindings
 * later takes and clears those flags.
 */
package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Binding of layout fragment_ydd_order with its views and variables, as the data-binding compiler
 * generates it.
 */
public class FragmentYddOrderBindingImpl extends FragmentYddOrderBinding {
  private static final SparseIntArray sViewsWithIds = null;

  private final FrameLayout mboundView0;

  /**
   * Every bit set at start, so hasPendingBindings answers true until the first bind pass resets it
   * to zero.
   */
  private long mDirtyFlags = -1;

  public FragmentYddOrderBindingImpl(DataBindingComponent bindingComponent, View root) {
    // One slot requested: index 0 receives the root view, and the null id table adds no views
    // found only by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sViewsWithIds));
  }

  private FragmentYddOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Attaches this binding to the root view so it can be fetched from that view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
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
    // No variables exist in this layout, so every id is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
