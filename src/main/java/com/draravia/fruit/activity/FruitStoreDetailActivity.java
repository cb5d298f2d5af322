/*
 * Posts the goods id from the intent to the goods detail endpoint behind a loading dialog. On
 * success it fills the binding's views from res: cover, title, tag labels, prices rounded to two
 * places, sales, the first comments with the total count, and the detail image URLs for
 * DetailImageAdapter. StoreDetailScrollListener and StoreDetailBarListener both receive the
 * activity itself and can use its public fields and setCurrentTab. Share passes goodsId to
 * GoodsOrderUtils, and the all-comments link starts FruitStoreCommentActivity with the same id
 * under EXTRAS_GOODS_ID.
 */
package com.draravia.fruit.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.draravia.commlib.base.DataBingBaseActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.main.CommentlistItemBean;
import com.draravia.ydd.bean.main.YddGoodsDetailBean;
import com.draravia.ydd.bean.main.YddGoodsInfoBean;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.databinding.ActFruitStoreDetailBinding;
import com.draravia.ydd.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CommentAdapter;
import app.adapter.DetailImageAdapter;
import app.chat.setting.StoreDetailBarListener;
import app.chat.setting.StoreDetailScrollListener;
import app.common.http.HttpCallback2;
import app.common.http.RequestHelper;
import app.common.json.JsonUtils;
import app.common.util.ImageLoader2;
import app.common.util.MoneyFormatter;
import app.game.helper.GoodsOrderUtils;

/**
 * A goods of the store (extra "extras.goodsId"): picture, title, tags and prices, its first
 * comments, the detail pictures; the toolbar fades in over the picture and its tabs follow the
 * section scrolled to; share asks for the goods' share picture; the bottom bar orders the goods.
 */
public class FruitStoreDetailActivity extends DataBingBaseActivity<ActFruitStoreDetailBinding> implements HttpCallback2 {

    /**
     * FruitStoreCommentActivity reads its goods id under this same key.
     */
    public static final String EXTRAS_GOODS_ID = "extras.goodsId";

    /** Comments shown here; the rest are on FruitStoreCommentActivity. */
    private static final int COMMENTS_SHOWN = 2;

    public String goodsId;
    public YddGoodsInfoBean goodsInfo;
    public DetailImageAdapter imageAdapter;
    /**
     * Starts at 1, the goods section, on the same 1-based scale that setCurrentTab uses.
     */
    public int currentTab = 1;

    @Override
    public int getLayoutId() {
        return R.layout.act_fruit_store_detail;
    }

    @Override
    public void init() {
        // The base title bar is hidden because the layout has its own toolbar with back and share
        // icons.
        hideTitleBarView();
        goodsId = getIntent().getStringExtra(EXTRAS_GOODS_ID);
        imageAdapter = new DetailImageAdapter();
        mViewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.recyclerView.setAdapter(imageAdapter);
        mViewBinding.rvComment.setLayoutManager(new LinearLayoutManager(this));
        // The toolbar starts transparent so the cover picture shows through it.
        mViewBinding.detailToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        loadDetail();
    }

    @Override
    public void setListeners() {
        mViewBinding.scrollView.setOnScrollChangeListener(new StoreDetailScrollListener(this));
        mViewBinding.bottomBar.setBottomBarListener(new StoreDetailBarListener(this));
        mViewBinding.ivBack.setOnClickListener(v -> finishActivity());
        mViewBinding.ivShare.setOnClickListener(v -> GoodsOrderUtils.requestGoodsShare(this, goodsId));
        mViewBinding.tvAllComment.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString(EXTRAS_GOODS_ID, goodsId);
            jumpActivity(FruitStoreCommentActivity.class, bundle);
        });
    }

    private void loadDetail() {
        // httpSuccess and httpFail both dismiss this dialog before doing anything else.
        showLoadingDialog("加载中...");
        JSONObject json = new JSONObject();
        try {
            json.put("goods_id", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHelper.request(HttpHelper.service().baseJava(AppConfig.URL + "api/goods/detail",
                HttpHelper.getRequestBody(json.toString())), this);
    }

    /** Marks the toolbar tab of a section: 1 goods, 2 comments, 3 detail. */
    public void setCurrentTab(int tab) {
        currentTab = tab;
        TextView[] titles = {mViewBinding.tvTitleGoods, mViewBinding.tvTitleComment, mViewBinding.tvTitleDetail};
        for (int i = 0; i < titles.length; i++) {
            // tab is 1-based and the array 0-based, so tab 2 colours titles[1], the comment title.
            // A tab outside 1..3 leaves every title in the plain colour.
            titles[i].setTextColor(i == tab - 1 ? Color.parseColor("#FF4D88") : Color.parseColor("#333333"));
        }
    }

    @Override
    public void httpSuccess(String body, int code) {
        dismissDialog();
        YddGoodsDetailBean bean = JsonUtils.fromJson(body, YddGoodsDetailBean.class);
        // res must hold goods as well. On failure the toast shows the answer's msg, or fixed text
        // if the body did not parse, and the page keeps its empty views with no retry.
        if (bean == null || !"ok".equals(bean.getStatus()) || bean.getRes() == null || bean.getRes().getGoods() == null) {
            toastShort(bean == null ? "数据有误" : bean.getMsg());
            return;
        }
        goodsInfo = bean.getRes().getGoods();
        ImageLoader2.load(mViewBinding.ivGoodsCover, goodsInfo.getGoods_thumbnail_url(), R.drawable.goods_item_bg, 0);
        mViewBinding.tvGoodsTitle.setText(goodsInfo.getGoods_title());
        // The tags get no content text. Fill and border share one colour with a 1 dp border, so
        // the border merges with the fill.
        mViewBinding.tvGoodsTags.setContentAndBgTag(goodsInfo.getTags(), "",
                ContextCompat.getColor(this, R.color.color_b98e33),
                ContextCompat.getColor(this, R.color.color_fef4e5),
                ContextCompat.getColor(this, R.color.color_fef4e5), 1);
        // Prices are rounded to two decimals, then formatted by MoneyFormatter, with a currency
        // sign in front.
        mViewBinding.tvGoodsPrice.setText("¥" + MoneyFormatter.format(MoneyFormatter.round(goodsInfo.getGoods_price(), 2)));
        mViewBinding.tvVipPrice.setText("会员价 ¥" + MoneyFormatter.format(MoneyFormatter.round(goodsInfo.getMember_goods_price(), 2)));
        mViewBinding.tvSales.setText(String.format("已售%d", goodsInfo.getSales_volume()));

        List<CommentlistItemBean> comments = bean.getRes().getComment_list();
        List<CommentlistItemBean> shown = new ArrayList<>();
        if (comments != null) {
            // At most COMMENTS_SHOWN comments are taken: 5 comments show 2, 1 shows 1, and a null
            // or empty list shows none. Copying into shown keeps the adapter off a view of the
            // answer's list.
            shown.addAll(comments.subList(0, Math.min(COMMENTS_SHOWN, comments.size())));
        }
        // The heading shows comment_total from the answer, not the list size, so it also counts
        // comments not shown here.
        mViewBinding.tvCommentCount.setText(String.format("评价(%d)", bean.getRes().getComment_total()));
        mViewBinding.rvComment.setAdapter(new CommentAdapter(this, shown));
        // The detail images go to the adapter that init set on recyclerView.
        imageAdapter.setNewData(bean.getRes().getDetail_urls());
    }

    @Override
    public void httpFail(String msg, int code) {
        dismissDialog();
        toastShort(msg);
    }
}
