/*
 * Offers to open the given authorization url and chooses how to open it. A click on the find
 * button looks up a package: if it is installed, AlibcUtils opens the url with OpenType.Native,
 * otherwise with OpenType.Auto. Either button closes the dialog.
 */
package app.fruit.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.baichuan.android.trade.model.OpenType;
import com.draravia.ydd.R;
import com.draravia.ydd.utils.AlibcUtils;

import com.flyco.dialog.widget.base.BaseDialog;

public class TaobaoAuthDialog extends BaseDialog<TaobaoAuthDialog> {

    private ImageView closeView;
    private Button findButton;
    private String url;

    public TaobaoAuthDialog(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        View inflate = View.inflate(mContext, R.layout.dialog_taobao_authorization, null);
        closeView = inflate.findViewById(R.id.closeImageView);
        findButton = inflate.findViewById(R.id.btn_find);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        closeView.setOnClickListener((v -> TaobaoAuthDialog.this.dismiss()));

        findButton.setOnClickListener((v -> {
            PackageInfo info = null;
            // getPackageInfo throws NameNotFoundException when the package is not installed. That
            // leaves info null, which selects the Auto open type.
            try {
                info = mContext.getPackageManager().getPackageInfo("", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            AlibcUtils utils = new AlibcUtils();
            if (info == null) {
                // mContext is cast to Activity, so the dialog must be built with an Activity
                // context or the cast throws ClassCastException.
                utils.openUrl((Activity) mContext, url, OpenType.Auto);
            } else {
                utils.openUrl((Activity) mContext, url, OpenType.Native);
            }
            // The dialog closes right after the url is handed off, whichever open type was used.
            TaobaoAuthDialog.this.dismiss();

        }));
    }
}
