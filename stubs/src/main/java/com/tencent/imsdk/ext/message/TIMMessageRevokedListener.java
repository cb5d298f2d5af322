// Stand-in for Tencent IM SDK v4 (com.tencent.imsdk.ext.message): told when a message was revoked.
package com.tencent.imsdk.ext.message;

public interface TIMMessageRevokedListener {
    void onMessageRevoked(TIMMessageLocator locator);
}
