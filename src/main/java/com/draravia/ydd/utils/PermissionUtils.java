package com.draravia.ydd.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * Help for permissions the user has refused for good.
 */
public class PermissionUtils {

    /** The request code the settings screen answers with (MainActivity.REQUEST_CODE_SETTING). */
    private static final int REQUEST_CODE_SETTING = 0;

    /**
     * Tells which permissions are missing and offers the app's settings screen to grant them; the
     * settings screen's result comes back to context with request code 0.
     */
    public static void showSettingDialog(Context context, List<String> permissions) {
        List<String> names = Permission.transformText(context, permissions);
        String message = "请在设置中开启以下权限：\n" + TextUtils.join("\n", names);
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("权限申请")
                .setMessage(message)
                .setPositiveButton("去设置", (dialog, which) ->
                        AndPermission.with(context).runtime().setting().start(REQUEST_CODE_SETTING))
                .setNegativeButton("取消", null)
                .show();
    }
}
