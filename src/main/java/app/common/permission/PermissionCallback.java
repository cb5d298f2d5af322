package app.common.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * Before permissions that were refused once are asked again, explains why they are needed and
 * lets the user go on or give up. Without a screen to show it on, the request goes on.
 */
public class PermissionCallback implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            executor.execute();
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("该功能需要以下权限才能正常使用：\n" + names(permissions))
                .setCancelable(false)
                .setPositiveButton("继续", (dialog, which) -> executor.execute())
                .setNegativeButton("取消", (dialog, which) -> executor.cancel())
                .show();
    }

    private static String names(List<String> permissions) {
        StringBuilder sb = new StringBuilder();
        for (String p : permissions) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(p.substring(p.lastIndexOf('.') + 1));
        }
        return sb.toString();
    }
}
