/*
 * Manages downloadable web page bundles the way GameResourceManager manages the game bundle, but
 * with one cached instance per preference key. getInstanceByKey lazily creates the instance for
 * each of four keys. checkPage decides whether to call downloadPage, and the download reports
 * through FiveGameDownloadListener and FiveGameProgressTask. At 100 percent, unzipPage extracts
 * the archive named by the download URL and stores the new directory name under that instance's
 * dirKey. Each instance has its own callback, so callers must set it on the instance that performs
 * the download.
 */
package app.game.helper;

import android.text.TextUtils;

import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.utils.webserver.WebServiceConfig;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.utils.FileDownload;
import com.draravia.ydd.utils.YddUtils;

import java.io.File;

import app.common.util.FileUtils;
import app.common.util.SpUtils;
import app.common.util.StringUtils2;
import timber.log.Timber;

public class PageResourceManager {

    public interface PageDownloadCallback {
        void onProgress(int progress);

        void onDownloadResult(boolean result);

        void onUnzipResult(boolean result);
    }

    public static PageResourceManager instance;

    /**
     * Any other key returns null. A null key makes the string switch throw NullPointerException.
     */
    public static PageResourceManager getInstanceByKey(String key) {
        switch (key) {
            case "sp_family_page_dir":
                if (familyPageInstance == null) {
                    familyPageInstance = new PageResourceManager(key);
                }
                return familyPageInstance;
            case "sp_five_game_dir":
                if (fiveGameInstance == null) {
                    fiveGameInstance = new PageResourceManager(key);
                }
                return fiveGameInstance;
            case "sp_game_dir":
                if (gameInstance == null) {
                    gameInstance = new PageResourceManager(key);
                }
                return gameInstance;
            case "sp_share_page_dir":
                if (sharePageInstance == null) {
                    sharePageInstance = new PageResourceManager(key);
                }
                return sharePageInstance;
            default:
                return null;
        }
    }

    /**
     * Calling the constructor directly bypasses the cache, so such an instance is not the one
     * getInstanceByKey returns.
     */
    public PageResourceManager(String key) {
        dirKey = key;
    }


    public static PageDownloadCallback callbackOf(PageResourceManager owner) {
        return owner.callback;
    }

    public static PageResourceManager gameInstance;
    public static PageResourceManager fiveGameInstance;
    public static PageResourceManager familyPageInstance;
    public static PageResourceManager sharePageInstance;
    public PageDownloadCallback callback;
    /**
     * Selects the preference that receives the unpacked directory name in unzipPageFile. An
     * unknown key still unzips and deletes the archive, but records no name.
     */
    public String dirKey;

    /**
     * dirKey is read at unzip time, so changing it while a download runs changes where that result
     * is recorded.
     */
    public void setDirKey(String key) {
        this.dirKey = key;
    }

    public String getGameDir() {
        return AppConfig.webDir + WebServiceConfig.game.getUrlDir();
    }

    /**
     * This is the folder checkPage inspects, regardless of dirKey.
     */
    public String getFiveGameDir() {
        return AppConfig.webDir + WebServiceConfig.five_game.getCommonDir();
    }

    /**
     * Returns the segment after the last slash, so .../page/gobang_3.zip gives gobang_3.zip. A URL
     * without a slash comes back whole. An empty URL yields a nanoTime string that matches no
     * saved name.
     */
    public String extractFileName(String url) {
        if (StringUtils2.isEmpty(url)) {
            return String.valueOf(System.nanoTime());
        }

        int start = url.lastIndexOf("/");
        return url.substring(start + 1);
    }

    public void setCallback(PageDownloadCallback callback) {
        this.callback = callback;
    }

    public PageDownloadCallback getCallback() {
        return this.callback;
    }

    public void downloadPage(String gameUrl) {
        // All instances share the sp_five_game_etag preference, which FiveGameDownloadListener
        // also overwrites.
        String etag = (String) SpUtils.get(BaseApplication.getContext(), "sp_five_game_etag", "");
        FileDownload.fileDownload(gameUrl, AppConfig.webDir, etag, new FiveGameDownloadListener(this, gameUrl));
    }

    public static void unzipPage(PageResourceManager owner, String gameUrl) {
        owner.unzipPageFile(gameUrl);
    }

    private void unzipPageFile(String url) {
        String gameUrl = url;
        if (TextUtils.isEmpty(gameUrl)) {
            if (callback != null) {
                callback.onUnzipResult(false);
            }
            return;
        }

        // The archive is looked for at webDir plus the file name derived from the URL, the same
        // directory downloadPage gives FileDownload.
        String fileName = YddUtils.getFileNameFromUrl(gameUrl);
        String filePath = AppConfig.webDir + fileName;
        File file = new File(filePath);
        if (!file.exists()) {
            if (callback != null) {
                callback.onUnzipResult(false);
            }
            return;
        }

        String dirName = extractFileName(gameUrl);
        boolean unzipResult = YddUtils.unZip(file, AppConfig.webDir);
        Timber.i("", unzipResult);

        // On success the directory name goes to the preference named by dirKey, and the archive is
        // deleted. On failure both are left unchanged.
        if (unzipResult) {
            switch (dirKey) {
                case "sp_five_game_dir":
                    SpUtils.put(BaseApplication.getContext(), "sp_five_game_dir", dirName);
                    break;
                case "sp_game_dir":
                    SpUtils.put(BaseApplication.getContext(), "sp_game_dir", dirName);
                    break;
                case "sp_family_page_dir":
                    SpUtils.put(BaseApplication.getContext(), "sp_family_page_dir", dirName);
                    break;
                case "sp_share_page_dir":
                    SpUtils.put(BaseApplication.getContext(), "sp_share_page_dir", dirName);
                    break;
                default:
                    break;
            }
            FileUtils.deleteFile(filePath);
        }

        if (callback != null) {
            callback.onUnzipResult(unzipResult);
        }
    }


    public void checkPage(String key) {
        // The saved name is always read from sp_five_game_dir, and the URL always comes from the
        // gobang page entry, whatever key is passed. The key only picks which instance downloads,
        // and so which preference unzipPageFile updates.
        String savedDirName = (String) SpUtils.get(BaseApplication.getContext(), "sp_five_game_dir", "");
        String gameUrl = YddApp.getDictBean().getRes().getGobangPage().getDownUrl();

        if (TextUtils.isEmpty(gameUrl)) {
            return;
        }

        // getInstanceByKey(key) must not return null, so key has to be one of the four known
        // values.
        String dirName = getInstanceByKey(key).extractFileName(gameUrl);

        // 本地保存的文件目录名称或软件更新的文件目录不一致，说明内容需要更新
        if (!dirName.equals(savedDirName)) {
            getInstanceByKey(key).downloadPage(gameUrl);
            return;
        }

        File dir = new File(getInstanceByKey(key).getFiveGameDir());
        if (!dir.exists()) {
            getInstanceByKey(key).downloadPage(gameUrl);
            return;
        }

        // 判断是否有文件
        File[] listFiles = dir.listFiles();
        if (listFiles == null) {
            getInstanceByKey(key).downloadPage(gameUrl);
            return;
        }

        // Any entry means the page is present. The index.html test runs only for an existing empty
        // folder, where it triggers a download.
        if (listFiles.length > 0) {
            return;
        }

        File indexFile = new File(dir, "index.html");
        if (!indexFile.exists()) {
            getInstanceByKey(key).downloadPage(gameUrl);
        }
    }


}
