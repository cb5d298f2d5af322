/*
 * Builds a view background by gathering shape, corner, stroke and fill settings on one
 * GradientDrawable through chained calls, then installs it with applyTo. Fill colors stay in the
 * colors field until applyTo turns them into a solid fill or a gradient. applyTo may also wrap the
 * drawable in a ripple for pressed feedback. Every setter returns the same builder, so calls can
 * come in any order before applyTo.
 */
package app.chat2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class ShapeBuilder {
    /**
     * Ripple color that lists only the pressed state; it is shared by every builder.
     */
    public static final ColorStateList PRESSED_COLOR;
    public Context context;
    public GradientDrawable drawable;
    /**
     * Resolved fill colors; null until colors or colorRes runs, and each such call replaces the
     * whole array.
     */
    public int[] colors;
    public boolean rippleEnabled = true;
    public GradientDrawable.Orientation orientation = GradientDrawable.Orientation.RIGHT_LEFT;
    static {
        PRESSED_COLOR = new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}},
                new int[]{Color.parseColor("#80FFFFFF")}
        );
    }

    public ShapeBuilder(@NonNull Context context) {
        this.context = context.getApplicationContext();
        drawable = new GradientDrawable();
    }

    public static ShapeBuilder create(@NonNull Context context) {
        return new ShapeBuilder(context);
    }

    /**
     * setCornerRadii reads eight values, an x and a y radius for each corner clockwise from
     * top-left, so eight dimension IDs are expected; each resolves to float pixels in the same
     * order.
     */
    public ShapeBuilder cornerRadiiRes(@NonNull int[] cornerRadiiRes) {
        float[] cornerRadiis = new float[cornerRadiiRes.length];
        for (int i = 0; i < cornerRadiiRes.length; i++) {
            cornerRadiis[i] = context.getResources().getDimension(cornerRadiiRes[i]);
        }
        drawable.setCornerRadii(cornerRadiis);
        return this;
    }

    public ShapeBuilder colorRes(@ColorRes int... colorsRes) {
        colors = new int[colorsRes.length];
        for (int i = 0; i < colorsRes.length; i++) {
            colors[i] = ContextCompat.getColor(context, colorsRes[i]);
        }
        return this;
    }

    public ShapeBuilder colors(@NonNull String... colors) {
        this.colors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            this.colors[i] = Color.parseColor(colors[i]);
        }
        return this;
    }

    public ShapeBuilder shape(int shape) {
        drawable.setShape(shape);
        return this;
    }

    public ShapeBuilder cornerRadius(float cornerRadius) {
        drawable.setCornerRadius(cornerRadius);
        return this;
    }

    public ShapeBuilder cornerRadiusRes(@DimenRes int cornerRadiusRes) {
        drawable.setCornerRadius(context.getResources().getDimension(cornerRadiusRes));
        return this;
    }

    public ShapeBuilder cornerRadii(@NonNull float[] cornerRadiis) {
        drawable.setCornerRadii(cornerRadiis);
        return this;
    }

    /**
     * Each corner's dimension fills both its x and y slot, so a 4dp top-left resource sets slots 0
     * and 1 alike.
     */
    public ShapeBuilder cornerRadiiRes4(@DimenRes int cornerTopLRes, @DimenRes int cornerTopRRes,    @DimenRes int cornerBottomRRes, @DimenRes int cornerBottomLRes) {
        float[] cornerRadiis = new float[]{
                context.getResources().getDimension(cornerTopLRes),
                context.getResources().getDimension(cornerTopLRes),
                context.getResources().getDimension(cornerTopRRes),
                context.getResources().getDimension(cornerTopRRes),
                context.getResources().getDimension(cornerBottomRRes),
                context.getResources().getDimension(cornerBottomRRes),
                context.getResources().getDimension(cornerBottomLRes),
                context.getResources().getDimension(cornerBottomLRes),
        };
        drawable.setCornerRadii(cornerRadiis);
        return this;
    }

    /**
     * Width is rounded to whole pixels, while corner radii keep fractional pixels.
     */
    public ShapeBuilder strokeRes(@DimenRes int widthRes, @ColorRes int colorRes) {
        drawable.setStroke(context.getResources().getDimensionPixelSize(widthRes), ContextCompat.getColor(context, colorRes));
        return this;
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unparsable string.
     */
    public ShapeBuilder stroke(@DimenRes int widthRes, @NonNull String color) {
        drawable.setStroke(context.getResources().getDimensionPixelSize(widthRes), Color.parseColor(color));
        return this;
    }

    public ShapeBuilder setOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    public ShapeBuilder setRippleEnabled(boolean rippleEnabled) {
        this.rippleEnabled = rippleEnabled;
        return this;
    }

    /**
     * applyTo sets the builder's single drawable, so using one builder for two views hands both
     * the same instance.
     */
    public void applyTo(@NonNull View view) {
        // No colors gives white, one color a solid fill, and two or more a gradient along
        // orientation; for example, two colors with the default RIGHT_LEFT start with the first at
        // the right edge.
        if (colors == null || colors.length == 0) {
            drawable.setColor(Color.rgb(255, 255, 255));
        } else if (colors.length == 1) {
            drawable.setColor(colors[0]);
        } else {
            drawable.setColors(colors);
        }
        drawable.setOrientation(orientation);
        // Only Lollipop and later have RippleDrawable; a disabled view or rippleEnabled false gets
        // the bare shape, and the null mask clips the ripple to the shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view.isEnabled() && rippleEnabled) {
            view.setBackground(new RippleDrawable(PRESSED_COLOR, drawable, null));
        } else {
            // setBackground exists from Jelly Bean; older versions need setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        }
    }

}
