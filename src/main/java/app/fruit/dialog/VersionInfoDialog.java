/*
 * Shows an update prompt built from a CheckUpdateBean.ResBean; its update button starts the app
 * download through YddUtils.updateApp with a listener bound to this dialog. setUiBeforShow fills
 * the views that onCreateView found. When a progress listener is already registered for the same
 * URL, it attaches this dialog's listener instead and switches from the button to the progress
 * bar.
 */
package app.fruit.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.mine.CheckUpdateBean;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.http.ProgressListener;
import com.draravia.ydd.utils.YddUtils;

public class VersionInfoDialog extends BaseDialog<VersionInfoDialog> {

    public TextView versionText;
    public TextView contentText;
    public TextView updateButton;
    public ImageView closeButton;
    public TextView progressText;
    public ProgressBar progressBar;
    public CheckUpdateBean.ResBean info;
    public ProgressListener progressListener;

    public VersionInfoDialog(Context mContext, CheckUpdateBean.ResBean info) {
        super(mContext);
        this.info = info;
    }

    @Override
    public View onCreateView() {

        widthScale(0.95f);

        View inflate = View.inflate(mContext, R.layout.dialog_version_info, null);

        versionText = (TextView) inflate.findViewById(R.id.tv_version);
        contentText = (TextView) inflate.findViewById(R.id.tv_content);
        updateButton = (TextView) inflate.findViewById(R.id.tv_update);
        closeButton = (ImageView) inflate.findViewById(R.id.iv_close);
        progressText = (TextView) inflate.findViewById(R.id.tv_progress);
        progressBar = (ProgressBar) inflate.findViewById(R.id.progress_bar);

        return inflate;
    }

    @Override
    public void setUiBeforShow() {

        versionText.setText(info.getVername());
        contentText.setText(info.getSummary());

        // A force value of 1 hides the close icon and blocks back press; outside taps never close
        // the dialog, so a forced update leaves no way to dismiss it from here.
        closeButton.setVisibility(info.getForce() == 1 ? View.GONE : View.VISIBLE);
        closeButton.setOnClickListener(v -> dismiss());

        setCancelable(info.getForce() != 1);
        setCanceledOnTouchOutside(false);

        // One listener instance serves both a download started by the button and the
        // re-registration below.
        progressListener = new DownloadProgressListener(this);

        updateButton.setOnClickListener(v -> YddUtils.updateApp(mContext, info.getUrl(), progressListener));

        //是否有下载进度
        if (TextUtils.isEmpty(info.getUrl()) || HttpHelper.getProgressListener(info.getUrl()) == null){
            return;
        }
        HttpHelper.setProgressListener(info.getUrl(), progressListener);

        updateButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The bar is shown with a fixed starting value of 30.
        progressBar.setProgress(30);
    }
}
