/*
 * Creates the activity_edit_address binding from an inflated root. The static table assigns seven
 * view IDs to slots 1 to 7, and mapBindings collects them plus the LinearLayout root into an
 * eight-slot array. The constructor casts each slot to the type the base class expects. No
 * variables or observables exist, so the dirty bit only tracks whether a requested rebind has run.
 */
package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.draravia.ydd.R;

/**
 * Binding of layout activity_edit_address with its views and variables, as the data-binding
 * compiler generates it.
 */
public class ActivityEditAddressBindingImpl extends ActivityEditAddressBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    // For example, R.id.activity_edit_address_check_box goes to slot 6, and the constructor casts
    // bindings[6] to the CheckBox field. Changing one number without the other casts the wrong
    // view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.activity_edit_address_name_ed, 1);
    sViewsWithIds.put(R.id.activity_edit_address_phone_ed, 2);
    sViewsWithIds.put(R.id.activity_edit_address_address_tv, 3);
    sViewsWithIds.put(R.id.activity_edit_address_address_img, 4);
    sViewsWithIds.put(R.id.activity_edit_address_detailed_tv, 5);
    sViewsWithIds.put(R.id.activity_edit_address_check_box, 6);
    sViewsWithIds.put(R.id.activity_edit_address_sava_tv, 7);
  }

  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public ActivityEditAddressBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Eight slots: the root in slot 0 plus the seven IDs in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sViewsWithIds));
  }

  private ActivityEditAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes local field count 0, then the seven views in slot order. A view of another class
    // under one of these IDs throws ClassCastException here.
    super(bindingComponent, root, 0, (EditText) bindings[1], (EditText) bindings[2], (TextView) bindings[3], (ImageView) bindings[4], (EditText) bindings[5], (CheckBox) bindings[6], (TextView) bindings[7]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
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
