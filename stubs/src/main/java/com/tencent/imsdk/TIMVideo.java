// Stand-in for Tencent IM SDK v4 (com.tencent.imsdk): the video part of a video element
// (the SDK spells the duration accessors "Duaration").
package com.tencent.imsdk;

public class TIMVideo {
    private String type = "";
    private long duaration;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDuaration() {
        return duaration;
    }

    public void setDuaration(long duaration) {
        this.duaration = duaration;
    }
}
