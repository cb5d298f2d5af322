// Stand-in for Tencent IM SDK v4 (com.tencent.imsdk): the cover picture of a video element.
package com.tencent.imsdk;

public class TIMSnapshot {
    private String type = "";
    private long width;
    private long height;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getWidth() {
        return width;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }
}
