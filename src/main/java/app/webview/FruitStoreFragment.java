/*
 * Lists the goods of the current store and category page by page, 16 at a time, with
 * pull-to-refresh and load-more. init builds the list and sends the first request. httpSuccess
 * passes the goods to appendGoods, which advances page while the list is shorter than the server
 * total. A failed request or a non-ok status shows a failure view with retry. page, totalCount and
 * the adapter data are shared by the listeners and the callbacks.
 */
package app.webview;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.fruit.activity.FruitStoreDetailActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.YddGoodsList2Bean;
import com.draravia.ydd.bean.main.YddGoodsInfoBean;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.utils.YddUtils;

import app.common.base.BaseFragment3;
import app.common.http.RequestHelper;
import app.common.http.HttpCallback2;
import app.common.toast.ToastHelper;
import app.common.json.JsonUtils;
import app.adapter.FruitStoreAdapter;
import app.widget.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：果园专区
 */
public class FruitStoreFragment extends BaseFragment3 implements HttpCallback2 {
    /**
     * Request type checked in both callbacks to recognise the goods list reply.
     */
    public static final int REQUEST_GOODS_LIST = 0x01;
    public RefreshLayout refreshLayout;
    public LoadingLayout loadingLayout;
    public RecyclerView recyclerView;
    public FruitStoreAdapter adapter;
    public long storeId;
    /**
     * Next page to request, starting at 1; refresh resets it and only appendGoods advances it, so
     * load more asks for whatever page was set there.
     */
    public int page = 1;
    /**
     * Total count from the last ok reply, compared with the list length in appendGoods.
     */
    public int totalCount;
    public long categoryId;

    @Override
    public void onRetry() {

    }

    @Override
    public int setContentView() {
        return R.layout.act_fruit_store;
    }

    private void requestGoodsList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("goods_categroy_id", categoryId);
            jsonObject.put("page_size", 16);
            jsonObject.put("store_id", storeId);
            RequestHelper.request(HttpHelper.service().yddGoodsListV2(
                    HttpHelper.getRequestBody(jsonObject.toString())
            ), this, REQUEST_GOODS_LIST);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showLoadFailed() {
        loadingLayout.stopLoading();
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        // Retry requests the same page again, since page is left unchanged on failure.
        showLoadingFailed(R.drawable.not_data_icon, loadingLayout, v -> {
            loadingLayout.startLoading();
            requestGoodsList();
        }, "数据加载失败");
    }

    private void showLoadSuccess() {
        loadingLayout.stopLoading();
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        // After a first page the no-more-data flag is cleared and load more is enabled, which init
        // kept off until now.
        if (page == 1) {
            refreshLayout.resetNoMoreData();
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void init() {
        refreshLayout = (RefreshLayout) findView(com.fruitgarden.v2.ydd.R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        loadingLayout = (LoadingLayout) findView(R.id.loading_frame);
        loadingLayout.startLoading();

        recyclerView = (RecyclerView) findView(com.fruitgarden.v2.ydd.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FruitStoreAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 12.0F, 12.0F, 12.0F, 12.0F));

        storeId = YddUtils.getStoreId();
        categoryId = YddUtils.getGoodsCategroyId();
        requestGoodsList();
    }

    @Override
    public void setListeners() {
        super.setListeners();
        // Only a non-null item opens the detail screen, with its goods id under extras.goodsId.
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> {
            YddGoodsInfoBean bean = adapter.getItem(position);
            if (bean != null) {
                Bundle bundle = new Bundle();
                bundle.putString("extras.goodsId", bean.getGoods_id());
                jumpActivity(FruitStoreDetailActivity.class, bundle);
            }
        });
        // Refresh starts over at page 1; appendGoods then clears the old list.
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) refreshLayout -> {
            page = 1;
            requestGoodsList();
        });
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) refreshLayout -> requestGoodsList());
    }

    @Override
    public void httpFail(String response, int requestType) {
        showLoadFailed();
        if (REQUEST_GOODS_LIST == requestType) {
            ToastHelper.show("数据请求失败！");
        }
    }

    @Override
    public void httpSuccess(String response, int requestType) {
        timber.log.Timber.d(response, new Object[0]);
        if (REQUEST_GOODS_LIST == requestType) {
            // This runs before parsing, so a reply with a non-ok status ends with showLoadFailed
            // after it.
            showLoadSuccess();
            YddGoodsList2Bean goodsList2Bean = JsonUtils.fromJson(response, YddGoodsList2Bean.class);
            if (goodsList2Bean != null && "ok".equals(goodsList2Bean.getStatus())) {
                YddGoodsList2Bean.ResBean resBean = goodsList2Bean.getRes();
                if (resBean != null) {
                    totalCount = resBean.getTotal_count();
                    appendGoods(resBean.getGoods_list());
                }
            } else {
                showLoadFailed();
            }
        }
    }

    // 添加商品
    private void appendGoods(List<YddGoodsInfoBean> goodsList) {
        if (page == 1) {
            adapter.getData().clear();
        }
        // The check uses the list size before this reply is added. Example with totalCount 20:
        // page 1 clears the list, 0 < 20 so page becomes 2, and 16 items are added. Page 2 returns
        // 4, 16 < 20 so page becomes 3, and 4 are added. The next load more asks for page 3; since
        // 20 is not below 20, the layout is marked as having no more data.
        if (adapter.getData().size() < totalCount) {
            page++;
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // An empty page still goes through the page and no-more-data handling above before
        // returning.
        if (goodsList == null || goodsList.size() == 0) {
            return;
        }
        adapter.addData(goodsList);
    }
}
