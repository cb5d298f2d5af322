// Stand-in for Tencent IM SDK v4's offline-push token (com.tencent.imsdk.TIMOfflinePushToken): the
// vendor push token of this phone and the push certificate id it belongs to.
package com.tencent.imsdk;

public class TIMOfflinePushToken {
    private final long bussid;
    private final String token;

    public TIMOfflinePushToken(long bussid, String token) {
        this.bussid = bussid;
        this.token = token;
    }

    public long getBussid() {
        return bussid;
    }

    public String getToken() {
        return token;
    }
}
