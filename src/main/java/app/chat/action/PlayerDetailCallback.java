/*
 * Handles player-detail replies for a chat with no active order. Every success stores the parsed
 * details in the presenter and sets the notice icon. If the player can take orders and has at
 * least one game, the first game is stored. Unless silent, the notice is then pinned with price,
 * service text and an order-now click handler. Otherwise the notice is hidden, except that in
 * silent mode the cannot-order path leaves it untouched.
 */
package app.chat.action;

import android.view.View;

import com.draravia.fruit.bean.PlayerDetailBean;
import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.common.json.JsonUtils;
import app.common.util.StringUtils;

/**
 * 在无订单状态时   陪玩详情 回调
 */
public class PlayerDetailCallback implements HttpCallback {
    public final ChatPresenter host;
    /**
     * When true, a success only refreshes the stored details and game bean and leaves the notice
     * alone, except that an empty game list still hides it.
     */
    public final boolean silent;


    public PlayerDetailCallback(ChatPresenter host, boolean silent) {
        this.host = host;
        this.silent = silent;
    }

    @Override
    public void httpFail(String tag, int id) {
        ToastUtil.toastLongMessage(tag);
    }

    @Override
    public void httpSuccess(String tag, int id) {
        // Details are stored before any check, so an unparsed or failed reply replaces earlier
        // details too.
        ChatPresenter.setPlayerDetail(this.host, JsonUtils.fromJson(tag, PlayerDetailBean.class));

        NoticeLayout noticeLayout1 = ChatPresenter.getChatLayout(this.host).getNoticeLayout();
        noticeLayout1.setIcon(R.drawable.icon_chat_five_game);

        if (ChatPresenter.getPlayerDetail(this.host) != null && "ok".equals(ChatPresenter.getPlayerDetail(this.host).getStatus())
                && ChatPresenter.getPlayerDetail(this.host).getRes() != null && ChatPresenter.getPlayerDetail(this.host).getRes().isCreateOrder()) {
            //可下单

            if (!StringUtils.isEmpty(ChatPresenter.getPlayerDetail(this.host).getRes().getGameList())) {
                //有游戏数据
                ChatPresenter.setGameBean(this.host,
                        ChatPresenter.getPlayerDetail(this.host).getRes().getGameList().get(0));
                // The silent return comes after setGameBean, so a silent check still makes the
                // first game available to later reorder taps.
                if (silent) {
                    //静默检查
                    return;
                }

                noticeLayout1.alwaysShow(true);
                // For example, a service price of 30 shows as "30萌币/小时".
                noticeLayout1.setCost(ChatPresenter.getPlayerDetail(this.host).getRes().getServicePrice() + "萌币/小时");
                // The string resource is formatted with the served-people count first, then the
                // recommended count.
                noticeLayout1.setGameDesc(String.format(ChatPresenter.getContext(this.host).getString(R.string.notice_service_desc),
                        ChatPresenter.getPlayerDetail(this.host).getRes().getServicePeopleNum(), ChatPresenter.getPlayerDetail(this.host).getRes().getRecommendedNum()));
                noticeLayout1.setIsConsumer(true);
                // Button type 2 is set together with the presenter's current update count.
                noticeLayout1.setBtnType(2, ChatPresenter.getUpdateCount(this.host));
                noticeLayout1.setOnNoticeClickListener(new GameWaitPayClickListener(this));
            } else {
                noticeLayout1.alwaysShow(false);
                noticeLayout1.setVisibility(View.GONE);
            }
        } else {
            if (silent) {
                return;
            }
            noticeLayout1.alwaysShow(false);
            noticeLayout1.setVisibility(View.GONE);
        }
    }


}
