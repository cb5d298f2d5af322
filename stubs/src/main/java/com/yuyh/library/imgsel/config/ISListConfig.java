// Stand-in for the ISNav image picker's settings (com.yuyh.imgsel is not served).
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

/**
 * One or several images, how many at most, whether one picked image is cropped and to what size,
 * and whether a photo may be taken instead.
 */
public class ISListConfig implements Serializable {
    public final boolean multiSelect;
    public final int maxNum;
    public final boolean needCrop;
    public final int aspectX;
    public final int aspectY;
    public final int outputX;
    public final int outputY;
    public final boolean needCamera;

    private ISListConfig(Builder b) {
        multiSelect = b.multiSelect;
        maxNum = b.maxNum;
        needCrop = b.needCrop;
        aspectX = b.aspectX;
        aspectY = b.aspectY;
        outputX = b.outputX;
        outputY = b.outputY;
        needCamera = b.needCamera;
    }

    /**
     * The library's builder also has title, colour and other screen settings; this one keeps only
     * the picking, crop and camera options, with the defaults set below.
     */
    public static class Builder {
        private boolean multiSelect = true;
        private int maxNum = 9;
        private boolean needCrop;
        private int aspectX = 1;
        private int aspectY = 1;
        private int outputX = 500;
        private int outputY = 500;
        private boolean needCamera = true;

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public ISListConfig build() {
            return new ISListConfig(this);
        }
    }
}
