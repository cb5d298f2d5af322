/*
 * Shows a picture, loaded from the given URL, in a full-width sheet at the bottom of the screen,
 * with one button per share target and a cancel button. Each target button goes through shareTo,
 * which closes the dialog and passes ACTION_SHARE with the chosen SHARE_MEDIA value to the
 * optional ShareListener; the listener does the sharing itself.
 */
package com.draravia.ydd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.draravia.ydd.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.common.util.ImageLoader2;

/**
 * Shows the picture to share and lets the user pick where: WeChat, WeChat Moments or QQ; the
 * choice goes to the listener, which shares. type: 0 shares a picture (the one use there is).
 */
public class ShareImgDialog extends Dialog {

    /**
     * Fixed action string sent with every shareTo callback.
     */
    public static final String ACTION_SHARE = "share";

    public interface ShareListener {
        void shareTo(String action, SHARE_MEDIA platform);
    }

    private final String url;
    private ShareListener shareListener;

    public ShareImgDialog(Activity activity, String url, int type) {
        super(activity);
        this.url = url;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_img);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Gravity and layout together make the dialog a sheet spanning the screen width at the
        // bottom, as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Uses goods_item_bg as the placeholder while the picture at url loads.
        ImageLoader2.load(findViewById(R.id.iv_share_img), url, R.drawable.goods_item_bg, 0);
        findViewById(R.id.tv_share_wx).setOnClickListener(v -> shareTo(SHARE_MEDIA.WEIXIN));
        findViewById(R.id.tv_share_circle).setOnClickListener(v -> shareTo(SHARE_MEDIA.WEIXIN_CIRCLE));
        findViewById(R.id.tv_share_qq).setOnClickListener(v -> shareTo(SHARE_MEDIA.QQ));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Dismisses before notifying, so the sheet is gone even with no listener set; with none, the
     * tap only closes it.
     */
    private void shareTo(SHARE_MEDIA platform) {
        dismiss();
        if (shareListener != null) {
            shareListener.shareTo(ACTION_SHARE, platform);
        }
    }
}
