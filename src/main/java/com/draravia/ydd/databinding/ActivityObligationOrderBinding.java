/*
 * Gives code working with layout activity_obligation_order typed, final references to its 26
 * views: checkboxes, one RecyclerView, several RelativeLayout rows, and TextViews. The constructor
 * only assigns what it receives, with no observable fields. ActivityObligationOrderBindingImpl
 * looks the views up and passes them in, so any change to these fields has to be mirrored in that
 * class's ID table and super call.
 */
package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Binding of layout activity_obligation_order, as the data-binding compiler generates it.
 */
public abstract class ActivityObligationOrderBinding extends ViewDataBinding {
  /**
   * First of the 26 views, filled from binding slot 1; the others follow in declaration order up
   * to obligationOrderRlGoPay in slot 26.
   */
  public final RelativeLayout obligationRlBuyType;

  /**
   * obligationBuySelf and obligationBuyAgent are separate CheckBox fields; nothing in the binding
   * links their checked states.
   */
  public final CheckBox obligationBuySelf;

  public final CheckBox obligationBuyAgent;

  public final RelativeLayout obligationOrderRlStoreAddress;

  public final TextView obligationOrderName;

  public final TextView obligationOrderPhone;

  public final TextView obligationOrderStoreAddress;

  public final TextView obligationOrderStoreAddressAdd;

  /**
   * Adapter and layout manager are not set here; the binding only hands over the RecyclerView.
   */
  public final RecyclerView obligationOrderRecycleOrder;

  public final TextView obligationTvOrderMoney;

  public final TextView obligationOrderTvDeliveryMoney;

  public final RelativeLayout obligationOrderRlVip;

  public final TextView oblicationOrderTvVipDiscountMoney;

  public final TextView obligationGoodsTvLuckyBeanContent;

  public final CheckBox obligationOrderCbLuckyBean;

  public final TextView obligationGoodsTvVipRemark;

  public final RelativeLayout obligationRlPayWaysWx;

  public final CheckBox obligationPayWaysCbWx;

  public final RelativeLayout obligationRlPayWaysZfb;

  public final CheckBox obligationPayWaysCbZfb;

  public final TextView obligationOrderTvTotalPay;

  /**
   * Declared between obligationOrderTvTotalPay and obligationOrderTvCount, so it takes slot 22 in
   * the subclass, like every field here whose slot follows its position.
   */
  public final TextView oblicationOrderTvTotalMoney;

  public final TextView obligationOrderTvCount;

  public final TextView obligationOrderTvPay;

  public final TextView obligationOrderTvPayNum;

  public final RelativeLayout obligationOrderRlGoPay;

  /**
   * Parameters follow slot order 1 to 26. Runs of parameters share a type, such as the consecutive
   * TextViews, so a shifted argument still compiles but puts the wrong view in a field.
   */
  protected ActivityObligationOrderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RelativeLayout obligationRlBuyType, CheckBox obligationBuySelf, CheckBox obligationBuyAgent, RelativeLayout obligationOrderRlStoreAddress, TextView obligationOrderName, TextView obligationOrderPhone, TextView obligationOrderStoreAddress, TextView obligationOrderStoreAddressAdd, RecyclerView obligationOrderRecycleOrder, TextView obligationTvOrderMoney, TextView obligationOrderTvDeliveryMoney, RelativeLayout obligationOrderRlVip, TextView oblicationOrderTvVipDiscountMoney, TextView obligationGoodsTvLuckyBeanContent, CheckBox obligationOrderCbLuckyBean, TextView obligationGoodsTvVipRemark, RelativeLayout obligationRlPayWaysWx, CheckBox obligationPayWaysCbWx, RelativeLayout obligationRlPayWaysZfb, CheckBox obligationPayWaysCbZfb, TextView obligationOrderTvTotalPay, TextView oblicationOrderTvTotalMoney, TextView obligationOrderTvCount, TextView obligationOrderTvPay, TextView obligationOrderTvPayNum, RelativeLayout obligationOrderRlGoPay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.obligationRlBuyType = obligationRlBuyType;
    this.obligationBuySelf = obligationBuySelf;
    this.obligationBuyAgent = obligationBuyAgent;
    this.obligationOrderRlStoreAddress = obligationOrderRlStoreAddress;
    this.obligationOrderName = obligationOrderName;
    this.obligationOrderPhone = obligationOrderPhone;
    this.obligationOrderStoreAddress = obligationOrderStoreAddress;
    this.obligationOrderStoreAddressAdd = obligationOrderStoreAddressAdd;
    this.obligationOrderRecycleOrder = obligationOrderRecycleOrder;
    this.obligationTvOrderMoney = obligationTvOrderMoney;
    this.obligationOrderTvDeliveryMoney = obligationOrderTvDeliveryMoney;
    this.obligationOrderRlVip = obligationOrderRlVip;
    this.oblicationOrderTvVipDiscountMoney = oblicationOrderTvVipDiscountMoney;
    this.obligationGoodsTvLuckyBeanContent = obligationGoodsTvLuckyBeanContent;
    this.obligationOrderCbLuckyBean = obligationOrderCbLuckyBean;
    this.obligationGoodsTvVipRemark = obligationGoodsTvVipRemark;
    this.obligationRlPayWaysWx = obligationRlPayWaysWx;
    this.obligationPayWaysCbWx = obligationPayWaysCbWx;
    this.obligationRlPayWaysZfb = obligationRlPayWaysZfb;
    this.obligationPayWaysCbZfb = obligationPayWaysCbZfb;
    this.obligationOrderTvTotalPay = obligationOrderTvTotalPay;
    this.oblicationOrderTvTotalMoney = oblicationOrderTvTotalMoney;
    this.obligationOrderTvCount = obligationOrderTvCount;
    this.obligationOrderTvPay = obligationOrderTvPay;
    this.obligationOrderTvPayNum = obligationOrderTvPayNum;
    this.obligationOrderRlGoPay = obligationOrderRlGoPay;
  }
}
