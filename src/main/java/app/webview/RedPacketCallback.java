package app.webview;

import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.bean.ReceiveRedBean;

import app.fruit.dialog.RedPacketDialog;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;
import app.common.util.SpUtils;

public class RedPacketCallback implements HttpCallback2 {
    public final RedPacketVideoFragment fragment;

    public RedPacketCallback(RedPacketVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void httpFail(String str, int i) {
        RedPacketVideoFragment.showToast(this.fragment, str);
    }

    @Override
    public void httpSuccess(String str, int i) {
        ReceiveRedBean receiveRedBean = JsonUtils.fromJson(str, ReceiveRedBean.class);
        if (receiveRedBean == null || !"ok".equals(receiveRedBean.getStatus()) || receiveRedBean.getRes() == null) {
            RedPacketVideoFragment.showMessage(this.fragment, receiveRedBean == null ? "未知错误" : receiveRedBean.getMsg());
            return;
        }
        if (this.fragment.getActivity() != null) {
            RedPacketDialog.Companion.show(this.fragment.getActivity(), receiveRedBean.getRes().getGold());
        }
        SpUtils.put(BaseApplication.getContext(), "sp_global_red_time", receiveRedBean.getRes().getNext_time());
        if (RedPacketVideoFragment.getRedPacketTimer(this.fragment) != null) {
            RedPacketVideoFragment.getRedPacketTimer(this.fragment).cancel();
        }
        RedPacketVideoFragment.setRedPacketRemainSeconds(this.fragment, RedPacketVideoFragment.getRedPacketTotalSeconds(this.fragment));
        RedPacketVideoFragment.setRedPacketTimer(this.fragment, this.fragment.new RedPacketCountDown(RedPacketVideoFragment.getRedPacketRemainSeconds(this.fragment) * 1000, 1000));
        RedPacketVideoFragment.getRedPacketTimer(this.fragment).start();
    }
}
