/*
 * When clicked, shows a loading dialog and sends a follow request for the chat's peer as JSON. A
 * FollowCallback receives the reply and closes the dialog.
 */
package app.chat.action;

import android.view.View;

import com.draravia.ydd.dialog.LoadingDialog;
import com.draravia.ydd.http.HttpHelper;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import app.common.http.RequestHelper;
import app.common.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 点击 我要关注
 */
public class FollowClickListener implements View.OnClickListener {
    public final ChatPresenter host;
    public final ChatLayout chatLayout;

    public FollowClickListener(ChatPresenter host, ChatLayout chatLayout) {
        this.host = host;
        this.chatLayout = chatLayout;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is made on each click, so each request owns and dismisses its own.
        LoadingDialog loadingDialog = new LoadingDialog(ChatPresenter.getContext(host));
        loadingDialog.showDialog("操作中...");

        Map<String, String> map = new HashMap<>(1);
        // The request body holds one key, t_uid, set to the conversation id; an example body is
        // {"t_uid":"200"}.
        map.put("t_uid", this.chatLayout.getChatInfo().getId());
        String json = JsonUtils.toJson(map);
        RequestHelper.request(HttpHelper.service().addFollow(HttpHelper.getRequestBody(json)),
                new FollowCallback(this, loadingDialog), 0);
    }


}
