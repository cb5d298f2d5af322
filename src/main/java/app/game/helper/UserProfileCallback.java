/*
 * Logs the outcome of the profile query from ImLoginHelper.fetchUserProfiles; the returned
 * profiles are not read.
 */
package app.game.helper;

import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import app.log.LogUtils;

import java.util.List;

public final class UserProfileCallback implements TIMValueCallBack<List<TIMUserProfile>> {
    @Override
    public void onSuccess(List<TIMUserProfile> profiles) {
        LogUtils.logLong("IMLoginHelper", "onSuccess");
    }

    @Override
    public void onError(int code, String s) {
        LogUtils.logLong("IMLoginHelper", "code = " + code + "---s = " + s);
    }
}
