package com.draravia.ydd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravia.ydd.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.common.util.ImageLoader2;

/**
 * Shows the image to share and lets the user pick where to share it: WeChat, WeChat moments, QQ
 * or QZone. The pick goes to the share listener (with the label of the button) and closes the
 * dialog; the caller does the sharing.
 */
public class ShareImgDialog extends Dialog implements View.OnClickListener {

    public interface ShareListener {
        void shareTo(String action, SHARE_MEDIA platform);
    }

    public ShareListener shareListener;

    /** type: what is shared; 0 an image. */
    public ShareImgDialog(Activity activity, String url, int type) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_img);
        ImageLoader2.load(url, (ImageView) findViewById(R.id.iv_share_img), R.drawable.ic_default_image, R.drawable.ic_default_image);
        findViewById(R.id.tv_share_wx).setOnClickListener(this);
        findViewById(R.id.tv_share_circle).setOnClickListener(this);
        findViewById(R.id.tv_share_qq).setOnClickListener(this);
        findViewById(R.id.tv_share_qzone).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onClick(View v) {
        SHARE_MEDIA platform;
        switch (v.getId()) {
            case R.id.tv_share_wx:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.tv_share_circle:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.tv_share_qq:
                platform = SHARE_MEDIA.QQ;
                break;
            default:
                platform = SHARE_MEDIA.QZONE;
                break;
        }
        dismiss();
        if (shareListener != null) {
            shareListener.shareTo(((TextView) v).getText().toString(), platform);
        }
    }
}
