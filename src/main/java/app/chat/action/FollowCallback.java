/*
 * Handles the server reply to a follow request started by FollowClickListener. It closes the
 * loading dialog, then parses the reply. On an "ok" status it gives the chat's provider a flow
 * code and turns the title bar's follow button into a grey, non-clickable label. Which code and
 * label are used depends on ChatPresenter.isOrderPaid for the owning presenter.
 */
package app.chat.action;

import android.graphics.Color;

import com.draravia.ydd.bean.PublicBean;
import com.draravia.ydd.dialog.LoadingDialog;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.IChatProvider;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;
import app.common.toast.ToastHelper;

/**
 * 我要关注 回调
 */
public class FollowCallback implements HttpCallback2 {
    /**
     * The listener that sent the request; its chatLayout and presenter are read when the reply
     * arrives.
     */
    public final FollowClickListener owner;
    /**
     * The dialog the listener opened before sending; both outcomes dismiss it first.
     */
    public final LoadingDialog loadingDialog;

    public FollowCallback(FollowClickListener owner, LoadingDialog loadingDialog) {
        this.owner = owner;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void httpFail(String tag, int id) {
        loadingDialog.dismissDialog();
        // On failure the tag text itself is shown as the toast message.
        ToastHelper.show(tag);
    }

    @Override
    public void httpSuccess(String tag, int id) {
        loadingDialog.dismissDialog();
        // A null bean or any status other than "ok" falls through to the failure toast.
        PublicBean bean = JsonUtils.fromJson(tag, PublicBean.class);
        if (bean != null && "ok".equals(bean.getStatus())) {
            ToastHelper.show("关注成功！");
            // The provider is looked up by conversation id and may be null, so each flow update is
            // guarded.
            IChatProvider provider = ChatProvider.getInstance(owner.chatLayout.getChatInfo().getId());

            String str;
            // The paid case uses code 2024 and the friend label; otherwise it uses 2022 and the
            // followed label, the same pair UserDetailCallback uses for an already followed peer.
            if (ChatPresenter.isOrderPaid(owner.host)) {
                //已关注
                if (provider != null) {
                    provider.addOrUpdateFlow(2024);
                }
                str = "好友";
            } else {
                //已关注
                if (provider != null) {
                    provider.addOrUpdateFlow(2022);
                }
                str = "已关注";
            }
            owner.chatLayout.getTitleBar().setMiddleClickVisible(false, str, Color.parseColor("#999999"),
                    Color.parseColor("#EDEDED"));
        } else {
            ToastHelper.show("关注失败！");
        }
    }

}
