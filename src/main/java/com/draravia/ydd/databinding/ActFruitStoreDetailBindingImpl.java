/*
 * Maps the act_fruit_store_detail layout into its binding. A static table gives each of 21 view
 * IDs a slot, and mapBindings fills a 22-slot array with the RelativeLayout root in slot 0. The
 * constructor then casts the slots into the base class's fields. The layout has no variables or
 * expressions, so the dirty flag only records that a rebind was asked for, and executeBindings
 * clears it without touching any view.
 */
package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.draravia.commlib.widget.TagTextView;
import com.draravia.fruit.widget.FruitStoreDetailBottomBarView;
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
    sViewsWithIds.put(R.id.ivBack, 10);
    sViewsWithIds.put(R.id.ivShare, 11);
    sViewsWithIds.put(R.id.ivGoodsCover, 12);
    sViewsWithIds.put(R.id.tvGoodsTitle, 13);
    sViewsWithIds.put(R.id.tvGoodsTags, 14);
    sViewsWithIds.put(R.id.tvGoodsPrice, 15);
    sViewsWithIds.put(R.id.tvVipPrice, 16);
    sViewsWithIds.put(R.id.tvSales, 17);
    sViewsWithIds.put(R.id.tvCommentCount, 18);
    sViewsWithIds.put(R.id.rvComment, 19);
    sViewsWithIds.put(R.id.tvAllComment, 20);
    sViewsWithIds.put(R.id.bottomBar, 21);
  }

  private final RelativeLayout mboundView0;

  /**
   * Starts with all bits set, so the binding counts as pending until the first executeBindings;
   * invalidateAll narrows this to bit 0x1.
   */
  private long mDirtyFlags = -1;

  public ActFruitStoreDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 22 slots: the root plus the 21 IDs in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sViewsWithIds));
  }

  private ActFruitStoreDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0: nothing is observed, so onFieldChange never has a field to handle.
    super(bindingComponent, root, 0, (NestedScrollView) bindings[1], (FrameLayout) bindings[2], (View) bindings[3], (View) bindings[4], (RecyclerView) bindings[5], (LinearLayout) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (ImageView) bindings[10], (ImageView) bindings[11], (ImageView) bindings[12], (TextView) bindings[13], (TagTextView) bindings[14], (TextView) bindings[15], (TextView) bindings[16], (TextView) bindings[17], (TextView) bindings[18], (RecyclerView) bindings[19], (TextView) bindings[20], (FruitStoreDetailBottomBarView) bindings[21]);
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clears the plain tag on the root; setRootTag then records this binding on the root view so
    // it can be looked up from that view.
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
    // Swaps the flags out under the same lock that invalidateAll writes under, so
    // hasPendingBindings turns false. With no expressions in the layout, no view is updated here.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
