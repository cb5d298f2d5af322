// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: utils.FileUtil,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;

/**
 * The kit's file folders under the app's files and file sizes.
 */
public class FileUtil {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /** Where AudioPlayer records voice. */
    public static File getRecordDir() {
        return new File(TUIKit.getAppContext().getFilesDir(), "tuikit/record");
    }

    /** Where pictures of chat messages fetched through the app's download service go. */
    public static File getImageDir() {
        return new File(TUIKit.getAppContext().getFilesDir(), "tuikit/image");
    }

    /** Makes the kit's folders. */
    public static void initPath() {
        File dir = getRecordDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            TUIKitLog.e("FileUtil", "cannot make " + dir);
        }
    }

    /**
     * The size of a file, or of all files under a folder, in the unit sizeType names (1 B, 2 KB,
     * 3 MB, 4 GB; 1024 per step). 0 for a missing path.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        if (filePath == null) {
            return 0;
        }
        long bytes = sizeOf(new File(filePath));
        switch (sizeType) {
            case SIZETYPE_KB:
                return bytes / 1024.0;
            case SIZETYPE_MB:
                return bytes / (1024.0 * 1024);
            case SIZETYPE_GB:
                return bytes / (1024.0 * 1024 * 1024);
            default:
                return bytes;
        }
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }
}
