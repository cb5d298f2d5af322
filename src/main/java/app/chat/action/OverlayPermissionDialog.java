/*
 * A dialog given an overlay window type so it can appear above other apps. It cannot be cancelled
 * by back or by tapping outside, and it takes 0.75 of the width. showIfPermitted shows it only
 * when overlay permission is granted, or below Android M where no runtime grant is checked.
 * Otherwise it opens the system overlay settings.
 */
package app.chat.action;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.tencent.qcloud.tim.uikit.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class OverlayPermissionDialog extends TUIKitDialog {

    public Context mContext;

    public OverlayPermissionDialog(Context context) {
        super(context);
        mContext = context;
        builder();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Android O and later need TYPE_APPLICATION_OVERLAY; earlier versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            attributes.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            attributes.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        dialog.getWindow().setAttributes(attributes);
        setCancelable(false);
        setCancelOutside(false);
        setDialogWidth(0.75f);
    }

    /**
     * 有悬浮窗权限时显示，否则跳转到权限设置页
     */
    public boolean showIfPermitted() {
        // Returns true only when this call showed the dialog. It returns false if permission is
        // missing (after opening settings) or if the dialog is already showing. For example, on
        // API 23 or later with no permission it toasts, opens settings and returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(mContext)) {
                ToastUtil.toastLongMessage("请打开设置“允许显示在其他应用的上层”选项");
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // NEW_TASK lets the settings screen start even when mContext is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                if (!dialog.isShowing()) {
                    super.show();
                    return true;
                }
            }
        } else {
            if (!dialog.isShowing()) {
                super.show();
                return true;
            }
        }
        return false;
    }

}
