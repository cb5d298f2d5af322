/*
 * Shows a vertically paged video feed with a red-packet countdown. init builds one looping
 * VideoView, which playVideo moves into the current page's container. loadVideoList requests pages
 * of 8, and httpSuccess routes each answer by type to the list, promotion-link or goods-share
 * handling. A RedPacketTimer counts down redPacketRemainSeconds, extended to a later stored end
 * time. It restarts on becoming visible, on resuming playback and on a first-page load, and when
 * it ends the red-packet layout becomes clickable. setData advances pageNum and stops load-more
 * once every item is held.
 */
package app.webview;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.model.OpenType;
import com.draravia.commlib.BaseApplication;
import com.draravia.commlib.utils.NetworkUtils;
import com.draravia.commlib.videoplayer.controller.TikTokController;
import com.draravia.commlib.videoplayer.player.VideoView;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.commlib.widget.ViewPagerLayoutManager;
import com.draravia.fruit.bean.GoodsTaoBaoShareBean;
import com.draravia.fruit.bean.PromotionUrlBean;
import com.draravia.fruit.bean.VideoBean;
import com.draravia.fruit.eventbus.GoodsEventBus;
import com.draravia.fruit.eventbus.HideTabEventBus;
import com.draravia.ydd.R;
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.config.HttpApi;
import com.draravia.ydd.evenbus.LoginEventBus;
import com.draravia.ydd.http.RetrofitManager;
import com.draravia.ydd.utils.AlibcUtils;
import com.draravia.ydd.utils.FileDownload;
import com.draravia.ydd.utils.YddUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.chat2.ThirdPlatformUtils;
import app.adapter.VideoPlayerAdapter;
import app.fruit.dialog.TaobaoAuthDialog;
import app.log.LogUtils;

import app.common.base.BaseFragment2;
import app.common.http.HttpCallback2;
import app.common.http.RequestHelper;
import app.common.toast.ToastHelper;
import app.common.json.JsonUtils;
import app.common.util.StringUtils;
import app.common.util.SpUtils;
import app.common.ui.manager.AppManager;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class RedPacketVideoFragment extends BaseFragment2 implements HttpCallback2 {
    public static final int TYPE_VIDEO_LIST = 1;

    public static final int TYPE_RED_PACKET = 4;

    /**
     * Index into the adapter's data of the item being played. playVideo and the promotion-link
     * handling read it, and a login resets it to 0.
     */
    public int currentPosition = 0;
    public VideoPlayerAdapter adapter;
    /**
     * Page to request next. A value of 1 means a first load or refresh, and setData advances it
     * while the server total has not been reached.
     */
    public int pageNum = 1;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView videoList;
    public VideoView videoView;
    public TikTokController controller;
    /**
     * Mirrors setUserVisibleHint; onResume and setPlaybackActive restart playback only while it is
     * true.
     */
    public boolean userVisible;
    public LoadingLayout loadingLayout;
    /**
     * Server total from the last list answer; setData compares the number of held items against it
     * for paging and for the no-more-data state.
     */
    public int totalCount = 0;
    public String videoId;
    public static final int TYPE_PROMOTION_URL = 5;
    public PromotionUrlBean promotionUrl;
    /**
     * Set by the first non-empty refresh; setPlaybackActive and setUserVisibleHint start playback
     * only once it is true.
     */
    public boolean hasData = false;
    public boolean refreshing = false;
    public static final int TYPE_GOODS_SHARE = 8;
    public RelativeLayout redPacketLayout;
    public TextView redPacketCount;
    public ProgressBar progressBar;
    public RedPacketTimer redPacketTimer;
    /**
     * Length of the countdown in seconds; the progress shown is this total minus the seconds
     * remaining.
     */
    public int redPacketTotalSeconds = 120;
    /**
     * Written by RedPacketTimer on every tick, so a rebuilt timer continues from where the last
     * one stopped instead of starting again at 120.
     */
    public int redPacketRemainSeconds = 120;
    public boolean videoFirst;
    public ImageView backButton;


    @Override
    public int setContentView() {
        return R.layout.fragment_video_player;
    }

    /**
     * Passing true pauses the video and cancels the countdown. Passing false, while the fragment
     * is visible, rebuilds the countdown from the seconds remaining and plays the current item if
     * data exists.
     */
    public void setPlaybackActive(boolean active) {
        if (active) {
            if (videoView != null) {
                videoView.pause();
            }

            if (redPacketTimer != null) {
                redPacketTimer.cancel();
            }
        } else {
            if (userVisible) {
                //红包倒计时
                long endTime = (long) SpUtils.get(BaseApplication.getContext(), "sp_global_red_time", 0L);
                // This check only ever extends the countdown. If the stored end time lies further
                // off than the seconds remaining, those seconds become the time left until it. For
                // example, 30 s remaining and an end time 90 s away gives 90. A stored 0 means no
                // end time.
                if (endTime != 0 && System.currentTimeMillis() + redPacketRemainSeconds * 1000 < endTime) {
                    redPacketRemainSeconds = (int) ((endTime - System.currentTimeMillis()) / 1000);
                }
                // A new timer is built because a CountDownTimer's length is fixed at construction
                // and the remaining seconds may have changed.
                redPacketTimer = new RedPacketTimer(redPacketRemainSeconds * 1000, 1000);
                redPacketTimer.start();
                if (null != progressBar) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                if (hasData) {
                    playVideo(currentPosition);
                }
            }
        }
    }

    /**
     * The argument keys "video" and "videoFirst" are read back in onCreate.
     */
    public static RedPacketVideoFragment newInstance(String videoId, boolean videoFirst) {
        Bundle args = new Bundle();
        args.putString("video", videoId);
        args.putBoolean("videoFirst", videoFirst);
        RedPacketVideoFragment fragment = new RedPacketVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init() {
        // EventBus throws on a second registration, so registration is checked first; the bus
        // delivers onLoginSuccess.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        backButton = (ImageView) findView(R.id.ivBack);
        refreshLayout = findView(com.fruitgarden.v2.ydd.R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(false);
        videoList = findView(com.fruitgarden.v2.ydd.R.id.recyclerView);
        loadingLayout = findView(R.id.loading_frame);
        redPacketLayout = findView(R.id.redPacketRl);
        redPacketCount = findView(R.id.redPacketTvCount);
        progressBar = findView(R.id.progressBar);
        progressBar.setProgress(0);
        adapter = new VideoPlayerAdapter();

        // One player view is shared by every page of the feed; playVideo re-parents it into the
        // item being shown.
        videoView = new VideoView(getActivity());
        videoView.setLooping(true);

        //普通播放器配置
        controller = new TikTokController(getActivity());
        videoView.setVideoController(controller);

        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(
                getActivity(), OrientationHelper.VERTICAL);
        videoList.setLayoutManager(viewPagerLayoutManager);
        videoList.setAdapter(adapter);
        viewPagerLayoutManager.setOnViewPagerListener(new PagerListener(this));
        // The loading layout stays up until the first list answer either stops it or replaces it
        // with a failure view.
        loadingLayout.startLoading();
        loadVideoList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoId = getArguments().getString("video");
            videoFirst = getArguments().getBoolean("videoFirst", false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != videoView) {
            videoView.release();
        }

        if (null != redPacketTimer) {
            redPacketTimer.cancel();
        }
        AppManager.instance().releaseVideoPlayer();
    }

    @Override
    public void httpFail(final String msg, int type) {
        // A failed first page replaces the feed with a retry view; a failed later page only ends
        // the refresh and load-more animations.
        if (type == TYPE_VIDEO_LIST) {
            if (pageNum == 1) {
                showLoadingFailed(R.drawable.not_data_icon, loadingLayout, view -> loadVideoList(), "" + msg);
            } else {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }
        // This check applies to every request type and runs after the branch above, so with no
        // network its message replaces the server's.
        if (!NetworkUtils.isConnected()) {
            showLoadingFailed(R.drawable.not_data_icon, loadingLayout, view -> loadVideoList(), "暂无网络，点击重试");
        }
    }

    private void setData(boolean isRefresh, List<VideoBean.ResBean.ListBean> list) {
        final int size = list == null ? 0 : list.size();
        // Compares the count from before this page is added (none on a refresh), so pageNum
        // advances whenever the server total had not yet been reached. Example: with 8 items held
        // and a total of 20, the arrival of page 2 moves pageNum to 3.
        if ((isRefresh ? 0 : adapter.getData().size()) < totalCount) {
            pageNum++;
        }
        // An empty refresh leaves the old adapter data and hasData unchanged and shows the empty
        // view over them.
        if (isRefresh) {
            if (size > 0) {
                hasData = true;
                adapter.setNewData(list);
            } else {
                //暂无数据

                showEmptyView(R.drawable.not_data_icon, loadingLayout, "暂无数据", "好像去其他星球了");
            }
        } else {
            if (size > 0) {
                adapter.addData(list);
            }
        }

        // Equality ends paging. For example, 20 items held after pages of 8, 8 and 4, with a total
        // of 20, disables load more.
        if (adapter.getData().size() == totalCount) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {

            refreshLayout.finishLoadMore();
        }

    }

    void playVideo(int pos) {
        // Returns without playing when there is no data or no item view is attached yet.
        if (adapter.getData().isEmpty()) {
            return;
        }
        if (videoList.getChildCount() < 1) {
            return;
        }
        // Takes the container from the first child that the RecyclerView has attached.
        FrameLayout playerContainer = videoList.getChildAt(0).findViewById(R.id.container);

        // Loading an empty address leaves only the black placeholder, which clears the previous
        // video's frame from the thumbnail.
        Glide.with(this).load("").placeholder(android.R.color.black).into(controller.getThumb());

        final View v = videoView;
        ViewParent parent = v.getParent();
        // A view can have only one parent, so the shared player is removed from the previous
        // item's container before it is added here.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(v);
        }
        playerContainer.addView(v);
        VideoBean.ResBean.ListBean data = adapter.getData().get(pos);
        videoView.setUrl(data.getVideoUrl()); //设置视频地址
        videoView.setScreenScale(0);
        videoView.start();
    }

    /**
     * The body carries pageNum, a page size of 8 and videoId when one is set. The answer returns
     * to httpSuccess or httpFail as TYPE_VIDEO_LIST. On a JSON error the exception is only printed
     * and no request is sent.
     */
    private void loadVideoList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", 8);
            if (!StringUtils.isEmpty(videoId)) {
                jsonObject.put("videoId", videoId);
            }
            String json = jsonObject.toString();
            RequestHelper.request(RetrofitManager.getInstance().createService(HttpApi.class)
                            .getVideoList(AppConfig.ORDER_URL + "video/list2", RetrofitManager.getInstance().getRequestBody(json)),
                    this, TYPE_VIDEO_LIST);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Subscribe
    public void onLoginSuccess(LoginEventBus eventBus) {
        // After a login that leaves a token, the feed reloads from the first page and the first
        // item.
        if (!TextUtils.isEmpty(YddUtils.getToken())) {
            pageNum = 1;
            currentPosition = 0;
            loadVideoList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            // Resumes only while the fragment is visible, so coming back to the app with another
            // tab shown does not start playback that cannot be seen.
            if (userVisible) {
                videoView.resume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void setListeners() {
        super.setListeners();
        backButton.setOnClickListener(new BackClickListener(this));
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            VideoBean.ResBean.ListBean item = (VideoBean.ResBean.ListBean) adapter.getItem(position);
            // The clicked child's id tells download, goods card and coupon button apart; the goods
            // card and the coupon button post the same event.
            if (view.getId() == R.id.tv_download) {
                ToastHelper.show((CharSequence) "下载");
                if (item != null) {
                    FileDownload.fileDownload(item.getVideoUrl(), AppConfig.VIDEO_DOWN_PATH, "", new DownloadProgressListener(this));
                }

            } else if (view.getId() == R.id.layout_goods) {
                //商品详情
                postGoodsEvent(item);
            } else if (view.getId() == R.id.tv_go_coupon) {
                postGoodsEvent(item);
            }
        });

        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            // Pull to refresh starts again at page 1, which httpSuccess treats as a full reload.
            pageNum = 1;
            refreshing = true;
            loadVideoList();
        });

        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) refreshLayout -> {
            // Load more sends the current pageNum, which setData already advanced after the
            // previous page.
            loadVideoList();
        });

        redPacketLayout.setOnClickListener(new RedPacketReceiveClickListener(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // Posted on every visibility change, carrying the new value.
        EventBus.getDefault().post(new HideTabEventBus(isVisibleToUser));
        if (isVisibleToUser) {
            //红包倒计时
            long endTime = (long) SpUtils.get(BaseApplication.getContext(), "sp_global_red_time", 0L);
            if (endTime != 0 && System.currentTimeMillis() + redPacketRemainSeconds * 1000 < endTime) {
                redPacketRemainSeconds = (int) ((endTime - System.currentTimeMillis()) / 1000);
            }
            // Any running timer is cancelled first so that two countdowns never tick at once.
            if (null != redPacketTimer) {
                redPacketTimer.cancel();
            }
            redPacketTimer = new RedPacketTimer(redPacketRemainSeconds * 1000, 1000);
            redPacketTimer.start();
            if (null != progressBar) {
                progressBar.setVisibility(View.VISIBLE);
            }

            if (hasData) {
                playVideo(currentPosition);
            }
        } else {
            if (null != videoView) {
                videoView.pause();
            }

            if (null != redPacketTimer) {
                redPacketTimer.cancel();
            }
        }
    }

    @Override
    public void httpSuccess(String result, int type) {
        if (TYPE_VIDEO_LIST == type) {
            Timber.i("getVideoList  %s", result);
            VideoBean betainfo = JsonUtils.fromJson(result, VideoBean.class);
            // A missing body, a status other than "ok" or a null list counts as failure and is
            // handled like httpFail.
            if (betainfo == null || !"ok".equals(betainfo.getStatus()) || betainfo.getRes().getList() == null) {
                if (pageNum == 1) {
                    showLoadingFailed(R.drawable.not_data_icon, loadingLayout, view -> loadVideoList(), "数据加载失败");
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            } else {
                loadingLayout.stopLoading();
                // The new total is stored before setData so that paging compares against it.
                totalCount = betainfo.getRes().getTotal();
                // pageNum is still 1 here because setData has not yet advanced it, so this branch
                // means a first load or a refresh.
                if (pageNum == 1) {
                    videoView.release();
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishRefresh();
                    // Clears any earlier no-more-data state so that a refreshed feed can page
                    // again.
                    refreshLayout.resetNoMoreData();
                    setData(true, betainfo.getRes().getList());
                    videoList.postDelayed(new TickRunnable(this), 200);

                    //红包倒计时
                    long endTime = (long) SpUtils.get(BaseApplication.getContext(), "sp_global_red_time", 0L);
                    if (endTime != 0 && System.currentTimeMillis() + redPacketRemainSeconds * 1000 < endTime) {
                        redPacketRemainSeconds = (int) ((endTime - System.currentTimeMillis()) / 1000);
                    }
                    if (null != redPacketTimer) {
                        redPacketTimer.cancel();
                    }
                    redPacketTimer = new RedPacketTimer(redPacketRemainSeconds * 1000, 1000);
                    redPacketTimer.start();
                    if (null != progressBar) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    setData(false, betainfo.getRes().getList());
                }
            }
        } else if (type == TYPE_PROMOTION_URL) {
            dismissDialog();
            LogUtils.logLong("link  ", result);
            promotionUrl = JsonUtils.fromJson(result, PromotionUrlBean.class);
            if (promotionUrl != null && "ok".equals(promotionUrl.getStatus()) && !TextUtils.isEmpty(promotionUrl.getRes())) {
                // The platform of the item at currentPosition decides where the link opens: 1
                // opens it in ThirdPlatformWebViewActivity and 3 through ThirdPlatformUtils. Any
                // other platform does nothing.
                if (adapter.getData().get(currentPosition).getPlatform() == 1) {
                    //webview 打开推广链接
                    Bundle bundle = new Bundle();
                    bundle.putString("extras.url", promotionUrl.getRes());
                    bundle.putString("extras.title", "");
                    jumpActivity(ThirdPlatformWebViewActivity.class, bundle);
                } else if (adapter.getData().get(currentPosition).getPlatform() == 3) {
                    if (getActivity() != null)
                        ThirdPlatformUtils.openKeplerPage(getActivity(), promotionUrl.getRes(), 50);
                }
            } else {
                toastShort("领券失败");
            }
        } else if (TYPE_GOODS_SHARE == type) {
            dismissDialog();
            GoodsTaoBaoShareBean taoBaoShareBean = JsonUtils.fromJson(result, GoodsTaoBaoShareBean.class);
            if (taoBaoShareBean != null && "ok".equals(taoBaoShareBean.getStatus())) {
                // Any res status other than 1 or 2 does nothing.
                if (taoBaoShareBean.getRes().getStatus() == 1) {
                    //已经授权
                    if (getActivity() != null) {
                        AlibcUtils mAlibcUtils = new AlibcUtils();
                        mAlibcUtils.openUrl(getActivity(), taoBaoShareBean.getRes().getGoods_url(), OpenType.Native);
                    }
                } else if (taoBaoShareBean.getRes().getStatus() == 2) {
                    //未授权
                    if (getActivity() != null)
                        new TaobaoAuthDialog(getActivity(), taoBaoShareBean.getRes().getGet_code_url()).show();
                }
            }

        }
    }

    /**
     * Sends an empty JSON object; the answer goes to RedPacketCallback, not to httpSuccess.
     */
    void receiveRedPacket() {
        Map<String, Object> requestMap = new HashMap<>();
        String json = JsonUtils.toJson(requestMap);
        RequestHelper.request(RetrofitManager.getInstance().createService(HttpApi.class)
                        .ReceiveVideoRed(RetrofitManager.getInstance().getRequestBody(json)),
                new RedPacketCallback(this));
    }

    private void postGoodsEvent(VideoBean.ResBean.ListBean item) {
        // The item must not be null; its goods id and platform go into the event.
        EventBus.getDefault().post(new GoodsEventBus(item.getGoodsId(), item.getPlatform()));
    }

    /**
     * Declared as an inner class so that each tick can update the fragment's views and
     * redPacketRemainSeconds.
     */
    class RedPacketTimer extends CountDownTimer {

        public RedPacketTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The red packet stays unclickable while the countdown runs and becomes clickable only
            // in onFinish.
            redPacketLayout.setClickable(false);
            redPacketRemainSeconds = (int) (millisUntilFinished / 1000);
            redPacketCount.setText(String.valueOf(redPacketRemainSeconds));
            LogUtils.logLong("onTick", "" + (redPacketTotalSeconds - redPacketRemainSeconds));
            // For example, with a total of 120 and 90 seconds left, the progress is 30.
            progressBar.setProgress(redPacketTotalSeconds - redPacketRemainSeconds);
        }

        @Override
        public void onFinish() {
            LogUtils.logLong("onTick", "onFinish");
            redPacketLayout.setClickable(true);
            redPacketCount.setText("开");
            progressBar.setVisibility(View.GONE);
        }
    }
}
