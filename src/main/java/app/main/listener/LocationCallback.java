package app.main.listener;

import com.baidu.location.BDLocation;
import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.flutter.NearbyActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.YddApp;

import app.log.LogUtils;
import app.common.toast.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LocationCallback implements Function1<BDLocation, Unit> {

    public final MainActivity activity;
    public final boolean isNearby;

    public LocationCallback(MainActivity activity, boolean isNearby) {
        this.activity = activity;
        this.isNearby = isNearby;
    }

    @Override
    public Unit invoke(BDLocation bdLocation) {
        // A null location only toasts and closes the loading dialog when the request came from the
        // nearby entry; otherwise it is just logged.
        if (bdLocation == null) {
            LogUtils.logLong("onReceiveLocation", "bdLocation");
            if (isNearby) {
                ToastUtils.show(BaseApplication.getContext(),"定位获取失败");
                activity.dismissDialog();
            }
            return null;
        }
        // Stored globally first; every successful fix is also reported, whether or not it came
        // from the nearby entry.
        YddApp.mBdLocation = bdLocation;
        if (isNearby) {
            activity.dismissDialog();
            MainActivity.jumpToActivityOf(activity, NearbyActivity.class);
        }
        MainActivity.reportGps(activity);
        LogUtils.logLong("onReceiveLocation", bdLocation.getLongitude() + "--" + bdLocation.getLatitude());
        return null;
    }
}
