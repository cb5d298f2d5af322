/*
 * Reacts to IM connection events. A disconnect is only logged; a forced offline shows a toast and
 * logs the user out; an expired user signature posts ImReLoginEventBus on the default EventBus and
 * then shows a toast.
 */
package app.chat.listener;

import com.draravia.fruit.eventbus.ImReLoginEventBus;
import com.draravia.fruit.im.BaseActivity;
import com.draravia.ydd.YddApp;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.log.LogUtils;
import org.greenrobot.eventbus.EventBus;

public final class ChatImEventListener extends IMEventListener {

    @Override
    public void onDisconnected(int code, String desc) {
        super.onDisconnected(code, desc);
        LogUtils.logLong("IMEventListener", "连接断开");
    }

    @Override
    public void onForceOffline() {
        ToastUtil.toastLongMessage("您的帐号已在其它终端登录");
        BaseActivity.logout(YddApp.getInstance(), false);
    }

    @Override
    public void onUserSigExpired() {
        super.onUserSigExpired();
        EventBus.getDefault().post(new ImReLoginEventBus());
        ToastUtil.toastLongMessage("用户票据过期");
    }
}
