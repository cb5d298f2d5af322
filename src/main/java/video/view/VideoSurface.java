/*
 * Contract for a view that renders video: callers pass in the size, rotation and scale type, get
 * its View, capture frames from it and release it.
 */
package video.view;

import android.graphics.Bitmap;
import android.view.View;

public interface VideoSurface {

    /**
     * @param videoWidth 视频宽度
     * @param videoHeight 视频高度
     */
    void setVideoSize(int videoWidth, int videoHeight);

    View getView();

    void release();

    Bitmap captureBitmap();

    void setVideoRotation(int degree);

    void setScaleType(int scaleType);
}
