/*
 * Completion callback for the mark-all-read request: success and error both just dismiss the
 * loading dialog handed in by MarkAllReadConfirmListener, so no result message is shown.
 */
package conversation.ui;

import com.draravia.ydd.dialog.LoadingDialog;
import com.tencent.qcloud.tim.uikit.base.LoadingCallBack;

public class MarkReadCallback implements LoadingCallBack {
    public final MarkAllReadConfirmListener owner;
    public final LoadingDialog dialog;

    public MarkReadCallback(MarkAllReadConfirmListener owner, LoadingDialog loadingDialog) {
        this.owner = owner;
        this.dialog = loadingDialog;
    }

    @Override
    public void onError() {
        this.dialog.dismissDialog();
    }

    @Override
    public void onSuccess() {
        this.dialog.dismissDialog();
    }
}
