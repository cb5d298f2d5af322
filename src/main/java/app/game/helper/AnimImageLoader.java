/*
 * Supplies Lottie with the bitmaps an animation references by decoding image files from one
 * directory on disk. GiftAnimManager.playGiftAnim creates one for each play and points it at the
 * gift's unpacked images folder.
 */
package app.game.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

import app.log.LogUtils;

import java.io.File;

public class AnimImageLoader implements ImageAssetDelegate {
    public final GiftAnimManager manager;
    public final String animDir;

    public AnimImageLoader(GiftAnimManager manager, String animDir) {
        this.manager = manager;
        this.animDir = animDir;
    }

    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        LogUtils.logLong("AnimLoad", "asset = " + asset.getId());
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        try {
            // The path is animDir joined with the asset's file name. A missing or undecodable
            // file, or a caught exception, returns null to Lottie instead of propagating an error.
            bitmap = BitmapFactory.decodeFile(animDir + File.separator + asset.getFileName(), options);
        } catch (Exception e) {
            LogUtils.logLong("AnimLoad", "Exception = " + e.getMessage());
            e.printStackTrace();
        }

        return bitmap;
    }

}
