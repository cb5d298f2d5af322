// Stand-in for Tencent IM SDK v4 (com.tencent.imsdk): the kind of a conversation.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C,
    Group
}
