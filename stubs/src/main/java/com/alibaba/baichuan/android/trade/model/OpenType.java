// Stand-in for Alibaba Baichuan's page-open mode (the Baichuan SDK ships from Alibaba's own
// repository, not served here): open in the Taobao app (Native) or let the SDK choose (Auto).
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto,
    Native
}
