/*
 * Loads the user's shop orders from the order service one page of PAGE_SIZE at a time and shows
 * them in a list. Pull to refresh and the comment event both restart at page 1, which replaces the
 * list; load more appends the next page. Each request carries its page number as a tag that comes
 * back to httpSuccess or httpFail, and only a non-empty success moves pageNum on. Row buttons open
 * the delivery tracking dialog or the goods comment dialog.
 */
package com.draravia.ydd.activity.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.commlib.base.BaseActivity;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.fruit.eventbus.OrderDetailEventBus;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.mine.YddOrderListBean;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.utils.UIShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.common.http.HttpCallback2;
import app.common.http.RequestHelper;
import app.common.json.JsonUtils;
import app.common.util.ImageLoader2;
import app.common.util.MoneyFormatter;

/**
 * 我的订单: the user's shop orders, newest first, a page of PAGE_SIZE at a time (pull to refresh,
 * load more); a shipped order shows its delivery tracking, a received one not yet commented on
 * takes a comment (which refreshes the list).
 */
public class YddOrderManagementActivity extends BaseActivity implements HttpCallback2 {

    public static final int PAGE_SIZE = 10;
    public static final int STATUS_SHIPPED = 3, STATUS_RECEIVED = 4;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView orderList;
    public LoadingLayout loadingLayout;
    public BaseQuickAdapter<YddOrderListBean.OrderBean, BaseViewHolder> adapter;
    /** Next page to ask for, from 1. */
    public int pageNum = 1;

    @Override
    public int getLayoutId() {
        return R.layout.act_ydd_order_management;
    }

    @Override
    public void init() {
        initTitleBar("我的订单", true);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout = findView(com.fruitgarden.v2.ydd.R.id.refreshLayout);
        orderList = findView(com.fruitgarden.v2.ydd.R.id.recyclerView);
        loadingLayout = findView(R.id.loading_frame);
        adapter = new BaseQuickAdapter<YddOrderListBean.OrderBean, BaseViewHolder>(R.layout.item_ydd_order) {
            @Override
            protected void convert(BaseViewHolder helper, YddOrderListBean.OrderBean item) {
                helper.setText(R.id.tv_order_status, item.getStatus_name());
                helper.setText(R.id.tv_order_time, item.getCreate_time());
                // Rounds the total to two decimals before formatting and prefixes "¥".
                helper.setText(R.id.tv_order_money, "¥" + MoneyFormatter.format(MoneyFormatter.round(item.getTotal_money(), 2)));
                List<YddOrderListBean.GoodsBean> goods = item.getGoods();
                if (goods != null && !goods.isEmpty()) {
                    // Shows only the first goods, plus the count when there are more; for example,
                    // three goods with the first bought twice gives "title x2 等3件".
                    helper.setText(R.id.tv_order_goods, goods.get(0).getTitle() + " x" + goods.get(0).getAmount()
                            + (goods.size() > 1 ? " 等" + goods.size() + "件" : ""));
                    ImageLoader2.load(helper.getView(R.id.iv_order_goods), goods.get(0).getImg(), R.drawable.goods_item_bg, 0);
                } else {
                    helper.setText(R.id.tv_order_goods, "");
                    ImageLoader2.load(helper.getView(R.id.iv_order_goods), null, R.drawable.goods_item_bg, 0);
                }
                // setGone shows the view when the flag is true, so the tracking button appears
                // only for shipped orders (status 3).
                helper.setGone(R.id.tv_logistics, item.getStatus() == STATUS_SHIPPED);
                // The comment button needs a received order (status 4) not yet commented on
                // (comment_state 0) and at least one goods, because its click handler reads
                // goods.get(0).
                helper.setGone(R.id.tv_comment, item.getStatus() == STATUS_RECEIVED && item.getComment_state() == 0
                        && goods != null && !goods.isEmpty());
                // These child views report taps to the item child listener set in setListeners.
                helper.addOnClickListener(R.id.tv_logistics, R.id.tv_comment);
            }
        };
        orderList.setLayoutManager(new LinearLayoutManager(this));
        orderList.setAdapter(adapter);
        loadingLayout.startLoading();
        requestOrders();
    }

    @Override
    public void setListeners() {
        refreshLayout.setOnRefreshListener(layout -> {
            // Resetting to page 1 makes httpSuccess replace the list and clear the no-more-data
            // state.
            pageNum = 1;
            requestOrders();
        });
        // Asks for pageNum, which the last successful load has already moved past the pages shown.
        refreshLayout.setOnLoadMoreListener(layout -> requestOrders());
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            YddOrderListBean.OrderBean order = adapter.getItem(position);
            if (view.getId() == R.id.tv_logistics) {
                UIShow.showLogisticsInfoDialog(this, order.getOrderId());
            } else if (view.getId() == R.id.tv_comment) {
                // The comment is for the first goods' spu only, matching the row's text.
                UIShow.showCommodityCommentDiglog(this, order.getGoods().get(0).getSpu_id());
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A comment was made: the list starts over. */
    @Subscribe
    public void onEvent(OrderDetailEventBus event) {
        pageNum = 1;
        requestOrders();
    }

    private void requestOrders() {
        JSONObject json = new JSONObject();
        try {
            json.put("pageNum", pageNum);
            json.put("pageSize", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // pageNum is passed as the tag that comes back as page. A response therefore updates the
        // list for the page it answers, even if pageNum has changed since it was sent.
        RequestHelper.request(HttpHelper.service().baseJava(AppConfig.ORDER_URL + "order/list",
                HttpHelper.getRequestBody(json.toString())), this, pageNum);
    }

    @Override
    public void httpSuccess(String body, int page) {
        refreshLayout.finishRefresh();
        YddOrderListBean bean = JsonUtils.fromJson(body, YddOrderListBean.class);
        // A reply whose status is not "ok", or that has no res, is handled as a failure carrying
        // the server's message.
        if (bean == null || !"ok".equals(bean.getStatus()) || bean.getRes() == null) {
            httpFail(bean == null ? "数据加载失败" : bean.getMsg(), page);
            return;
        }
        List<YddOrderListBean.OrderBean> list = bean.getRes().getList();
        if (page == 1) {
            adapter.setNewData(list);
            refreshLayout.resetNoMoreData();
        } else if (list != null) {
            adapter.addData(list);
        }
        // This happens only when page 1 came back empty: an appended page cannot empty a list.
        if (adapter.getData().isEmpty()) {
            showEmptyView(R.drawable.not_data_icon, loadingLayout, "暂无订单");
            return;
        }
        loadingLayout.stopLoading();
        // pageNum moves on only here, so a failed load keeps the same page for the next try.
        pageNum = page + 1;
        // Stops load more once the list holds the total; for example, with a total of 25 the third
        // page brings the size to 25.
        if (adapter.getData().size() >= bean.getRes().getTotal()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void httpFail(String msg, int page) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // When the first page fails, the retry view replaces the list. A later page fails with
        // only a toast, and the rows already shown stay.
        if (page == 1) {
            showLoadingFailed(R.drawable.not_data_icon, loadingLayout, v -> {
                loadingLayout.startLoading();
                requestOrders();
            }, msg);
        } else {
            toastShort(msg);
        }
    }
}
