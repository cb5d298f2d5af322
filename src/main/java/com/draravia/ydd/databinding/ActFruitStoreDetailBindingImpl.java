package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.draravia.ydd.R;

/**
 * Binding of layout act_fruit_store_detail with its views and variables, as the data-binding
 * compiler generates it.
 */
public class ActFruitStoreDetailBindingImpl extends ActFruitStoreDetailBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scrollView, 1);
    sViewsWithIds.put(R.id.lyVideo, 2);
    sViewsWithIds.put(R.id.line1, 3);
    sViewsWithIds.put(R.id.line2, 4);
    sViewsWithIds.put(R.id.recyclerView, 5);
    sViewsWithIds.put(R.id.detailToolbar, 6);
    sViewsWithIds.put(R.id.tvTitleGoods, 7);
    sViewsWithIds.put(R.id.tvTitleComment, 8);
    sViewsWithIds.put(R.id.tvTitleDetail, 9);
  }

  private final RelativeLayout mboundView0;

  private long mDirtyFlags = -1;

  public ActFruitStoreDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sViewsWithIds));
  }

  private ActFruitStoreDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (NestedScrollView) bindings[1], (FrameLayout) bindings[2], (View) bindings[3], (View) bindings[4], (RecyclerView) bindings[5], (LinearLayout) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9]);
    this.mboundView0 = (RelativeLayout) bindings[0];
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
