/*
 * Reads the goods id from the intent, posts it to the goods detail endpoint, and lists the
 * comment_list of the answer in a RecyclerView through CommentAdapter. The activity is its own
 * HttpCallback2. The LoadingLayout covers the list from the request until httpSuccess or httpFail,
 * which then hide it and set the adapter, show an empty message, or show a failure that calls
 * loadComments again on a tap. The bottom bar's listener is handed the activity itself.
 */
package com.draravia.fruit.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.fruit.widget.FruitStoreDetailBottomBarView;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.main.YddGoodsDetailBean;
import com.draravia.ydd.bean.main.YddGoodsInfoBean;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.CommentAdapter;
import app.chat.setting.StoreCommentBarListener;
import app.common.http.HttpCallback2;
import app.common.http.RequestHelper;
import app.common.json.JsonUtils;

/**
 * All comments of a goods (extra "extras.goodsId"), with the bottom bar that orders it.
 */
public class FruitStoreCommentActivity extends BaseActivity implements HttpCallback2 {

    public String goodsId;
    public YddGoodsInfoBean goodsInfo;
    public RecyclerView commentList;
    public LoadingLayout loadingLayout;
    public FruitStoreDetailBottomBarView bottomBar;

    @Override
    public int getLayoutId() {
        return R.layout.act_fruit_store_comment;
    }

    @Override
    public void init() {
        initTitleBar("商品评价", true);
        // The key is the one FruitStoreDetailActivity puts in its bundle.
        goodsId = getIntent().getStringExtra(FruitStoreDetailActivity.EXTRAS_GOODS_ID);
        commentList = findView(R.id.recyclerView);
        loadingLayout = findView(R.id.loading_frame);
        bottomBar = findView(R.id.bottomBar);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        loadComments();
    }

    @Override
    public void setListeners() {
        bottomBar.setBottomBarListener(new StoreCommentBarListener(this));
    }

    private void loadComments() {
        // startLoading removes any earlier failure view and tap listener, so a retry starts again
        // from the spinner.
        loadingLayout.startLoading();
        JSONObject json = new JSONObject();
        try {
            json.put("goods_id", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This screen uses only the goods and comment_list parts of the detail answer.
        RequestHelper.request(HttpHelper.service().baseJava(AppConfig.URL + "api/goods/detail",
                HttpHelper.getRequestBody(json.toString())), this);
    }

    @Override
    public void httpSuccess(String body, int code) {
        YddGoodsDetailBean bean = JsonUtils.fromJson(body, YddGoodsDetailBean.class);
        // A body that fails to parse, a status other than "ok", or a missing res all lead to the
        // failure view with retry.
        if (bean == null || !"ok".equals(bean.getStatus()) || bean.getRes() == null) {
            showLoadingFailed(R.drawable.not_data_icon, loadingLayout, v -> loadComments(), "数据加载失败");
            return;
        }
        // goodsInfo is stored before the empty check, so it is set even when there are no
        // comments.
        goodsInfo = bean.getRes().getGoods();
        if (bean.getRes().getComment_list() == null || bean.getRes().getComment_list().isEmpty()) {
            // An empty list shows a message without a retry action.
            showEmptyView(R.drawable.not_data_icon, loadingLayout, "暂无评价");
            return;
        }
        loadingLayout.stopLoading();
        commentList.setAdapter(new CommentAdapter(this, bean.getRes().getComment_list()));
    }

    @Override
    public void httpFail(String msg, int code) {
        showLoadingFailed(R.drawable.not_data_icon, loadingLayout, v -> loadComments(), msg);
    }
}
