// Stand-in for Tencent IM SDK v4 (com.tencent.imsdk): the base of the message elements.
package com.tencent.imsdk;

public class TIMElem {
    protected TIMElemType type;

    public TIMElemType getType() {
        return type;
    }
}
