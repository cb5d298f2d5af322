// Stand-in for Tencent TRTC (com.tencent.liteav.TXLiteAVCode): the error codes used here.
package com.tencent.liteav;

public class TXLiteAVCode {
    public static final int ERR_ROOM_ENTER_FAIL = -3301;
}
