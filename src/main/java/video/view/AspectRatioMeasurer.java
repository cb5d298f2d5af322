/*
 * Works out the width and height a video view should take from its measure specs, the video's own
 * size, a scale mode and a rotation. Callers set the size, mode and rotation first, then call
 * measure with the width and height specs and get back a two-element array of width and height.
 */
package video.view;

import android.view.View;

public class AspectRatioMeasurer {

    /**
     * Video size in pixels, set through setVideoSize. If either value is zero or negative, mode 5
     * and the default mode fall back to the spec-derived size.
     */
    public int videoWidth;

    public int videoHeight;

    /**
     * Scale mode: 1 fits 16:9, 2 fits 4:3, 3 returns the raw specs, 4 uses the video size, 5 fills
     * the area and crops, and any other value takes the aspect-preserving fit in the default
     * branch.
     */
    public int scaleMode;

    public int rotation;

    public void setScaleMode(int mode)
    {
        scaleMode = mode;
    }

    /**
     * 设置视频旋转
     *
     * @param rotation 旋转角度
     */
    public void setRotation(int rotation)
    {
        this.rotation = rotation;
    }

    public int[] measure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // For 90 or 270 degrees the specs are swapped, so all later math runs in the rotated
        // frame; the returned pair stays in that swapped order.
        if (rotation == 90 || rotation == 270)
        {
            int temp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = temp;
        }
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        // mode 3 hands the measure specs back unchanged
        int widthSize = widthMeasureSpec;
        int heightSize = heightMeasureSpec;
        switch (scaleMode)
        {
        case 1:
            // 16:9
            widthSize = width;
            // Integer division runs before the multiply, so the ratio rounds down. Width 1080
            // gives 1080/16 = 67, times 9 = 603, and with height 1920 the result is 1080 by 603.
            // Width 1920 and height 800 give 1080, which is at least 800, so the result becomes
            // 800 by 800/9*16 = 1408.
            heightSize = width / 16 * 9;
            if (heightSize >= height)
            {
                heightSize = height;
                widthSize = height / 9 * 16;
            }
            break;
        case 2:
            // 4:3
            widthSize = width;
            heightSize = width / 4 * 3;
            if (heightSize >= height)
            {
                heightSize = height;
                widthSize = height / 3 * 4;
            }
            break;
        case 3:
            break;
        case 4:
            widthSize = videoWidth;
            heightSize = videoHeight;
            break;
        case 5:
            // fills the whole area, the overflowing side gets cropped
            if (videoWidth > 0 && videoHeight > 0)
            {
                // Compares aspect ratios by cross-multiplying. A 1920 by 1080 video in a 1080 by
                // 1920 area gives 1920*1920 > 1080*1080, so height stays 1920 and width becomes
                // 1920*1920/1080 = 3413.
                if (videoWidth * height > width * videoHeight)
                {
                    widthSize = videoWidth * height / videoHeight;
                    heightSize = height;
                }
                else
                {
                    heightSize = videoHeight * width / videoWidth;
                    widthSize = width;
                }
            } else {
                widthSize = width;
                heightSize = height;
            }
            break;
        default:
            if (videoWidth > 0 && videoHeight > 0)
            {
                int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
                int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
                int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
                int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

                // When both sides are fixed, the side that is too large shrinks to keep the video
                // ratio. For example, 1080 by 1920 specs with a 1920 by 1080 video give height
                // 1080*1080/1920 = 607, so the result is 1080 by 607.
                if (widthSpecMode == View.MeasureSpec.EXACTLY
                        && heightSpecMode == View.MeasureSpec.EXACTLY)
                {
                    widthSize = widthSpecSize;
                    heightSize = heightSpecSize;

                    if (videoWidth * heightSize < widthSize * videoHeight)
                    {
                        widthSize = heightSize * videoWidth / videoHeight;
                    }
                    else if (videoWidth * heightSize > widthSize * videoHeight)
                    {
                        heightSize = widthSize * videoHeight / videoWidth;
                    }
                }
                else if (widthSpecMode == View.MeasureSpec.EXACTLY)
                {
                    widthSize = widthSpecSize;
                    heightSize = widthSize * videoHeight / videoWidth;
                    if (heightSpecMode == View.MeasureSpec.AT_MOST && heightSize > heightSpecSize)
                    {
                        heightSize = heightSpecSize;
                    }
                }
                else if (heightSpecMode == View.MeasureSpec.EXACTLY)
                {
                    heightSize = heightSpecSize;
                    widthSize = heightSize * videoWidth / videoHeight;
                    if (widthSpecMode == View.MeasureSpec.AT_MOST && widthSize > widthSpecSize)
                    {
                        widthSize = widthSpecSize;
                    }
                }
                else
                {
                    // When neither side is exact, the video size is the starting point. It then
                    // shrinks to the AT_MOST height and after that to the AT_MOST width, and each
                    // time the other side is rescaled to keep the ratio.
                    widthSize = videoWidth;
                    heightSize = videoHeight;
                    if (heightSpecMode == View.MeasureSpec.AT_MOST && videoHeight > heightSpecSize)
                    {
                        heightSize = heightSpecSize;
                        widthSize = heightSize * videoWidth / videoHeight;
                    }
                    if (widthSpecMode == View.MeasureSpec.AT_MOST && widthSize > widthSpecSize)
                    {
                        widthSize = widthSpecSize;
                        heightSize = widthSize * videoHeight / videoWidth;
                    }
                }
            }
            else
            {
                widthSize = width;
                heightSize = height;
            }
            break;
        }
        return new int[] { widthSize, heightSize };
    }

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }
}
