/*
 * Handles the peer-detail reply when a chat opens and fills the title bar in one of two layouts,
 * chosen by the static TitleBarLayout.LoadMode. Mode 1 stores whether the peer follows back, sets
 * the title, and either hides the follow button for the customer-service uid or sets a flow code
 * and follow label. Mode 2 fills age, avatar, status, name and gender. Both modes then load
 * conversation messages with their own callback, even if the reply is not "ok", while a failed
 * request loads history instead. A nickname saved locally for this user pair wins over the
 * server's nickname.
 */
package app.chat.action;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.bean.OtherDetailBean;
import com.draravia.ydd.R;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.IChatProvider;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;

import app.common.json.JsonUtils;
import app.common.util.ImageLoader2;
import app.common.util.SpUtils;
import app.common.util.StringUtils;

/**
 * 获取关注状态 陪玩状态 回调
 */
public class UserDetailCallback implements HttpCallback {
    public final ChatLayout chatLayout;
    public final ChatPresenter host;
    /**
     * Key of the form currentUserId-peerId, for example "100-200", used to look up a saved
     * nickname.
     */
    public String conversationKey;
    /**
     * The saved nickname, or the empty default when none is found; it is read once, at
     * construction.
     */
    public String cachedNickname;


    public UserDetailCallback(ChatPresenter host, ChatLayout chatLayout) {
        this.host = host;
        this.chatLayout = chatLayout;


        // This reads chatLayout.getChatInfo(), so the chat info must be set before the callback is
        // built.
        this.conversationKey = ((YddUtils.getUserId()) + "-" + (chatLayout.getChatInfo().getId()));
        this.cachedNickname = (String) SpUtils.get(BaseApplication.getContext(),
                conversationKey, "");
    }

    /**
     * On failure, history loads through loadChatMessages rather than the enter-conversation load
     * used on success.
     */
    @Override
    public void httpFail(String tag, int id) {
        //直接加载历史数据
        ChatPresenter.getChatLayout(this.host).loadChatMessages(new LoadChatMessagesCallback(this));
    }

    @Override
    public void httpSuccess(String tag, int id) {
        // Any LoadMode other than 1 or 2 matches no case, so this method then loads no messages.
        switch (TitleBarLayout.LoadMode) {
            case 1: {
                OtherDetailBean response = JsonUtils.fromJson(tag, OtherDetailBean.class);
                if (response != null && "ok".equals(response.getStatus()) && response.getRes() != null) {
                    OtherDetailBean.ResBean detail = response.getRes();

                    //对方是否关注了我
                    boolean orderPaid = detail.getIf_follow_me() == 1;
                    // The flag stored as "order paid" is the peer's follow-back state
                    // (if_follow_me == 1); FollowCallback reads it later to pick its label.
                    ChatPresenter.setOrderPaid(this.host, orderPaid);

                    if (StringUtils.isEmpty(cachedNickname)) {
                        chatLayout.getTitleBar().setTitle(detail.getNickname(), ITitleBarLayout.POSITION.MIDDLE);
                    } else {
                        chatLayout.getTitleBar().setTitle(cachedNickname, ITitleBarLayout.POSITION.MIDDLE);
                    }

                    // The online text goes to the title bar in both follow branches but not in the
                    // customer-service branch.
                    String distanceOnline = detail.getOnline_str();
                    // The message layout is marked as a player's chat when the skill list is
                    // non-empty.
                    ChatPresenter.getChatLayout(this.host).getMessageLayout().setIsGod(!StringUtils.isEmpty(
                            detail.getSkill_list()));

                    IChatProvider flowProvider = ChatProvider.getInstance(chatLayout.getChatInfo().getId());

                    // The customer-service check needs the dictionary and its fruit config. If
                    // either is null, the peer is handled as a normal user.
                    if (YddUtils.getDictResBean() != null && YddUtils.getDictResBean().getFruitConfig() != null
                            && ChatPresenter.getChatLayout(this.host).getChatInfo().getId().equals(YddUtils.getDictResBean().getFruitConfig().getCustomerServiceUid())) {
                        //官方客服 不显示关注按钮
                        chatLayout.getTitleBar().getRightGroup().setVisibility(View.GONE);
                    } else if (detail.getIf_follow() == 1) {
                        // Already followed: the same codes and grey label as FollowCallback after
                        // a successful follow. That is 2024 and the friend label when the peer
                        // follows back, otherwise 2022 and the followed label.
                        chatLayout.getTitleBar().setDistanceOnline(distanceOnline);

                        String str;
                        if (ChatPresenter.isOrderPaid(this.host)) {
                            //已关注
                            if (flowProvider != null) {
                                flowProvider.addOrUpdateFlow(2024);
                            }
                            str = "好友";
                        } else {
                            //已关注
                            if (flowProvider != null) {
                                flowProvider.addOrUpdateFlow(2022);
                            }
                            str = "已关注";
                        }
                        chatLayout.getTitleBar().setMiddleClickVisible(false, str,
                                Color.parseColor("#999999"), Color.parseColor("#EDEDED"));
                    } else {
                        // Not followed: code 2023 if the peer follows back, else 2022; a red,
                        // clickable follow button is shown afterwards.
                        if (ChatPresenter.isOrderPaid(this.host)) {
                            if (flowProvider != null) {
                                flowProvider.addOrUpdateFlow(2023);
                            }
                        } else {
                            if (flowProvider != null) {
                                flowProvider.addOrUpdateFlow(2022);
                            }
                        }
                        chatLayout.getTitleBar().setDistanceOnline(distanceOnline);
                        chatLayout.getTitleBar().setMiddleClickVisible(true, "关注", Color.parseColor("#FB6554"));
                    }
                }
                //加载历史数据
                ChatPresenter.getChatLayout(this.host).enterConversationLoadMessages(new LoadConversationCallback(this));
            }
            break;
            case 2: {
                // Mode 2 parses the same bean but fills the profile-style title bar.
                OtherDetailBean response = JsonUtils.fromJson(tag, OtherDetailBean.class);
                if (response != null && "ok".equals(response.getStatus()) && response.getRes() != null) {
                    OtherDetailBean.ResBean detail = response.getRes();
                    if (!TextUtils.isEmpty(detail.getAbout_age())) {
                        // For example, about_age "95" shows as "95后"; an empty value leaves the
                        // age unset.
                        chatLayout.getTitleBar().setUserAge(detail.getAbout_age() + "后");
                    }
                    if (!TextUtils.isEmpty(detail.getAvatar())) {
                        ImageLoader2.load(chatLayout.getTitleBar().getUserHeadPortraitImg(),
                                detail.getAvatar(), 0, -1);
                    }

                    String distanceOnline = detail.getOnline_str();

                    // A null online string is shown as empty text.
                    chatLayout.getTitleBar().setUserLocationAndStatus(distanceOnline == null ? "" : distanceOnline);
                    // As in mode 1, the saved nickname wins over the server's nickname.
                    if (StringUtils.isEmpty(cachedNickname)) {
                        chatLayout.getTitleBar().setUserName(detail.getNickname());
                    } else {
                        chatLayout.getTitleBar().setUserName(cachedNickname);
                    }

                    // Gender 1 and 2 set the male and female icons; any other value leaves the
                    // image unchanged.
                    if (detail.getGender() == 1) {
                        chatLayout.getTitleBar().getUserSexImg().setImageResource(R.drawable.icon_man);
                    } else if (detail.getGender() == 2) {
                        chatLayout.getTitleBar().getUserSexImg().setImageResource(R.drawable.icon_woman);
                    }
                }

                //加载历史数据
                ChatPresenter.getChatLayout(this.host).enterConversationLoadMessages(new LoadConversationAltCallback(this));
            }
            break;
        }
    }
}
