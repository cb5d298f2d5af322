package app.webview;

import android.view.View;

public class RetryClickListener2 implements View.OnClickListener {
    public final RedPacketVideoFragment fragment;

    public RetryClickListener2(RedPacketVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.receiveRedPacket();
    }
}
