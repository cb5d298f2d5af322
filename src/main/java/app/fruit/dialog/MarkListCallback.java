/*
 * Handles the reply to a tag list request made for a CommentDialog. It closes the loading dialog
 * in every case, and it also closes the CommentDialog itself on any failure. On a usable reply it
 * passes the tags to CommentDialog.showTags and, for anonymous owners, switches the dialog to
 * read-only.
 */
package app.fruit.dialog;

import com.draravia.fruit.bean.ListMarkBean;
import com.draravia.ydd.dialog.LoadingDialog;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;
import app.common.toast.ToastHelper;

public class MarkListCallback implements HttpCallback2 {

    public final CommentDialog owner;
    public final LoadingDialog loadingDialog;

    public MarkListCallback(CommentDialog owner, LoadingDialog loadingDialog) {
        this.owner = owner;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void httpFail(String errorMsg,int request) {
        ToastHelper.showToast("网络访问错误！");

        //关闭对话框
        loadingDialog.dismissDialog();
        owner.dismiss();
    }

    @Override
    public void httpSuccess(String response,int request) {
        //延迟一秒关闭
        CommentDialog.getHandler().postDelayed(loadingDialog::dismissDialog, 1000);

        //处理回调结果
        ListMarkBean listMarkBean = JsonUtils.fromJson(response, ListMarkBean.class);
        // Needs a parsed bean, status ok and at least one tag; an empty list counts as a failure
        // and closes the owner.
        if (listMarkBean != null && "ok".equals(listMarkBean.getStatus()) && listMarkBean.getRes() != null && listMarkBean.getRes().size() > 0) {
            CommentDialog.showTags(owner, CommentDialog.getTagGroup(owner), listMarkBean.getRes());

            if (CommentDialog.isAnonymous(owner))
                CommentDialog.enterReadOnly(owner);
        } else {
            ToastHelper.showToast("数据接口访问错误！");
            owner.dismiss();
        }
    }
}
