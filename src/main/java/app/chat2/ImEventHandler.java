/*
 * Reacts to IM connection events after the base handler runs. A disconnect is only logged; a
 * forced offline toasts and logs the user out. An expired signature posts ImReLoginEventBus on the
 * default EventBus before toasting.
 */
package app.chat2;

import com.draravia.fruit.eventbus.ImReLoginEventBus;
import com.draravia.fruit.utils.AnalyzeUtils;
import com.draravia.ydd.YddApp;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.log.LogUtils;

public final class ImEventHandler extends IMEventListener {
    @Override
    public void onDisconnected(int code, String desc) {
        super.onDisconnected(code, desc);
        LogUtils.logLong("IMEventListener", "连接断开");
    }

    @Override
    public void onForceOffline() {
        super.onForceOffline();
        ToastUtil.toastLongMessage("您的帐号已在其它终端登录");
        AnalyzeUtils.logout(YddApp.getInstance(), false);
    }

    @Override
    public void onUserSigExpired() {
        super.onUserSigExpired();
        org.greenrobot.eventbus.EventBus.getDefault().post(new ImReLoginEventBus());
        ToastUtil.toastLongMessage("用户票据过期");
    }
}
