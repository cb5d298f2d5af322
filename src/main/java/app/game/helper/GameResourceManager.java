/*
 * Keeps the game web bundle on disk up to date. checkGameDir compares the directory name derived
 * from the configured game URL with the one saved in preferences, and inspects the game folder. It
 * calls downloadGame when either check fails. The download reports through GameDownloadListener
 * and DownloadProgressTask, which call triggerUnzip at 100 percent. unzipGame then extracts the
 * archive into AppConfig.webDir, records the new directory name, deletes the archive and reports
 * the result to the callback set on the instance.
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

/**
 * 游戏资源管理类
 */
public class GameResourceManager {

    public interface DownloadCallback {
        void onProgress(int progress);

        void onDownloadResult(boolean result);

        void onUnzipResult(boolean result);
    }

    /**
     * Static accessor that the listener and task classes use to reach the current callback, which
     * may be null.
     */
    public static DownloadCallback getCallbackOf(GameResourceManager owner) {
        return owner.callback;
    }

    public static GameResourceManager instance;

    public DownloadCallback callback;

    /**
     * The instance is created on the first call and reused afterward, and checkGameDir routes its
     * downloads through it.
     */
    public static GameResourceManager getInstance() {
        if (instance == null) {
            instance = new GameResourceManager();
        }
        return instance;
    }

    public String getGameDir() {
        return AppConfig.webDir + WebServiceConfig.game.getUrlDir();
    }

    public String extractFileName(String url) {
        if (StringUtils2.isEmpty(url)) {
            return String.valueOf(System.nanoTime());
        }

        int start = url.lastIndexOf("/");
        return url.substring(start + 1);
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void downloadGame(String gameUrl) {
        // Sends the ETag saved by GameDownloadListener, or the empty default if none has been
        // stored yet.
        String etag = (String) SpUtils.get(BaseApplication.getContext(), "sp_game_etag", "");
        FileDownload.fileDownload(gameUrl, AppConfig.webDir, etag, new GameDownloadListener(this));
    }

    public static void triggerUnzip(GameResourceManager owner) {
        owner.unzipGame();
    }

    private void unzipGame() {
        // The archive location is read again from the dictionary rather than taken from the
        // download. It must therefore still name the file that was just fetched.
        String gameUrl = YddApp.getDictBean().getRes().getGameRecFile().getSrc();
        if (TextUtils.isEmpty(gameUrl)) {
            if (callback != null) {
                callback.onUnzipResult(false);
            }
            return;
        }

        String fileName = YddUtils.getFileNameFromUrl(gameUrl);
        String filePath = AppConfig.webDir + fileName;
        File file = new File(filePath);
        if (!file.exists()) {
            if (callback != null) {
                callback.onUnzipResult(false);
            }
            return;
        }

        // The name recorded after a successful unzip is the URL's last segment, the same value
        // checkGameDir compares against.
        String dirName = extractFileName(gameUrl);
        boolean unzipResult = YddUtils.unZip(file, AppConfig.webDir);
        Timber.i("", unzipResult);

        // The saved directory name changes only on success. After a failed extraction the archive
        // stays, and the old name still differs, so checkGameDir requests the download again.
        if (unzipResult) {
            SpUtils.put(BaseApplication.getContext(), "sp_game_dir", dirName);
            FileUtils.deleteFile(filePath);
        }

        if (callback != null) {
            callback.onUnzipResult(unzipResult);
        }
    }

    public void checkGameDir() {
        String savedDirName = (String) SpUtils.get(BaseApplication.getContext(), "sp_game_dir", "");
        String gameUrl = YddApp.getDictBean().getRes().getGameRecFile().getSrc();
        if (TextUtils.isEmpty(gameUrl)) {
            return;
        }

        String dirName = getInstance().extractFileName(gameUrl);

        // 本地保存的文件目录名称或软件更新的文件目录不一致，说明内容需要更新
        if (!dirName.equals(savedDirName)) {
            getInstance().downloadGame(gameUrl);
            return;
        }

        // The folder comes from WebServiceConfig rather than from the URL, so the same folder is
        // checked whatever the archive is called.
        File dir = new File(getInstance().getGameDir());
        if (!dir.exists()) {
            getInstance().downloadGame(gameUrl);
            return;
        }

        // 判断是否有文件
        File[] listFiles = dir.listFiles();
        // listFiles returns null when the path is not a readable directory, and that case is
        // treated like a missing folder.
        if (listFiles == null) {
            getInstance().downloadGame(gameUrl);
            return;
        }

        // Any entry counts as installed. The index.html test below runs only for an existing empty
        // folder, and there it always leads to a download.
        if (listFiles.length > 0) {
            return;
        }

        File indexFile = new File(dir, "index.html");
        if (!indexFile.exists()) {
            getInstance().downloadGame(gameUrl);
        }
    }
}
