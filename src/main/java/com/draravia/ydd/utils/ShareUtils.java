/*
 * Wraps the Umeng share API so callers can share a web link, a network image, a bitmap or a mini
 * program card to a chosen platform. Each of these methods builds one media object and hands it,
 * with the platform and listener, to a new ShareAction. shareImgDialog puts ShareImgDialog in
 * front of shareImageNet and sends the setFruitShareComplete request once a share result arrives.
 * shareWxApp waits for Glide to load the cover image before sharing. shareImageToQQ skips the
 * share API and sends an ACTION_SEND intent itself. The class holds no state, so every call stands
 * alone.
 */
package com.draravia.ydd.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.draravia.ydd.R;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.dialog.ShareImgDialog;
import com.draravia.ydd.http.HttpHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.common.http.RequestHelper;

import timber.log.Timber;

public final class ShareUtils {

    /**
     * 三方 app分享
     */
    public static void shareUrl(Activity act, String title, String content, String createImg, String targetUrl, SHARE_MEDIA platform, UMShareListener listener) {
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);//标题
        // A null or empty createImg falls back to the app icon as the thumbnail. Otherwise
        // createImg is used as the thumbnail, and the icon is attached as that image's own
        // thumbnail.
        if (TextUtils.isEmpty(createImg)) {
            web.setThumb(new UMImage(act, R.mipmap.icon));  //缩略图
        } else {
            UMImage image = new UMImage(act, createImg);
            image.setThumb(new UMImage(act, R.mipmap.icon));
            web.setThumb(image);  //缩略图
        }
        web.setDescription(content);//描述
        // The outcome reaches the caller only through listener, since this method returns nothing.
        new ShareAction(act)
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(listener)
                .share();
    }

    /**
     * Same as the overload above, except the thumbnail is always the app icon, so no image URL is
     * involved.
     */
    public static void shareUrl(Activity act, String title, String content, String targetUrl, SHARE_MEDIA platform, UMShareListener listener) {
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(act, R.mipmap.icon));  //缩略图
        web.setDescription(content);//描述
        new ShareAction(act)
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(listener)
                .share();
    }

    /**
     * 分享网络图片
     */
    public static void shareImageNet(Activity act, String url, SHARE_MEDIA platform, UMShareListener listener) {
        UMImage image = new UMImage(act, url);
        // The app icon is attached as the shared image's thumbnail, as in shareUrl.
        image.setThumb(new UMImage(act, R.mipmap.icon));
        new ShareAction(act)
                .withMedia(image)
                .setPlatform(platform)
                .setCallback(listener)
                .share();
    }

    public static void shareImgDialog(final Activity act, final String url) {
        // The dialog only collects the chosen platform. The share itself happens in shareTo, which
        // reuses the same url captured as a final parameter.
        ShareImgDialog share = new ShareImgDialog(act,url, 0);
        share.setShareListener(new ShareImgDialog.ShareListener() {
            @Override
            public void shareTo(String action, SHARE_MEDIA platform) {
                ShareUtils.shareImageNet(act, url, platform, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Timber.d("UMShareListener onStart", new Object[0]);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Timber.d("UMShareListener onResult", new Object[0]);
                        // Only onResult sends setFruitShareComplete, with no callback. Start,
                        // error and cancel are only logged.
                        RequestHelper.sendRequest(HttpHelper.service().setFruitShareComplete(), null, 0);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Timber.d("UMShareListener onError", new Object[0]);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Timber.d("UMShareListener onCancel", new Object[0]);
                    }
                });
            }
        });
        share.show();
    }

    /**
     * 安卓直接分享图片到QQ(包含分享标题)
     */
    public static void shareImageToQQ(Activity act, Bitmap bitmap) {
        try {
            // insertImage stores the bitmap in the shared image collection and returns its content
            // URI string, and the intent carries that URI rather than the bitmap. Any exception in
            // this block is logged and ends the share, with no chooser shown.
            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(act.getContentResolver(),
                    bitmap, null, null));
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setType("image/*");
            // The explicit component aims the send at one named activity in another app's package,
            // instead of at any app that accepts images.
            ComponentName component = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            shareIntent.setComponent(component);
            act.startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (Exception e) {
            Timber.e(e, "shareImageToQQ failed");

        }
    }

    /**
     * 分享bitmap
     */
    public static void shareBitmap(Activity act, Bitmap bitmap, SHARE_MEDIA platform, UMShareListener listener) {
        // Unlike the URL variants, no thumbnail is set, because the bitmap itself is the shared
        // media.
        UMImage image = new UMImage(act, bitmap);
        new ShareAction(act)
                .withMedia(image)
                .setPlatform(platform)
                .setCallback(listener)
                .share();
    }

    /**
     * 小程序分享
     */
    public static void shareWxApp(Activity activity, String httpLinkUrl, String fruitImg, String fruitName, String pagePath, UMShareListener listener) {
        // Glide loads fruitImg as a bitmap first, so the card is shared only after that image can
        // be fetched. A failed load goes to onLoadFailed instead.
        Glide.with(activity).asBitmap().load(fruitImg).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // The share is posted to the activity's UI thread rather than run inside the Glide
                // callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UMMin min = new UMMin(httpLinkUrl);
                        min.setTitle(fruitName);
                        // Title and description are both set to fruitName.
                        min.setDescription(fruitName);
                        //小程序页面路径
                        min.setPath(pagePath);
                        min.setThumb(new UMImage(activity, fruitImg));
                        //小程序原始id
                        min.setUserName(AppConfig.MIN_APP_ID);
                        new ShareAction(activity)
                                .withMedia(min)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(listener)
                                .share();
                    }
                });
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On a failed load nothing is shared. If listener is present, it gets onError for
                // WEIXIN with a generic exception, so callers see failure through the same
                // callback as a failed share.
                Timber.e("shareWxApp image load failed: %s", fruitImg);
                if (listener != null) {
                    listener.onError(SHARE_MEDIA.WEIXIN, new Exception("image load failed"));
                }
            }

            // Nothing to release, since the loaded bitmap is never stored.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

    }


    /**
     * Builds a mini program page path with both values appended as-is, without URL encoding. For
     * example, fruitId "12" and fstr "ab" give "/pages/goods/detail/detail?id=12&fstr=ab", and a
     * null value appears as the text "null".
     */
    public static String getGoodsDetailShareInfo(String fruitId, String fstr) {
        StringBuffer sb = new StringBuffer();
        sb.append("/pages/goods/detail/detail")
                .append("?id=").append(fruitId)
                .append("&").append("fstr=").append(fstr);
        return sb.toString();
    }
}
