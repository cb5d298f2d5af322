package com.draravia.ydd.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.draravia.ydd.R;

/**
 * View helpers of the goods lists.
 */
public class DataBindingAdapters {

    /** Goods platforms whose logo goes before a goods name: 1 Taobao, 3 JD. */
    public static final int PLATFORM_TAOBAO = 1;
    public static final int PLATFORM_JD = 3;

    /**
     * Shows text with the goods platform's logo in front, as high as the text; a platform without a
     * logo shows the text alone.
     */
    public static void setTextLeftImage(TextView textView, String text, int platform) {
        int logo = platform == PLATFORM_TAOBAO ? R.drawable.ic_platform_taobao
                : platform == PLATFORM_JD ? R.drawable.ic_platform_jd : 0;
        if (logo == 0 || text == null) {
            textView.setText(text);
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), logo);
        int size = (int) textView.getTextSize();
        drawable.setBounds(0, 0, size, size);
        SpannableString content = new SpannableString("  " + text);
        content.setSpan(new ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(content);
    }
}
