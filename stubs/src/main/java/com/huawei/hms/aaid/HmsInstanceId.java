// Stand-in for Huawei HMS's push token source (needs HMS Core on the phone; not served). A phone
// without HMS Core gets no token: getToken fails with the "HMS Core not installed" error.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private static final String HMS_CORE = "com.huawei.hwid";
    private static final int HMS_CORE_NOT_INSTALLED = 907135000;

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        try {
            context.getPackageManager().getPackageInfo(HMS_CORE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new ApiException(HMS_CORE_NOT_INSTALLED, "HMS Core is not installed");
        }
        // HMS Core present: its token service is still out of reach from here
        throw new ApiException(HMS_CORE_NOT_INSTALLED, "HMS Core push service unavailable");
    }
}
