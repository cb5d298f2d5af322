// Stand-in for Tencent IM SDK v4 (com.tencent.imsdk.ext.message): told when the peer read messages.
package com.tencent.imsdk.ext.message;

import java.util.List;

public interface TIMMessageReceiptListener {
    void onRecvReceipt(List<TIMMessageReceipt> receipts);
}
