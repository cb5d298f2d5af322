/*
 * Turns inflated layout views of this module into their typed binding objects for Android data
 * binding. A layout resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small
 * local constant. The root view's tag string is then checked against the expected
 * "layout/<name>_0" form before the matching binding class is built. InnerLayoutIdLookup runs the
 * reverse direction, from tag string to resource id, and InnerBrLookup turns BR variable ids back
 * into names. Layouts this mapper does not know yield null or 0, and collectDependencies names two
 * further mappers.
 */
package com.draravia.ydd;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.draravia.ydd.databinding.ActChatSearchBindingImpl;
import com.draravia.ydd.databinding.ActFruitStoreDetailBindingImpl;
import com.draravia.ydd.databinding.ActivityAddressManagementBindingImpl;
import com.draravia.ydd.databinding.ActivityCouponListBindingImpl;
import com.draravia.ydd.databinding.ActivityEditAddressBindingImpl;
import com.draravia.ydd.databinding.ActivityMineBindingImpl;
import com.draravia.ydd.databinding.ActivityObligationOrderBindingImpl;
import com.draravia.ydd.databinding.ActivityOrderEvaluationBindingImpl;
import com.draravia.ydd.databinding.ActivityPickupCodeBindingImpl;
import com.draravia.ydd.databinding.ActivityShareGoodsBindingImpl;
import com.draravia.ydd.databinding.ActivityTestBindingImpl;
import com.draravia.ydd.databinding.ActivityYddOrderDetailsBindingImpl;
import com.draravia.ydd.databinding.AdapterYddOrderBindingImpl;
import com.draravia.ydd.databinding.AddressLoadingLayoutBindingImpl;
import com.draravia.ydd.databinding.AdpterAddressManagementBindingImpl;
import com.draravia.ydd.databinding.DialogBasketBindingImpl;
import com.draravia.ydd.databinding.DialogFruitBindingImpl;
import com.draravia.ydd.databinding.FragmentCouponBindingImpl;
import com.draravia.ydd.databinding.FragmentYddOrderBindingImpl;
import com.draravia.ydd.databinding.IncludeFruitStoreBottomBarBindingImpl;
import com.draravia.ydd.databinding.ItemOrderDetailsBindingImpl;
import com.draravia.ydd.databinding.ItemYddGoodsLabelBindingImpl;
import com.draravia.ydd.databinding.OrderTagItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 23 and must stay positive and distinct.
   * INTERNAL_LAYOUT_ID_LOOKUP returns 0 for a resource id it lacks, and getDataBinder treats any
   * value not above 0 as a layout it does not handle.
   */
  public static final int LAYOUT_ACTCHATSEARCH = 1;

  public static final int LAYOUT_ACTFRUITSTOREDETAIL = 2;

  public static final int LAYOUT_ACTIVITYADDRESSMANAGEMENT = 3;

  public static final int LAYOUT_ACTIVITYCOUPONLIST = 4;

  public static final int LAYOUT_ACTIVITYEDITADDRESS = 5;

  public static final int LAYOUT_ACTIVITYMINE = 6;

  public static final int LAYOUT_ACTIVITYOBLIGATIONORDER = 7;

  public static final int LAYOUT_ACTIVITYORDEREVALUATION = 8;

  public static final int LAYOUT_ACTIVITYPICKUPCODE = 9;

  public static final int LAYOUT_ACTIVITYSHAREGOODS = 10;

  public static final int LAYOUT_ACTIVITYTEST = 11;

  public static final int LAYOUT_ACTIVITYYDDORDERDETAILS = 12;

  public static final int LAYOUT_ADAPTERYDDORDER = 13;

  public static final int LAYOUT_ADDRESSLOADINGLAYOUT = 14;

  public static final int LAYOUT_ADPTERADDRESSMANAGEMENT = 15;

  public static final int LAYOUT_DIALOGBASKET = 16;

  public static final int LAYOUT_DIALOGFRUIT = 17;

  public static final int LAYOUT_FRAGMENTCOUPON = 18;

  public static final int LAYOUT_FRAGMENTYDDORDER = 19;

  public static final int LAYOUT_INCLUDEFRUITSTOREBOTTOMBAR = 20;

  public static final int LAYOUT_ITEMORDERDETAILS = 21;

  public static final int LAYOUT_ITEMYDDGOODSLABEL = 22;

  public static final int LAYOUT_ORDERTAGITEM = 23;

  /**
   * Maps each R.layout resource id of this module to its LAYOUT_* constant, so the switch in
   * getDataBinder works on compact numbers rather than resource ids. The 23 is the initial
   * capacity, matching the 23 entries put below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Filled once when the class loads. A new layout needs an entry here, a LAYOUT_* constant, a
    // switch case and an InnerLayoutIdLookup entry; without the entry here, getDataBinder returns
    // null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_chat_search, LAYOUT_ACTCHATSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_fruit_store_detail, LAYOUT_ACTFRUITSTOREDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address_management, LAYOUT_ACTIVITYADDRESSMANAGEMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coupon_list, LAYOUT_ACTIVITYCOUPONLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_address, LAYOUT_ACTIVITYEDITADDRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine, LAYOUT_ACTIVITYMINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_obligation_order, LAYOUT_ACTIVITYOBLIGATIONORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_evaluation, LAYOUT_ACTIVITYORDEREVALUATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pickup_code, LAYOUT_ACTIVITYPICKUPCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_goods, LAYOUT_ACTIVITYSHAREGOODS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test, LAYOUT_ACTIVITYTEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ydd_order_details, LAYOUT_ACTIVITYYDDORDERDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_ydd_order, LAYOUT_ADAPTERYDDORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_loading_layout, LAYOUT_ADDRESSLOADINGLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adpter_address_management, LAYOUT_ADPTERADDRESSMANAGEMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_basket, LAYOUT_DIALOGBASKET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fruit, LAYOUT_DIALOGFRUIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon, LAYOUT_FRAGMENTCOUPON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ydd_order, LAYOUT_FRAGMENTYDDORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_fruit_store_bottom_bar, LAYOUT_INCLUDEFRUITSTOREBOTTOMBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_details, LAYOUT_ITEMORDERDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ydd_goods_label, LAYOUT_ITEMYDDGOODSLABEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_tag_item, LAYOUT_ORDERTAGITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.draravia.commlib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this module owns, so a view from another library's layout
      // may lack a tag without error here. A missing tag on one of this module's own layouts
      // throws a RuntimeException rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag by equals against a literal string, so a tag of another type or
      // with a different suffix fails. The cases have to match the LAYOUT_* constants one to one;
      // a constant with no case falls out of the switch and returns null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTCHATSEARCH: {
          if ("layout/act_chat_search_0".equals(tag)) {
            return new ActChatSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for act_chat_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTFRUITSTOREDETAIL: {
          if ("layout/act_fruit_store_detail_0".equals(tag)) {
            return new ActFruitStoreDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for act_fruit_store_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDRESSMANAGEMENT: {
          if ("layout/activity_address_management_0".equals(tag)) {
            return new ActivityAddressManagementBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_address_management is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOUPONLIST: {
          if ("layout/activity_coupon_list_0".equals(tag)) {
            return new ActivityCouponListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_coupon_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITADDRESS: {
          if ("layout/activity_edit_address_0".equals(tag)) {
            return new ActivityEditAddressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINE: {
          if ("layout/activity_mine_0".equals(tag)) {
            return new ActivityMineBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOBLIGATIONORDER: {
          if ("layout/activity_obligation_order_0".equals(tag)) {
            return new ActivityObligationOrderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_obligation_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDEREVALUATION: {
          if ("layout/activity_order_evaluation_0".equals(tag)) {
            return new ActivityOrderEvaluationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_evaluation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICKUPCODE: {
          if ("layout/activity_pickup_code_0".equals(tag)) {
            return new ActivityPickupCodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pickup_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREGOODS: {
          if ("layout/activity_share_goods_0".equals(tag)) {
            return new ActivityShareGoodsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEST: {
          if ("layout/activity_test_0".equals(tag)) {
            return new ActivityTestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYYDDORDERDETAILS: {
          if ("layout/activity_ydd_order_details_0".equals(tag)) {
            return new ActivityYddOrderDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_ydd_order_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERYDDORDER: {
          if ("layout/adapter_ydd_order_0".equals(tag)) {
            return new AdapterYddOrderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_ydd_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDRESSLOADINGLAYOUT: {
          if ("layout/address_loading_layout_0".equals(tag)) {
            return new AddressLoadingLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for address_loading_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ADPTERADDRESSMANAGEMENT: {
          if ("layout/adpter_address_management_0".equals(tag)) {
            return new AdpterAddressManagementBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adpter_address_management is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBASKET: {
          if ("layout/dialog_basket_0".equals(tag)) {
            return new DialogBasketBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_basket is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRUIT: {
          if ("layout/dialog_fruit_0".equals(tag)) {
            return new DialogFruitBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fruit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUPON: {
          if ("layout/fragment_coupon_0".equals(tag)) {
            return new FragmentCouponBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTYDDORDER: {
          if ("layout/fragment_ydd_order_0".equals(tag)) {
            return new FragmentYddOrderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ydd_order is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEFRUITSTOREBOTTOMBAR: {
          if ("layout/include_fruit_store_bottom_bar_0".equals(tag)) {
            return new IncludeFruitStoreBottomBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_fruit_store_bottom_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERDETAILS: {
          if ("layout/item_order_details_0".equals(tag)) {
            return new ItemOrderDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_order_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMYDDGOODSLABEL: {
          if ("layout/item_ydd_goods_label_0".equals(tag)) {
            return new ItemYddGoodsLabelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_ydd_goods_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERTAGITEM: {
          if ("layout/order_tag_item_0".equals(tag)) {
            return new OrderTagItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for order_tag_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, or when its local number has no
    // case above.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Nested holder class: the JVM initialises it, and so builds sKeys, only on first access from
   * convertBrIdToString, not when DataBinderMapperImpl itself loads.
   */
  private static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      // Keys and names mirror the BR constants one for one. Snake_case and camelCase pairs such as
      // dialog_content (6) and dialogContent (7) are separate variables with separate ids.
      sKeys.put(0, "_all");
      sKeys.put(1, "orderDetailsGoods");
      sKeys.put(2, "data");
      sKeys.put(3, "detailsInfo");
      sKeys.put(4, "yddOrderInfo");
      sKeys.put(5, "btnReceiveText");
      sKeys.put(6, "dialog_content");
      sKeys.put(7, "dialogContent");
      sKeys.put(8, "addressinfo");
      sKeys.put(9, "goodsStatus");
      sKeys.put(10, "itemData");
      sKeys.put(11, "viewModel");
      sKeys.put(12, "state");
      sKeys.put(13, "btn_receive_text");
      sKeys.put(14, "orderTag");
      sKeys.put(15, "goodsInfo");
      sKeys.put(16, "bean");
    }
  }

  /**
   * Holds the tag-to-layout map used by getLayoutId; like InnerBrLookup, it is built on first
   * access rather than when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      // Tag strings here must equal the literals tested in getDataBinder. Otherwise a tag that
      // resolves to a layout id here would still be rejected there with IllegalArgumentException.
      sKeys.put("layout/act_chat_search_0", com.draravia.ydd.R.layout.act_chat_search);
      sKeys.put("layout/act_fruit_store_detail_0", com.draravia.ydd.R.layout.act_fruit_store_detail);
      sKeys.put("layout/activity_address_management_0", com.draravia.ydd.R.layout.activity_address_management);
      sKeys.put("layout/activity_coupon_list_0", com.draravia.ydd.R.layout.activity_coupon_list);
      sKeys.put("layout/activity_edit_address_0", com.draravia.ydd.R.layout.activity_edit_address);
      sKeys.put("layout/activity_mine_0", com.draravia.ydd.R.layout.activity_mine);
      sKeys.put("layout/activity_obligation_order_0", com.draravia.ydd.R.layout.activity_obligation_order);
      sKeys.put("layout/activity_order_evaluation_0", com.draravia.ydd.R.layout.activity_order_evaluation);
      sKeys.put("layout/activity_pickup_code_0", com.draravia.ydd.R.layout.activity_pickup_code);
      sKeys.put("layout/activity_share_goods_0", com.draravia.ydd.R.layout.activity_share_goods);
      sKeys.put("layout/activity_test_0", com.draravia.ydd.R.layout.activity_test);
      sKeys.put("layout/activity_ydd_order_details_0", com.draravia.ydd.R.layout.activity_ydd_order_details);
      sKeys.put("layout/adapter_ydd_order_0", com.draravia.ydd.R.layout.adapter_ydd_order);
      sKeys.put("layout/address_loading_layout_0", com.draravia.ydd.R.layout.address_loading_layout);
      sKeys.put("layout/adpter_address_management_0", com.draravia.ydd.R.layout.adpter_address_management);
      sKeys.put("layout/dialog_basket_0", com.draravia.ydd.R.layout.dialog_basket);
      sKeys.put("layout/dialog_fruit_0", com.draravia.ydd.R.layout.dialog_fruit);
      sKeys.put("layout/fragment_coupon_0", com.draravia.ydd.R.layout.fragment_coupon);
      sKeys.put("layout/fragment_ydd_order_0", com.draravia.ydd.R.layout.fragment_ydd_order);
      sKeys.put("layout/include_fruit_store_bottom_bar_0", com.draravia.ydd.R.layout.include_fruit_store_bottom_bar);
      sKeys.put("layout/item_order_details_0", com.draravia.ydd.R.layout.item_order_details);
      sKeys.put("layout/item_ydd_goods_label_0", com.draravia.ydd.R.layout.item_ydd_goods_label);
      sKeys.put("layout/order_tag_item_0", com.draravia.ydd.R.layout.order_tag_item);
    }
  }
}
