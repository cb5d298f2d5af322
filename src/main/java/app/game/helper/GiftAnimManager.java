/*
 * Downloads, unpacks and plays gift animations. requestGiftList fetches the gift list, and
 * GiftListCallback hands it to downloadNextGift. That method walks the list one entry at a time
 * using the shared index field and skips gifts already recorded in shared preferences. When a
 * download reaches 100 percent, GiftDownloadProgressTask unpacks the zip, advances index and calls
 * downloadNextGift again. Each unpacked gift is recorded under "giftId" plus the id plus the URL's
 * file name. playGiftAnim reads that key to find data.json and the images folder, and clears the
 * key whenever those files cannot be used.
 */
package app.game.helper;

import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.utils.webserver.WebServiceConfig;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.utils.FileDownload;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.qcloud.tim.uikit.bean.GiftListBean;

import app.log.LogUtils;
import app.common.http.RequestHelper;
import app.common.json.JsonUtils;
import app.common.util.FileUtils;
import app.common.util.SpUtils;
import app.common.util.StringUtils;
import app.common.util.StringUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftAnimManager {
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static GiftAnimManager instance;
    public GiftAnimListener listener;
    /**
     * Position in the current gift list of the gift being downloaded. downloadNextGift only
     * advances it, so resetIndex puts it back to 0 for a fresh walk.
     */
    public int index = 0;

    public static GiftAnimListener getListener(GiftAnimManager manager) {
        return manager.listener;
    }

    public static int getIndex(GiftAnimManager manager) {
        return manager.index;
    }

    public static int nextIndex(GiftAnimManager manager) {
        // Post-increment: an index of 3 returns 3 and leaves 4.
        return manager.index++;
    }

    public void resetIndex() {
        index = 0;
    }

    public static void unpackGift(GiftAnimManager manager, GiftListBean.ResBean.GiftBean giftBean) {
        manager.unpackGift(giftBean);
    }

    public static GiftAnimManager getInstance() {
        if (instance == null) {
            instance = new GiftAnimManager();
        }
        return instance;
    }

    public String getAnimDir() {
        return AppConfig.animDir + WebServiceConfig.game.getUrlDir();
    }

    public void setListener(GiftAnimListener listener) {
        this.listener = listener;
    }

    /**
     * 请求礼物列表
     */
    public void requestGiftList() {
        Map<String, Object> params = new HashMap<>();
        params.put("gift_type", 1);
        params.put("second_id", 1);
        String req = JsonUtils.toJson(params);
        RequestHelper.request(HttpHelper.service().giftList(HttpHelper.getRequestBody(req)), new GiftListCallback(this));
    }

    /**
     * 下载礼物
     *
     * @param giftList
     */
    public void downloadNextGift(List<GiftListBean.ResBean.GiftBean> giftList) {
        // The walk ends on an empty list or once index passes the end; with three gifts it stops
        // when index reaches 3.
        if (StringUtils.isEmpty(giftList)) {
            return;
        }
        if (index >= giftList.size()) {
            return;
        }

        // The key joins the gift id with the last path segment of the animation URL, so id 7 with
        // ".../a/b.zip" gives "giftId7b.zip". unpackGift writes the unpacked folder path under
        // this same key.
        String key = "giftId" + giftList.get(index).getGift_id() + fileNameOf(giftList.get(index).getGift_animation());

        // A non-empty stored value means the gift is already unpacked, so the method advances and
        // recurses without downloading. A list of already-unpacked gifts recurses once per entry.
        if (!StringUtils.isEmpty(SpUtils.get(BaseApplication.getContext(), key, ""))) {
            LogUtils.logLong("AnimLoad", "已下载 key = " + key);
            index++;
            downloadNextGift(giftList);
            return;
        }

        // Only one download runs at a time. The next one starts from GiftDownloadProgressTask once
        // progress reaches 100.
        FileDownload.fileDownload(giftList.get(index).getGift_animation(), AppConfig.animDir, "",
                new GiftDownloadListener(this, giftList));

    }

    private void unpackGift(GiftListBean.ResBean.GiftBean giftBean) {
        String url = giftBean.getGift_animation();

        // Nothing is unpacked if the gift has no animation URL or if the downloaded zip is not
        // found at animDir plus the URL's file name.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String giftPath = AppConfig.animDir + YddUtils.getFileNameFromUrl(url);
        File file = new File(giftPath);
        if (!file.exists()) return;
        // The unpack folder is the URL's file name with every dot removed, so "b.zip" unpacks into
        // animDir plus "bzip".
        String animDir = fileNameOf(url).replace(".", "");

        boolean isOk = YddUtils.unZip(file, AppConfig.animDir + animDir);

        LogUtils.logLong("AnimLoad", "isOk");

        // Only a successful unzip records the folder path and deletes the zip. On failure the key
        // stays unset, so a later walk downloads this gift again.
        if (isOk) {
            SpUtils.put(BaseApplication.getContext(), "giftId" + giftBean.getGift_id() + fileNameOf(giftBean.getGift_animation()), AppConfig.animDir + animDir);
            FileUtils.deleteFile(giftPath);
        }

    }

    public String fileNameOf(String url) {
        // An empty URL returns the current nanoTime as text, which differs on each call. Otherwise
        // the text after the last '/' is returned; with no '/', lastIndexOf gives -1, substring
        // starts at 0, and the whole string is returned.
        if (StringUtils2.isEmpty((CharSequence) url)) {
            return String.valueOf(System.nanoTime());
        } else {
            return url.substring(url.lastIndexOf("/") + 1);
        }
    }

    public void playGiftAnim(LottieAnimationView view, long giftId, String giftName) {

        // This key matches the one unpackGift stored only when giftName ends in the same file name
        // as the gift's animation URL. An unset key yields an empty path prefix.
        String animPath = (String) SpUtils.get(BaseApplication.getContext(), "giftId" + giftId + GiftAnimManager.getInstance().fileNameOf(giftName), "");

        File _anim = new File(animPath + "/images");
        File _json = new File(animPath + "/data.json");

        LogUtils.logLong("AnimLoad", "JSON_FILE = " + _json.exists());

        FileInputStream jsonReader = null;

        if (_json.exists()) {

            try {
                jsonReader = new FileInputStream(_json);
            } catch (Exception e1) {
                // If data.json exists but cannot be opened, the key is cleared so the gift counts
                // as not downloaded and the next walk fetches it again.
                SpUtils.put(BaseApplication.getContext(), "giftId" + giftId + GiftAnimManager.getInstance().fileNameOf(giftName), "");
                LogUtils.logLong("AnimLoad", "FileNotFoundException = " + e1.getMessage());
                e1.printStackTrace();
            }
        }

        // Playback needs both an open data.json stream and the images folder. The image delegate
        // is set before loading so image assets resolve from this gift's folder, and the loader
        // reports through LottieLoadListener.
        if (jsonReader != null && _anim.exists()) {
            String animDir = _anim.getAbsolutePath();
            view.loop(true);
            view.setImageAssetDelegate(new AnimImageLoader(this, animDir));
            LottieComposition.Factory.fromInputStream(jsonReader, new LottieLoadListener(this, view, giftId, giftName));
        } else {
            // If only the images folder is missing, the stream that was opened is closed here
            // because nothing else will read it. In either failing case the key is cleared.
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            SpUtils.put(BaseApplication.getContext(), "giftId" + giftId + GiftAnimManager.getInstance().fileNameOf(giftName), "");
            LogUtils.logLong("AnimLoad", "动画资源不存在");
        }
    }

    /**
     * Callbacks for the code that set the listener. onProgress receives whole percentages, and
     * onDownloadResult receives true when a download reaches 100 or false from
     * GiftDownloadListener.
     */
    public interface GiftAnimListener {
        void onPlayResult(boolean result);

        void onDownloadResult(boolean result);

        void onProgress(int progress);
    }
}
