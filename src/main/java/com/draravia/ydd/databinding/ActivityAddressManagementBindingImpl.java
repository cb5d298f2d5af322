/*
 * Builds the activity_address_management binding. mapBindings fills two slots: the LinearLayout
 * root, and the RecyclerView found through the one ID in the static table. The constructor hands
 * the RecyclerView to the base class. With nothing to bind, the dirty bit set by invalidateAll is
 * just cleared again in executeBindings.
 */
package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.draravia.ydd.R;

/**
 * Binding of layout activity_address_management with its views and variables, as the data-binding
 * compiler generates it.
 */
public class ActivityAddressManagementBindingImpl extends ActivityAddressManagementBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The RecyclerView ID goes to slot 1, matching the bindings[1] cast in the private
    // constructor; slot 0 is reserved for the root.
    sViewsWithIds.put(R.id.activity_address_management_rv, 1);
  }

  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public ActivityAddressManagementBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sViewsWithIds));
  }

  private ActivityAddressManagementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last, after every final field is assigned, so the rebind it requests works on a fully
    // built binding.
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
