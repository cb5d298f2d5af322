/*
 * Glide target used by DetailImageAdapter rows. When a bitmap arrives, it sets the ImageView to
 * the screen width minus 26dp and sets a height that keeps the bitmap's aspect ratio, then shows
 * the bitmap. A null resource instead falls back to ImageLoader2 with the goods_item_bg drawables
 * for the same URL. onLoadCleared leaves the view untouched.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draravia.ydd.R;

import app.common.util.DeviceUtils;
import app.common.util.ImageLoader2;

public class GoodsImageTarget extends CustomTarget<Bitmap> {

    public final String imageUrl;
    public final ImageView imageView;
    public final DetailImageAdapter owner;

    public GoodsImageTarget(DetailImageAdapter owner, ImageView imageView, String imageUrl) {
        this.owner = owner;
        this.imageView = imageView;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

        if (resource != null) {

            // scale the image to the screen width minus the side margins, keeping its aspect ratio
            final int width = DeviceUtils.getScreenWidth() - (int)(26 * DeviceUtils.getDensity(DetailImageAdapter.getAdapterContext(owner)));
            // drawWidth holds the row height: width × bitmap height / bitmap width, computed in
            // double so integer division does not cut the ratio. For example, a 500×750 bitmap at
            // width 1002 gives 1503.
            final double drawWidth = width * 1.0 * resource.getHeight() / resource.getWidth();

            final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

            // The cast truncates any fraction of a pixel.
            layoutParams.height = (int) drawWidth;
            layoutParams.width  = width;

            // Setting the params back is what makes the view re-layout at the new size.
            imageView.setLayoutParams(layoutParams);

            imageView.setImageBitmap(resource);

        } else {
            ImageLoader2.load(imageView, imageUrl, R.drawable.goods_item_bg, R.drawable.goods_item_bg, 0);
        }

    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
