/*
 * Asks the user to confirm or decline the start of an order's service. It shows the planned start
 * time and, when one is given, a custom title. Either button calls the optional listener, reports
 * the choice to the message-callback endpoint with operation 1 or 0 keyed by the message id, and
 * then closes the dialog. Both cancel paths are turned off, so the buttons are the only way out.
 * The report's reply goes to OrderConfirmCallback, along with this dialog, the loading dialog and
 * the operation.
 */
package app.fruit.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.draravia.ydd.R;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.dialog.LoadingDialog;
import com.draravia.ydd.http.HttpHelper;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;

import com.flyco.dialog.widget.base.BaseDialog;
import app.common.http.RequestHelper;
import app.common.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于订单开始服务时的提示
 */
public class ServiceStartDialog extends BaseDialog<ServiceStartDialog> {

    private TextView timeView, confirmButton, cancelButton;
    private String title;

    public interface ServiceStartListener {
        void onSureClick();

        void onCancelClick();
    }

    private ServiceStartListener listener;
    private CustomMsgStringBean.MessageDataBean messageBean;
    private String messageId;

    /**
     * messageBean must not be null, because its message id is read here.
     */
    public ServiceStartDialog(Context context, CustomMsgStringBean.MessageDataBean messageBean) {
        super(context);
        this.messageBean = messageBean;
        this.messageId=messageBean.getMessageId();
    }

    /**
     * The title replaces the layout's title only when it is non-empty.
     */
    public ServiceStartDialog(Context context, CustomMsgStringBean.MessageDataBean messageBean,String title) {
        super(context);
        this.messageBean = messageBean;
        this.messageId=messageBean.getMessageId();
        this.title=title;
    }

    public static void open(Context context, CustomMsgStringBean.MessageDataBean messageBean) {
        ServiceStartDialog dialog = new ServiceStartDialog(context, messageBean);
        dialog.show();
    }

    public static void openWithTitle(Context context, CustomMsgStringBean.MessageDataBean messageBean,String title) {
        ServiceStartDialog dialog = new ServiceStartDialog(context, messageBean,title);
        dialog.show();
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_service_start, null);
        timeView = inflate.findViewById(R.id.service_time);
        confirmButton = inflate.findViewById(R.id.confirmTvSure);
        cancelButton = inflate.findViewById(R.id.confirmTvCancel);
        TextView serviceTitle=inflate.findViewById(R.id.service_title);
        // This needs messageBean's extra message to be non-null to read the planned start time.
        timeView.setText("订单原计划于" + messageBean.getExtraMessage().getServiceStartTime() + "");
        if(!StringUtils.isEmpty(title)){
            serviceTitle.setText(title);
        }
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // With the back key and outside touches both off, only the two buttons can close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        widthScale(0.8f);
        // The order is listener first, then the report, then dismissal. The dialog closes without
        // waiting for the report's reply.
        confirmButton.setOnClickListener((v -> {
            if (listener != null) {
                listener.onSureClick();
            }
            // Operation 1 records confirmation and 0 records cancellation, for the same message
            // id.
            reportOperation(messageId, 1);
            ServiceStartDialog.this.dismiss();
        }));

        cancelButton.setOnClickListener((v -> {
            if (listener != null) {
                listener.onCancelClick();
            }
            reportOperation(messageId, 0);
            ServiceStartDialog.this.dismiss();
        }));
    }

    /**
     * A listener set after a click misses that click; a null listener just skips the callback.
     */
    public void setListener(ServiceStartListener listener) {
        this.listener = listener;
    }

    public ServiceStartListener getListener() {
        return listener;
    }

    public CustomMsgStringBean.MessageDataBean getMessageBean() {
        return messageBean;
    }

    /**
     * This builds a body with messageId and operation. The loading dialog is shown here and
     * handed, with the operation, to OrderConfirmCallback.
     */
    private void reportOperation(String messageId, int operation) {
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.showDialog("");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("messageId", messageId);
            jsonObject.put("operation", operation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHelper.request(HttpHelper.service().baseJava(AppConfig.GAME_MESSAGE_CALLBACK, HttpHelper.getRequestBody(jsonObject.toString())),
                new OrderConfirmCallback(this, loadingDialog, operation), 0);
    }
}
