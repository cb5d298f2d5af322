/*
 * Receives a parsed Lottie composition for a gift and plays it on the view that
 * GiftAnimManager.playGiftAnim prepared. It keeps the gift id and name so it can rebuild that
 * gift's preferences key.
 */
package app.game.helper;

import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.draravia.commlib.BaseApplication;

import app.log.LogUtils;
import app.common.util.SpUtils;

public class LottieLoadListener implements OnCompositionLoadedListener {
    public final LottieAnimationView view;
    public final long giftId;
    public final String animKey;
    public final GiftAnimManager manager;

    public LottieLoadListener(GiftAnimManager manager, LottieAnimationView view, long giftId, String animKey) {
        this.manager = manager;
        this.view = view;
        this.giftId = giftId;
        this.animKey = animKey;
    }

    @Override
    public void onCompositionLoaded(@Nullable LottieComposition composition) {
        LogUtils.logLong("AnimLoad", "onCompositionLoaded");
        try {
            view.setComposition(composition);
            view.playAnimation();
        } catch (Exception e) {
            // If setting or playing the composition throws, the stored path for this gift is
            // cleared. The gift then counts as not downloaded and is fetched again on the next
            // walk.
            SpUtils.put(BaseApplication.getContext(), "giftId" + giftId + GiftAnimManager.getInstance().fileNameOf(animKey), "");
            e.printStackTrace();
        }
    }

}
