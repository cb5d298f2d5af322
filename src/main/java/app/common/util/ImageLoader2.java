/*
 * Every url load goes through request, which sets the placeholder and error drawables on a Glide
 * request for the view. The load overloads then add a circle crop, rounded corners, the caller's
 * transformations or the Corners transformation before into(view). The other names forward to
 * them. Corners center-crops and draws the bitmap through a rounded-rect path. Its cache key,
 * equals and hashCode all follow the radii, so Glide caches each set of corners apart.
 */
package app.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Loads pictures into image views with Glide. {@code placeholder}/{@code error} are drawable ids
 * (0: none). {@code radius}: -1 crops to a circle, 0 keeps the picture as it is, a larger value
 * rounds the corners by that many dp.
 */
public class ImageLoader2 {

    public static void load(ImageView view, String url, int placeholder, int radius) {
        // The placeholder drawable also serves as the error drawable.
        load(view, url, placeholder, placeholder, radius);
    }

    public static void load(ImageView view, String url, int placeholder, int error, int radius) {
        RequestBuilder<Drawable> request = request(view, url, placeholder, error);
        // Any negative radius, not only -1, gives the circle crop.
        if (radius < 0) {
            request = request.transform(new CircleCrop());
        } else if (radius > 0) {
            // CenterCrop runs first, so the corners are cut from the picture as it fills the view.
            // The dp radius becomes pixels: 8 dp at density 3 gives 24 px.
            request = request.transform(new CenterCrop(), new RoundedCorners(DensityUtil.dp2px(view.getContext(), radius)));
        }
        request.into(view);
    }

    public static void load(int resId, ImageView view, int placeholder, int error) {
        // A drawable resource is loaded with no transformation.
        Glide.with(view).load(resId).placeholder(placeholder).error(error).into(view);
    }

    public static void load(String url, ImageView view, int placeholder, int error) {
        request(view, url, placeholder, error).into(view);
    }

    @SafeVarargs
    public static void load(String url, ImageView view, int placeholder, int error, Transformation<Bitmap>... transformations) {
        // The caller's transformations are applied in the order given.
        request(view, url, placeholder, error).transform(transformations).into(view);
    }

    public static void loadImage(ImageView view, String url, int placeholder, int radius) {
        load(view, url, placeholder, radius);
    }

    public static void loadImage(ImageView view, String url, int placeholder, int error, int radius) {
        load(view, url, placeholder, error, radius);
    }

    public static void loadRoundImage(ImageView view, String url, int placeholder, int error, int radius) {
        load(view, url, placeholder, error, radius);
    }

    public static void display(String url, ImageView view, int placeholder, int error) {
        load(url, view, placeholder, error);
    }

    /** Rounded corners of {@code radiusPx} pixels. */
    public static void loadRounded(ImageView view, String url, int placeholder, int radiusPx) {
        // Unlike load, the radius here is already in pixels and is not converted.
        request(view, url, placeholder, placeholder)
                .transform(new CenterCrop(), new RoundedCorners(radiusPx)).into(view);
    }

    /**
     * Each corner rounded on its own: {@code corners} holds x and y radii in dp for top-left,
     * top-right, bottom-right and bottom-left, as {@link Path#addRoundRect(RectF, float[], Path.Direction)}.
     */
    public static void loadWithCorners(String url, ImageView view, int placeholder, int error, int[] corners) {
        // Eight values, an x and a y radius for each of the four corners.
        float[] radii = new float[8];
        // At most eight values are copied, and missing ones stay 0, so {8, 8, 8, 8} rounds only
        // the top-left and top-right corners. Each value is converted from dp to pixels.
        for (int i = 0; i < 8 && i < corners.length; i++) {
            radii[i] = DensityUtil.dp2px(view.getContext(), corners[i]);
        }
        request(view, url, placeholder, error).transform(new Corners(radii)).into(view);
    }

    private static RequestBuilder<Drawable> request(ImageView view, String url, int placeholder, int error) {
        // Glide.with(view) ties the request to the lifecycle of the view's fragment or activity.
        return Glide.with(view).load(url).placeholder(placeholder).error(error);
    }

    /** Center-crops, then clips to a rectangle whose corners have their own radii. */
    private static final class Corners extends BitmapTransformation {
        /**
         * Fixed bytes that set this transformation's disk cache keys apart from other
         * transformations.
         */
        private static final byte[] ID = "app.common.util.ImageLoader2.Corners".getBytes(Charset.forName("UTF-8"));
        /**
         * The array is kept as passed, in pixels, and is read by the transform, the cache key,
         * equals and hashCode.
         */
        private final float[] radii;

        Corners(float[] radii) {
            this.radii = radii;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The bitmap is center-cropped to outWidth x outHeight first, so the path below covers
            // the whole picture.
            Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            // Alpha is kept so the area outside the rounded path stays transparent.
            result.setHasAlpha(true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader is the same size as the canvas, so CLAMP never shows any stretched edge.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radii, Path.Direction.CW);
            new Canvas(result).drawPath(path, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(ID);
            // The radii are added as text, so each set, such as [24.0, 24.0, 0.0, ...], gets its
            // own cache entry.
            messageDigest.update(Arrays.toString(radii).getBytes(Charset.forName("UTF-8")));
        }

        @Override
        public boolean equals(Object o) {
            // Equality and the hash follow the radii alone, matching the disk cache key, so
            // Glide's memory cache treats equal corner sets as one transformation.
            return o instanceof Corners && Arrays.equals(radii, ((Corners) o).radii);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(radii);
        }
    }
}
