// Stand-in for Tencent IM SDK v4 (com.tencent.imsdk): the account's offline-push switch, kept by
// the local IM server (there is no push service behind it).
package com.tencent.imsdk;

public class TIMOfflinePushSettings {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
