/*
 * On click, shows a short toast and then, only if the fragment has a chat layout, turns a new
 * CustomMessageData into JSON with Gson and sends it as a custom message.
 */
package app.chat.action;

import android.view.View;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

// 自定义按钮2的点击事件
public class CustomButtonTwoListener implements View.OnClickListener {
    public final ChatPresenter.TestChatInputFragment chatHolder;
    public CustomButtonTwoListener(ChatPresenter.TestChatInputFragment fragment){
        this.chatHolder=fragment;
    }
    @Override
    public void onClick(View view) {
        ToastUtil.toastShortMessage("自定义的按钮2");
        // A null layout skips the send, but the toast has still been shown; the sent payload is
        // the same default CustomMessageData as button one's.
        if (chatHolder.getChatLayout()!=null){
            CustomMessageData data = new CustomMessageData();
            String json = new Gson().toJson(data);
            MessageInfo info = MessageInfoUtil.buildCustomMessage(json);
            chatHolder.getChatLayout().sendMessage(info,false);
        }

    }
}
