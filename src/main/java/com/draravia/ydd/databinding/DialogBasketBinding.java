/*
 * Declares the basket dialog's views as public fields, so callers can reach them directly, along
 * with the two observable inputs the dialog shows. The subclass supplies the views from its mapped
 * bindings and implements both setters, which store the observables for its executeBindings.
 */
package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding of layout dialog_basket, as the data-binding compiler generates it; state 1 (a full
 * basket) hides the count and the collect line, btnReceiveText labels the receive button.
 */
public abstract class DialogBasketBinding extends ViewDataBinding {
  public final ImageView ivTopClose;

  public final TextView countView;

  public final ImageView iv;

  public final TextView tvContent;

  public final TextView tvCount;

  public final TextView tvCollect;

  public final TextView btnReceive;

  public final TextView btnAbandon;

  public final FrameLayout adBanner;

  public final ImageView adBg;

  public final FrameLayout bannerContainer;

  /**
   * Null until setState runs; DialogBasketBindingImpl then reads it as 0, which leaves tvCount and
   * tvCollect shown.
   */
  protected ObservableInt mState;

  /**
   * A null field or a null value leaves btnReceive with no text.
   */
  protected ObservableField<String> mBtnReceiveText;

  /**
   * The subclass passes each view already cast from its bindings array. _localFieldCount is how
   * many observables it can register, which is 2 in DialogBasketBindingImpl.
   */
  protected DialogBasketBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView ivTopClose, TextView countView, ImageView iv, TextView tvContent, TextView tvCount, TextView tvCollect, TextView btnReceive, TextView btnAbandon, FrameLayout adBanner, ImageView adBg, FrameLayout bannerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTopClose = ivTopClose;
    this.countView = countView;
    this.iv = iv;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvCollect = tvCollect;
    this.btnReceive = btnReceive;
    this.btnAbandon = btnAbandon;
    this.adBanner = adBanner;
    this.adBg = adBg;
    this.bannerContainer = bannerContainer;
  }

  public abstract void setState(ObservableInt state);

  public ObservableInt getState() {
    return mState;
  }

  public abstract void setBtnReceiveText(ObservableField<String> btnReceiveText);

  public ObservableField<String> getBtnReceiveText() {
    return mBtnReceiveText;
  }
}
