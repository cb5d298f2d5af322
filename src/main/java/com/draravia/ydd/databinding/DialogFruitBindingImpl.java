/*
 * Shows a styled message in the dialog's one bound text view. setDialogContent registers the
 * observable in slot 0 and sets dirty bit 0x4, and onFieldChange sets the same bit when that
 * observable changes. invalidateAll sets 0x8, and executeBindings copies the current message into
 * the text view when either bit is set. setState and setBean only store their values.
 */
package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.draravia.fruit.bean.ReceiveBean;
import com.draravia.ydd.BR;
import com.draravia.ydd.R;

/**
 * Binding of layout dialog_fruit with its views and variables, as the data-binding compiler
 * generates it.
 */
public class DialogFruitBindingImpl extends DialogFruitBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivTopClose, 2);
    sViewsWithIds.put(R.id.iv, 3);
    sViewsWithIds.put(R.id.btnReceive, 4);
    sViewsWithIds.put(R.id.adBanner, 5);
    sViewsWithIds.put(R.id.adBg, 6);
    sViewsWithIds.put(R.id.bannerContainer, 7);
    sViewsWithIds.put(R.id.countView, 8);
    sViewsWithIds.put(R.id.tvSell, 9);
    sViewsWithIds.put(R.id.tvSellGold, 10);
    // Slots 2 to 11 are found by id; the root in slot 0 and the message view in slot 1 are found
    // by their tags, so only those two have their tags cleared.
    sViewsWithIds.put(R.id.tvSellMoney, 11);
  }

  private final FrameLayout mboundView0;

  private final TextView mboundView1;

  private long mDirtyFlags = -1;

  public DialogFruitBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sViewsWithIds));
  }

  private DialogFruitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 gives a single observable slot, used by dialogContent. Views are passed in the base
    // constructor's order, for example countView from slot 8.
    super(bindingComponent, root, 1, (ImageView) bindings[2], (TextView) bindings[8], (LinearLayout) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (ImageView) bindings[3], (TextView) bindings[4], (FrameLayout) bindings[5], (ImageView) bindings[6], (FrameLayout) bindings[7]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x8L;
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
    else if (BR.bean == variableId) {
      setBean((ReceiveBean) variable);
    }
    else if (BR.dialogContent == variableId) {
      setDialogContent((ObservableField<SpannableString>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setState(ObservableInt state) {
    // Only stores the value: there is no registration, no dirty bit and no rebind, and
    // executeBindings never reads it.
    this.mState = state;
  }

  @Override
  public void setBean(ReceiveBean bean) {
    this.mBean = bean;
  }

  @Override
  public void setDialogContent(ObservableField<SpannableString> dialogContent) {
    // Replaces any observable registered in slot 0, so only the current message source can mark
    // this binding dirty.
    updateRegistration(0, dialogContent);
    this.mDialogContent = dialogContent;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Only BR._all counts; returning true lets the base class schedule the rebind.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x4L;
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
    ObservableField<SpannableString> dialogContent = mDialogContent;
    if ((dirtyFlags & (0x4L | 0x8L)) != 0) {
      SpannableString dialogContentGet = null;
      if (dialogContent != null) {
        dialogContentGet = dialogContent.get();
      }
      // A null observable or a null value clears the text; a SpannableString keeps its spans on
      // the TextView.
      this.mboundView1.setText(dialogContentGet);
    }
  }
}
