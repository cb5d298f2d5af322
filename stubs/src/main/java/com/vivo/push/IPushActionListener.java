// Stand-in for vivo push's state callback (vivo push is not served): 0 = done, other codes =
// the reason it failed.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
