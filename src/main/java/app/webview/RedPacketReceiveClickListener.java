/*
 * Forwards any tap on the view it is set on to the fragment's receiveRedPacket, keeping no state
 * of its own.
 */
package app.webview;

import android.view.View;

public class RedPacketReceiveClickListener implements View.OnClickListener {
    public final RedPacketVideoFragment fragment;

    public RedPacketReceiveClickListener(RedPacketVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.receiveRedPacket();
    }
}
