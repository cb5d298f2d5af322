/*
 * Click handler that finishes the whole activity hosting the given RedPacketVideoFragment, not
 * just the fragment.
 */
package app.webview;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final RedPacketVideoFragment fragment;

    public BackClickListener(RedPacketVideoFragment redPacketVideoFragment) {
        this.fragment = redPacketVideoFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
