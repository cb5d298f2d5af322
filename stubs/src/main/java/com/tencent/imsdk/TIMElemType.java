// Stand-in for Tencent IM SDK v4 (com.tencent.imsdk): the kinds of message elements used here.
package com.tencent.imsdk;

public enum TIMElemType {
    Text,
    Image,
    Sound,
    Custom,
    Video
}
