/*
 * Handles the server's reply to the comment sent by CommodityCommentDialog. On an ok status it
 * posts an OrderDetailEventBus event, shows a success toast and closes the dialog; on another
 * status it shows a failure toast and leaves the dialog open for a retry.
 */
package app.fruit.dialog;

import android.text.TextUtils;

import com.draravia.fruit.eventbus.OrderDetailEventBus;
import com.draravia.ydd.bean.PublishCommentBean;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;
import app.common.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class CommentCallback implements HttpCallback2 {

    public final CommodityCommentDialog commentDialog;

    public CommentCallback(CommodityCommentDialog commentDialog) {
        this.commentDialog = commentDialog;
    }

    @Override
    public void httpSuccess(String response,int request) {
        PublishCommentBean bean = JsonUtils.fromJson(response, PublishCommentBean.class);
        if(bean != null && bean.getStatus().equals("ok")){
            EventBus.getDefault().post(new OrderDetailEventBus());
            ToastUtils.show(commentDialog.getContext(), "评论成功!");
            commentDialog.dismiss();
        } else if (bean != null){
            ToastUtils.show(commentDialog.getContext(), "评论失败，请重试!");
        }
    }

    @Override
    public void httpFail(String errorMsg,int request) {
        // An empty or null error message falls back to the generic failure text.
        ToastUtils.show(commentDialog.getContext(), TextUtils.isEmpty(errorMsg) ? "评论失败，请重试!" : errorMsg);
    }
}
