/*
 * Wires the activity_obligation_order layout to its binding fields. The static table gives 26 view
 * IDs the slots 1 to 26, and mapBindings fills a 27-slot array with the LinearLayout root in slot
 * 0. The private constructor casts each slot to its field type in the same order. Because the
 * layout binds no data, setVariable and onFieldChange reject everything, and executeBindings only
 * clears the dirty bit that invalidateAll set.
 */
package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.draravia.ydd.R;

/**
 * Binding of layout activity_obligation_order with its views and variables, as the data-binding
 * compiler generates it.
 */
public class ActivityObligationOrderBindingImpl extends ActivityObligationOrderBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each ID's number is the bindings index cast in the private constructor. For example,
    // R.id.obligation_pay_ways_cb_wx is 18, and bindings[18] becomes the CheckBox
    // obligationPayWaysCbWx. Renumbering one entry without its cast puts a view in the wrong field
    // or throws ClassCastException.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.obligation_rl_buy_type, 1);
    sViewsWithIds.put(R.id.obligation_buy_self, 2);
    sViewsWithIds.put(R.id.obligation_buy_agent, 3);
    sViewsWithIds.put(R.id.obligation_order_rl_store_address, 4);
    sViewsWithIds.put(R.id.obligation_order_name, 5);
    sViewsWithIds.put(R.id.obligation_order_phone, 6);
    sViewsWithIds.put(R.id.obligation_order_store_address, 7);
    sViewsWithIds.put(R.id.obligation_order_store_address_add, 8);
    sViewsWithIds.put(R.id.obligation_order_recycle_order, 9);
    sViewsWithIds.put(R.id.obligation_tv_order_money, 10);
    sViewsWithIds.put(R.id.obligation_order_tv_delivery_money, 11);
    sViewsWithIds.put(R.id.obligation_order_rl_vip, 12);
    sViewsWithIds.put(R.id.oblication_order_tv_vip_discount_money, 13);
    sViewsWithIds.put(R.id.obligation_goods_tv_lucky_bean_content, 14);
    sViewsWithIds.put(R.id.obligation_order_cb_lucky_bean, 15);
    sViewsWithIds.put(R.id.obligation_goods_tv_vip_remark, 16);
    sViewsWithIds.put(R.id.obligation_rl_pay_ways_wx, 17);
    sViewsWithIds.put(R.id.obligation_pay_ways_cb_wx, 18);
    sViewsWithIds.put(R.id.obligation_rl_pay_ways_zfb, 19);
    sViewsWithIds.put(R.id.obligation_pay_ways_cb_zfb, 20);
    sViewsWithIds.put(R.id.obligation_order_tv_total_pay, 21);
    sViewsWithIds.put(R.id.oblication_order_tv_total_money, 22);
    sViewsWithIds.put(R.id.obligation_order_tv_count, 23);
    sViewsWithIds.put(R.id.obligation_order_tv_pay, 24);
    sViewsWithIds.put(R.id.obligation_order_tv_pay_num, 25);
    sViewsWithIds.put(R.id.obligation_order_rl_go_pay, 26);
  }

  private final LinearLayout mboundView0;

  /**
   * All bits are set at start, so the binding reports pending work until its first
   * executeBindings.
   */
  private long mDirtyFlags = -1;

  public ActivityObligationOrderBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 27 slots: the 26 mapped IDs plus the root in slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sViewsWithIds));
  }

  private ActivityObligationOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RelativeLayout) bindings[1], (CheckBox) bindings[2], (CheckBox) bindings[3], (RelativeLayout) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (RecyclerView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (RelativeLayout) bindings[12], (TextView) bindings[13], (TextView) bindings[14], (CheckBox) bindings[15], (TextView) bindings[16], (RelativeLayout) bindings[17], (CheckBox) bindings[18], (RelativeLayout) bindings[19], (CheckBox) bindings[20], (TextView) bindings[21], (TextView) bindings[22], (TextView) bindings[23], (TextView) bindings[24], (TextView) bindings[25], (RelativeLayout) bindings[26]);
    // The root is a LinearLayout and is kept here, not in the base class, because no code outside
    // this class reads it.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Resets the flags to the single invalidate bit, then asks for a rebind outside the lock.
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
    // Takes and zeroes the flags under the lock so hasPendingBindings returns false afterwards; no
    // view is written, since the layout has no expressions.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
