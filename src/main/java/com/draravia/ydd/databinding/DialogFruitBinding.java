/*
 * Declares the fruit dialog's views as public fields, plus three inputs: an observable int, a
 * receive bean and an observable styled message. The getters live here and the setters are left to
 * the subclass. In DialogFruitBindingImpl only dialogContent reaches a view; the state and bean
 * are only stored.
 */
package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.text.SpannableString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.draravia.fruit.bean.ReceiveBean;

/**
 * Binding of layout dialog_fruit, as the data-binding compiler generates it; dialogContent
 * (recomputed from state) is its message.
 */
public abstract class DialogFruitBinding extends ViewDataBinding {
  public final ImageView ivTopClose;

  public final TextView countView;

  public final LinearLayout tvSell;

  public final TextView tvSellGold;

  public final TextView tvSellMoney;

  public final ImageView iv;

  public final TextView btnReceive;

  public final FrameLayout adBanner;

  public final ImageView adBg;

  public final FrameLayout bannerContainer;

  /**
   * Like mBean, this is only stored; the subclass does not observe changes to it.
   */
  protected ObservableInt mState;

  /**
   * Stored and returned as given; the subclass never reads it when binding.
   */
  protected ReceiveBean mBean;

  protected ObservableField<SpannableString> mDialogContent;

  /**
   * Each view arrives cast by the subclass from its bindings array. _localFieldCount is 1 there: a
   * single observable slot, used by dialogContent.
   */
  protected DialogFruitBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView ivTopClose, TextView countView, LinearLayout tvSell, TextView tvSellGold, TextView tvSellMoney, ImageView iv, TextView btnReceive, FrameLayout adBanner, ImageView adBg, FrameLayout bannerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTopClose = ivTopClose;
    this.countView = countView;
    this.tvSell = tvSell;
    this.tvSellGold = tvSellGold;
    this.tvSellMoney = tvSellMoney;
    this.iv = iv;
    this.btnReceive = btnReceive;
    this.adBanner = adBanner;
    this.adBg = adBg;
    this.bannerContainer = bannerContainer;
  }

  public abstract void setState(ObservableInt state);

  public ObservableInt getState() {
    return mState;
  }

  public abstract void setBean(ReceiveBean bean);

  public ReceiveBean getBean() {
    return mBean;
  }

  public abstract void setDialogContent(ObservableField<SpannableString> dialogContent);

  public ObservableField<SpannableString> getDialogContent() {
    return mDialogContent;
  }
}
