/*
 * Binds each video list entry into an item_video_player row with the author avatar and name, the
 * title, an optional goods card, and a horizontal strip of buyer avatars with a buyer count. The
 * adapter calls convert for each row, and convert hands the goods card to bindGoods only when a
 * goods name exists. The nested avatar strip is filled from the item's buyer image list. Clicks on
 * the coupon button and on the goods card are registered as child clicks, so the hosting screen
 * handles them through the adapter's child-click listener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draravia.fruit.bean.VideoBean;
import com.draravia.ydd.R;
import com.draravia.ydd.utils.DataBindingAdapters;
import com.draravia.ydd.widget.ScrollSpeedLinearLayoutManger;

import app.common.util.ImageLoader2;
import app.common.util.MoneyFormatter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VideoPlayerAdapter extends BaseQuickAdapter<VideoBean.ResBean.ListBean, BaseViewHolder> {


    public VideoPlayerAdapter() {
        super(R.layout.item_video_player);
    }

    /**
     * Fills the goods card. It is called only when the item has a goods name, which is also the
     * case where convert makes layout_goods visible.
     */
    private void bindGoods(BaseViewHolder helper, VideoBean.ResBean.ListBean item) {
        ImageView ivGoods = helper.getView(R.id.iv_pic);
        TextView tvTitle = helper.getView(R.id.tv_goods_name);
        TextView disPrice = helper.getView(R.id.tv_dis_price);
        TextView tvOldPrice = helper.getView(R.id.tv_o_price);
        TextView goCoupon = helper.getView(R.id.tv_go_coupon);
        // The price is rounded to two places first and then formatted for display.
        String price = MoneyFormatter.format(MoneyFormatter.round(item.getPrice(), 2));
        disPrice.setText(price);
        // The coupon badge is hidden when there is no discount or the platform code is 4.
        // Otherwise it shows the discount, rounded to two places, followed by the coupon suffix.
        if (item.getDiscount()== 0|| item.getPlatform() == 4) {
            helper.setGone(R.id.tv_coupon,false);
        } else {
            helper.setGone(R.id.tv_coupon,true);
            helper.setText(R.id.tv_coupon, MoneyFormatter.round(item.getDiscount(), 2) + "元券");
        }
        DataBindingAdapters.setTextLeftImage(tvTitle, item.getGoodsName(), item.getPlatform());
        // The button label follows the same rule as the badge: platform 4 or a zero discount shows
        // the buy label, and every other case shows the claim-coupon label.
        if (item.getPlatform() == 4) {
            goCoupon.setText("购买");
        } else {
            if (item.getDiscount() == 0) {
                goCoupon.setText("购买");
            } else {
                goCoupon.setText("领券");
            }
        }


        ImageLoader2.loadWithCorners(item.getGoodsPicUrl(), ivGoods, R.drawable.goods_item_bg, R.drawable.goods_item_bg, new int[]{5, 5, 0, 0, 0, 0, 5, 5});
    }

    @Override
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    public void convert(BaseViewHolder helper, VideoBean.ResBean.ListBean item) {
// 购买用户列表
        RecyclerView purchaseRecycler = helper.getView(R.id.itme_video_player_user_purchase_rv);

        RadiusTextView radiusTextView = helper.getView(R.id.itme_video_player_rtv);

        // A new horizontal layout manager and a new UserAvatarAdapter are built on every bind, so
        // a recycled row never keeps the previous item's avatar adapter.
        LinearLayoutManager userAvatarLayoutManager = new LinearLayoutManager(mContext);
        userAvatarLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        purchaseRecycler.setLayoutManager(userAvatarLayoutManager);

        UserAvatarAdapter userAvatarAdapter = new UserAvatarAdapter();
        purchaseRecycler.setAdapter(userAvatarAdapter);

        ScrollSpeedLinearLayoutManger linearLayoutManager = new ScrollSpeedLinearLayoutManger(mContext);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);

        ImageView authorImgIm = helper.getView(R.id.hrad_portrait);
        ImageView thumb = helper.getView(R.id.thumb);
        com.bumptech.glide.Glide.with(mContext)
                .load("")
                .placeholder(android.R.color.black)
                .into(thumb);
        TextView authorNameTv = helper.getView(R.id.video_palyer_name_tv);
        // An empty author image or name hides the matching view. Both branches set visibility
        // explicitly, so a recycled row does not keep the previous item's state.
        if (TextUtils.isEmpty(item.getAuthorImage())) {
            authorImgIm.setVisibility(View.GONE);
        } else {
            authorImgIm.setVisibility(View.VISIBLE);
            ImageLoader2.load(authorImgIm, item.getAuthorImage(), R.drawable.head_portrait, R.drawable.head_portrait, -1);
        }
        if (TextUtils.isEmpty(item.getAuthorName())) {
            authorNameTv.setVisibility(View.GONE);
        } else {
            authorNameTv.setVisibility(View.VISIBLE);
            authorNameTv.setText(item.getAuthorName());
        }
        helper.setText(R.id.tv_comm_reason, item.getTitle());

        // Goods card visibility is also reset on each bind, and bindGoods runs only in the visible
        // branch.
        if (TextUtils.isEmpty(item.getGoodsName())) {
            helper.getView(R.id.layout_goods).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.layout_goods).setVisibility(View.VISIBLE);
            bindGoods(helper, item);
        }

        userAvatarAdapter.setNewData(item.getBuysImages());

        radiusTextView.setText(item.getBuysAmount() + "人购买");

        // Registers child clicks for the coupon button and the goods card; they are handled by the
        // adapter's item-child-click listener.
        helper.addOnClickListener(new int[]{R.id.tv_go_coupon, R.id.layout_goods});
    }


}
