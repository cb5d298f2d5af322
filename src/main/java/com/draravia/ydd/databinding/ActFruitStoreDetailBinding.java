/*
 * Gives code that inflates act_fruit_store_detail typed, final references to 21 of its views, from
 * the scroll view and toolbar views to the comment list and bottom bar. The constructor only
 * stores what it is given, with no observable fields of its own. ActFruitStoreDetailBindingImpl
 * finds the views and passes them in, so a field added or removed here must be matched in that
 * class's ID table and super call.
 */
package com.draravia.ydd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.draravia.commlib.widget.TagTextView;
import com.draravia.fruit.widget.FruitStoreDetailBottomBarView;

/**
 * Binding of layout act_fruit_store_detail, as the data-binding compiler generates it.
 */
public abstract class ActFruitStoreDetailBinding extends ViewDataBinding {
  public final NestedScrollView scrollView;

  public final FrameLayout lyVideo;

  public final View line1;

  public final View line2;

  public final RecyclerView recyclerView;

  public final LinearLayout detailToolbar;

  public final TextView tvTitleGoods;

  public final TextView tvTitleComment;

  public final TextView tvTitleDetail;

  public final ImageView ivBack;

  public final ImageView ivShare;

  public final ImageView ivGoodsCover;

  public final TextView tvGoodsTitle;

  /**
   * Typed as TagTextView from com.draravia.commlib.widget rather than a plain TextView, so callers
   * get that class's own methods on this view.
   */
  public final TagTextView tvGoodsTags;

  public final TextView tvGoodsPrice;

  public final TextView tvVipPrice;

  public final TextView tvSales;

  public final TextView tvCommentCount;

  public final RecyclerView rvComment;

  public final TextView tvAllComment;

  /**
   * Typed as FruitStoreDetailBottomBarView, so the cast in the subclass throws ClassCastException
   * at construction if the layout declares another view class under this ID.
   */
  public final FruitStoreDetailBottomBarView bottomBar;

  /**
   * Parameters arrive in the order of the subclass's binding slots 1 to 21. _localFieldCount is
   * the number of observable fields the binding may watch, which is 0 for this layout.
   */
  protected ActFruitStoreDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, NestedScrollView scrollView, FrameLayout lyVideo, View line1, View line2, RecyclerView recyclerView, LinearLayout detailToolbar, TextView tvTitleGoods, TextView tvTitleComment, TextView tvTitleDetail, ImageView ivBack, ImageView ivShare, ImageView ivGoodsCover, TextView tvGoodsTitle, TagTextView tvGoodsTags, TextView tvGoodsPrice, TextView tvVipPrice, TextView tvSales, TextView tvCommentCount, RecyclerView rvComment, TextView tvAllComment, FruitStoreDetailBottomBarView bottomBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.lyVideo = lyVideo;
    this.line1 = line1;
    this.line2 = line2;
    this.recyclerView = recyclerView;
    this.detailToolbar = detailToolbar;
    this.tvTitleGoods = tvTitleGoods;
    this.tvTitleComment = tvTitleComment;
    this.tvTitleDetail = tvTitleDetail;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.ivGoodsCover = ivGoodsCover;
    this.tvGoodsTitle = tvGoodsTitle;
    this.tvGoodsTags = tvGoodsTags;
    this.tvGoodsPrice = tvGoodsPrice;
    this.tvVipPrice = tvVipPrice;
    this.tvSales = tvSales;
    this.tvCommentCount = tvCommentCount;
    this.rvComment = rvComment;
    this.tvAllComment = tvAllComment;
    this.bottomBar = bottomBar;
  }
}
