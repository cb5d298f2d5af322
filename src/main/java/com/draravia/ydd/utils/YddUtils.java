/*
 * Static helpers for the signed-in session and the server-sent config. Login and user records are
 * stored as JSON in shared preferences; they are parsed lazily into two static caches that back
 * the id, token, VIP and auth getters. Whenever new JSON has been saved, the caches must be
 * nulled, either through the update methods or through exitLogin. Config getters walk the
 * dictionary held by YddApp and fall back to fixed defaults. The rest builds and parses H5 URLs,
 * reads invite codes from the clipboard, downloads and unpacks files, and shuts down every session
 * on logout.
 */
package com.draravia.ydd.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebStorage;

import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.activity.LoginTypeActivity;
import com.draravia.fruit.bean.DictBean;
import com.draravia.fruit.config.FlavorConfig;
import com.draravia.fruit.socket.StatusClient;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.bean.LoginInfoBean;
import com.draravia.ydd.bean.mine.UserInfoBean;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.config.HttpApi;
import com.draravia.ydd.db.DbUtil;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.http.ProgressListener;
import com.draravia.ydd.http.RetrofitManager;
import com.tencent.imsdk.TIMManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.common.manager.AppContextHolder;
import app.common.json.JsonUtils;
import app.common.toast.ToastHelper;
import core.lib.base.utils.CryptoUtils;
import app.common.util.DensityUtil;
import app.common.util.DeviceUtils;
import app.common.util.FileUtils;
import app.common.util.SpUtils;
import app.common.util.StringUtils;
import app.common.util.StringUtils2;
import app.chat.action.VideoCallController;
import app.chat2.ChatManager;
import app.log.LogUtils;

import timber.log.Timber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YddUtils {
    /**
     * Each label's list position is its gender code: 0 undisclosed, 1 male, 2 female. getGender
     * and getGenderValue convert between code and label by position, so reordering this list
     * changes the meaning of every stored code.
     */
    public static List<String> lstGender = new ArrayList<String>() {{
        add("保密");
        add("男");
        add("女");
    }};
    /**
     * Filled lazily by getLoginInfo from "sp_login_info". Null means not yet parsed or nothing
     * stored. exitLogin and updateLoginInfo reset it.
     */
    public static LoginInfoBean.ResBean mLoginInfo;
    /**
     * Filled lazily by getUserInfo from "sp_user_info". It is reset the same way by exitLogin and
     * updateUserInfo.
     */
    public static UserInfoBean.ResBean mUserInfo;

    /**
     * Wipes only the preferences, so the cached beans and the database are left as they are;
     * exitLogin goes through clearAllData instead.
     */
    public void clearLoginInfo() {
        SpUtils.clear(BaseApplication.getContext());
    }

    /**
     * The flag and the timestamp are written only on the first call, so the stored time marks the
     * first login and is never moved forward. getInstallLongHour measures from this time.
     */
    public static void setUserHasLogin() {
        if (!isUserHasLogin()) {
            SpUtils.put(BaseApplication.getContext(), "sp_global_flag_login", true);
            SpUtils.put(BaseApplication.getContext(), "sp_global_install_time", System.currentTimeMillis());
        }
    }

    /**
     * The stored value is unboxed to boolean, and false is the default when nothing has been
     * written.
     */
    public static boolean isUserHasLogin() {
        return (boolean) SpUtils.get(BaseApplication.getContext(), "sp_global_flag_login", false);
    }

    /**
     * Checked twice around the class lock so the JSON is parsed once even with concurrent callers.
     * If the preference is empty or fails to parse, the field stays null and null is returned, so
     * the next call tries again.
     */
    public static UserInfoBean.ResBean getUserInfo() {
        if (mUserInfo == null) {
            synchronized (YddUtils.class) {
                if (mUserInfo == null) {
                    String gsonContent = (String) SpUtils.getString(BaseApplication.getContext(), "sp_user_info", "");
                    if (!StringUtils2.isEmpty(gsonContent)) {
                        UserInfoBean bean = (UserInfoBean) JsonUtils.fromJson(gsonContent, UserInfoBean.class);
                        if (bean != null) {
                            mUserInfo = bean.getRes();
                        }
                    }
                }
            }
        }

        return mUserInfo;
    }

    /**
     * Returns 0 when no user info is stored.
     */
    public static int getShareUserId() {
        return getUserInfo() != null ? getUserInfo().getUid() : 0;
    }

    public static String getUserName() {
        return getUserInfo() != null ? getUserInfo().getNickname() : "";
    }

    public static String getUserAvatar() {
        return getUserInfo() != null ? getUserInfo().getAvatar() : "";
    }

    /**
     * True only when login info exists and its user_type equals 2.
     */
    public static boolean isMianLogin() {
        return getLoginInfo() != null && getLoginInfo().getUser_type() == 2;
    }

    public static String getEkey() {
        return getUserInfo() != null ? getUserInfo().getEkey() : "";
    }

    /**
     * Returns the label "certified" only when user info, its pw part and is_god_player == 1 are
     * all present; otherwise it returns "not certified".
     */
    public static String getGameGodStatus() {
        return getUserInfo() != null && getUserInfo().getPw() != null && getUserInfo().getPw().getIs_god_player() == 1 ? "已认证" : "未认证";
    }

    public static String getRealNameAuthStatus() {
        return getUserInfo() != null && getUserInfo().getVerfy_stat() == 1 ? "已认证" : "未认证";
    }

    /**
     * Only the state value 5 returns true.
     */
    public static boolean isAvatarAuth(int avatarState) {
        return avatarState == 5;
    }

    public static boolean isMyAvatarAuth() {
        return getUserInfo() != null && isAvatarAuth(getUserInfo().getAvatar_stat());
    }

    public static boolean isRealNameAuth() {
        return getUserInfo() != null && getUserInfo().getVerfy_stat() == 1;
    }

    /**
     * Passes the raw integer flag through, or 0 when no user info is stored.
     */
    public static int isUserTeacher() {
        return getUserInfo() != null ? getUserInfo().getIs_teacher() : 0;
    }

    public static boolean isVip() {
        return getUserInfo() != null ? getUserInfo().getIs_vip() == 1 : false;
    }

    /**
     * Prefers the uid from user info, then the uid from login info, and returns 0 when neither
     * record is stored.
     */
    public static int getIntUserId() {
        return getUserInfo() != null ? getUserInfo().getUid() : (getLoginInfo() != null ? getLoginInfo().getUid() : 0);
    }

    /**
     * The in-memory caches are nulled first so that no getter keeps serving the old account from
     * memory. The preferences are then wiped, so a later getLoginInfo finds nothing to reload. The
     * login screen is started before the socket, chat and video-call sessions are shut down.
     */
    public static void exitLogin(Activity activity) {
        mUserInfo = null;
        mLoginInfo = null;
        // Removes the stored WEIXIN authorization when there is one.
        if (UMShareAPI.get(activity).isAuthorize(activity, SHARE_MEDIA.WEIXIN)) { //微信授权登录
            UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
        }
        clearAllData();
        WebStorage.getInstance().deleteAllData();
        killAllAndJumpLoginActivity(activity);
        StatusClient.getInstance().stop(); //断开socket连接
        TIMManager.getInstance().logout(null);//腾讯云聊天登出
        VideoCallController.onLogout();
    }

    /**
     * Returns an empty string when the dictionary or its fruit config is missing.
     */
    public static String getH5Url() {
        DictBean.ResBean.FruitConfigBean fruitConfigBean = getFruitConfigBean();
        return fruitConfigBean != null ? fruitConfigBean.getGameH5() : "";
    }

    /**
     * Returns an empty string when either the dictionary or its gobang page entry is missing.
     */
    public static String getFiveGameUrl() {
        DictBean.ResBean resBean = getDictResBean();
        if (resBean != null) {
            DictBean.GobangPageBean gobangPage = resBean.getGobangPage();
            return gobangPage != null ? gobangPage.getPath() : "";
        } else {
            return "";
        }
    }

    /**
     * id must be 0, 1 or 2; any other value makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public static String getGender(int id) {
        return (String) lstGender.get(id);
    }

    /**
     * Returns -1 for any string that is not one of the three labels, since indexOf finds no match.
     */
    public static int getGenderValue(String gender) {
        return lstGender.indexOf(gender);
    }

    /**
     * Clears stored preferences and the database, but leaves the two static caches alone; callers
     * that need a full reset must null those as well.
     */
    public static void clearAllData() {
        SpUtils.clear(BaseApplication.getContext());
        DbUtil.clear();
    }

    /**
     * Drops the cache and reparses at once, so login JSON that was just saved becomes visible.
     */
    public static void updateLoginInfo() {
        mLoginInfo = null;
        getLoginInfo();
    }

    /**
     * Same lazy double-checked load as getUserInfo, but reading "sp_login_info"; it returns null
     * when nothing is stored or the JSON cannot be parsed.
     */
    public static LoginInfoBean.ResBean getLoginInfo() {
        if (mLoginInfo == null) {
            synchronized (YddUtils.class) {
                if (mLoginInfo == null) {
                    String gsonContent = (String) SpUtils.getString(BaseApplication.getContext(), "sp_login_info", "");
                    if (!StringUtils.isEmpty(gsonContent)) {
                        LoginInfoBean bean = (LoginInfoBean) JsonUtils.fromJson(gsonContent, LoginInfoBean.class);
                        if (bean != null) {
                            mLoginInfo = bean.getRes();
                        }
                    }
                }
            }
        }

        return mLoginInfo;
    }

    /**
     * A missing login record counts as a new user, so this returns true before any login.
     */
    public static boolean isNewUser() {
        return getLoginInfo() != null ? getLoginInfo().isIfnew() : true;
    }

    /**
     * Read from preferences on every call; this value is not held in any cache.
     */
    public static String getMainToken() {
        return (String) SpUtils.getString(BaseApplication.getContext(), "mian_token", "");
    }

    public static String getMainUserId() {
        return (String) SpUtils.getString(BaseApplication.getContext(), "mian_user_id", "");
    }

    /**
     * Returns an empty string when there is no login info.
     */
    public static String getToken() {
        if (getLoginInfo() != null) {
            return getLoginInfo().getToken();
        } else {
            return "";
        }
    }

    /**
     * Gives "0" when neither user nor login info is stored.
     */
    public static String getUserId() {
        return String.valueOf(getIntUserId());
    }

    public static DictBean.ResBean.FruitConfigBean getFruitConfigBean() {
        DictBean.ResBean dictResBean = getDictResBean();
        return dictResBean != null ? dictResBean.getFruitConfig() : null;
    }

    /**
     * Falls back to 51 when the fruit config has not arrived.
     */
    public static long getGoodsCategroyId() {
        DictBean.ResBean.FruitConfigBean fruitConfigBean = getFruitConfigBean();
        return fruitConfigBean != null ? fruitConfigBean.getGoodsCategroyId() : 51L;
    }

    /**
     * Falls back to 10004 when the fruit config has not arrived.
     */
    public static long getStoreId() {
        DictBean.ResBean.FruitConfigBean fruitConfigBean = getFruitConfigBean();
        return fruitConfigBean != null ? fruitConfigBean.getStoreId() : 10004L;
    }

    /**
     * Returns null when the dictionary or its charge page is missing.
     */
    public static DictBean.ChargePageBean getRechargeBean() {
        DictBean.ResBean dictResBean = getDictResBean();
        return dictResBean != null && dictResBean.getChargePage() != null ? dictResBean.getChargePage() : null;
    }

    /**
     * Reads the public pw field of the agreement, or returns null when the dictionary or agreement
     * is missing.
     */
    public static DictBean.ResBean.AgreementBean.PwBean getAgreementPwBean() {
        DictBean.ResBean dictResBean = getDictResBean();
        return dictResBean != null && dictResBean.getAgreement() != null ? dictResBean.getAgreement().pw : null;
    }

    public static DictBean.ResBean.AgreementBean.PayBean getAgreementPayBean() {
        DictBean.ResBean dictResBean = getDictResBean();
        return dictResBean != null && dictResBean.getAgreement() != null ? dictResBean.getAgreement().pay : null;
    }

    public static DictBean.ResBean.LicencePageBean getLicencePageBean() {
        DictBean.ResBean dictResBean = getDictResBean();
        return dictResBean != null ? dictResBean.getLicencePage() : null;
    }

    public static DictBean.ResBean.ProtocolPageBean getProtocolPageBean() {
        DictBean.ResBean dictResBean = getDictResBean();
        return dictResBean != null ? dictResBean.getProtocolPage() : null;
    }

    /**
     * Every dictionary lookup in this class starts here; it returns null until YddApp holds a
     * dictionary.
     */
    public static DictBean.ResBean getDictResBean() {
        DictBean dictBean = YddApp.getDictBean();
        return dictBean != null ? dictBean.getRes() : null;
    }

    /**
     * Each entry is appended as "&key=value" with no URL encoding, so url must already contain
     * '?'. Values go through String.valueOf, and HashMap iteration order decides the order of
     * parameters. Example: ("a?x=1", {y=2}) gives "a?x=1&y=2". A null or empty map returns url
     * unchanged.
     */
    public static String jointUrl(String url, HashMap<String, Object> parameter) {
        if (parameter != null && !parameter.isEmpty()) {
            StringBuilder builder = new StringBuilder(url);
            Iterator<Map.Entry<String, Object>> iterator = parameter.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                builder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }

            url = builder.toString();
        }

        return url;
    }

    /**
     * The whole URL is trimmed and lowercased, so keys and values come back lowercase. The loop
     * keeps only the segment after the last '?'. Example: " P?A=1 " gives "a=1". The result is
     * null when there is no '?' or nothing follows it, because split drops trailing empty strings.
     */
    public static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit = null;
        strURL = strURL.trim().toLowerCase();
        arrSplit = strURL.split("[?]");
        if (strURL.length() > 1 && arrSplit.length > 1) {
            for (int i = 1; i < arrSplit.length; ++i) {
                strAllParam = arrSplit[i];
            }
        }

        return strAllParam;
    }

    /**
     * Splits the query on '&' and then on '='. "k=v" maps k to v, while a bare "k" or "k=" maps k
     * to an empty string, and empty pieces are skipped. With "k=v=w" only v is kept, and a
     * repeated key keeps its last value. Example: "p?A=1&b&c=" gives {a=1, b="", c=""}.
     */
    public static Map<String, String> urlSplit(String strURL) {
        Map<String, String> mapRequest = new HashMap<>();
        String[] arrSplit = null;
        String strUrlParam = TruncateUrlPage(strURL);
        if (strUrlParam == null) {
            return mapRequest;
        } else {
            arrSplit = strUrlParam.split("[&]");

            for (String strSplit : arrSplit) {
                String[] arrSplitEqual = null;
                arrSplitEqual = strSplit.split("[=]");
                if (arrSplitEqual.length > 1) {
                    mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
                } else if (!"".equals(arrSplitEqual[0])) {
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }

            return mapRequest;
        }
    }

    /**
     * Drops the cache and reparses at once, so user JSON that was just saved becomes visible.
     */
    public static void updateUserInfo() {
        mUserInfo = null;
        getUserInfo();
    }

    /**
     * A non-empty flavor invite key always wins. Otherwise the code is taken from between the
     * two-character markers 【》 and 《】, hence the +2. Example: "xx【》AB12《】yy" gives "AB12" if
     * StringUtils2.isValid accepts it. If the closing marker comes first, substring throws;
     * getClipContent catches that and returns "".
     */
    public static String clipData(String content) {
        if (!StringUtils2.isEmpty(FlavorConfig.Companion.getInstance().getInviteKey())) {
            return FlavorConfig.Companion.getInstance().getInviteKey();
        } else if (content.contains("【》") && content.contains("《】")) {
            String tempInviteCode = content.substring(content.indexOf("【》") + 2, content.indexOf("《】"));
            if (StringUtils2.isValid(tempInviteCode)) {
                return tempInviteCode;
            }
        }

        return "";
    }

    /**
     * The per-URL progress listener doubles as an in-flight marker. While one is registered for
     * url, further calls do nothing. The failure paths below remove it so the download can be
     * retried. The target file name is the nanoTime value, with no extension.
     */
    public static void updateApp(Context context, final String url, final ProgressListener progressListener) {
        if (HttpHelper.getProgressListener(url) == null) {
            HttpHelper.setProgressListener(url, progressListener);
            String destFileDir = FileUtils.getDownloadDir(context).getAbsolutePath() + File.separator;
            final String destFileName = destFileDir + System.nanoTime();
            HttpHelper.downloadStream(url).enqueue(new Callback<ResponseBody>() {
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only an HTTP 200 response with a body is saved; every other response is
                    // reported as a failure.
                    if (response.code() == 200 && response.body() != null) {
                        FileDownload.saveStreamFile(response, url, destFileName, true);
                    } else {
                        HttpHelper.removeProgressListener(url);
                        progressListener.onFailure();
                    }

                }

                // A transport failure clears the marker and notifies the listener, the same as a
                // bad response.
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    HttpHelper.removeProgressListener(url);
                    progressListener.onFailure();
                }
            });
        }
    }

    /**
     * Scene 0 is the invite flow: a flavor invite key takes priority, and clipboard text is passed
     * through clipData to extract a code. Any other scene returns the raw clipboard text. Every
     * exception, such as a clip item with no text, ends in an empty string.
     */
    public static String getClipContent(int updateScene) {
        try {
            String clipContent;
            if (!StringUtils2.isEmpty(FlavorConfig.Companion.getInstance().getInviteKey()) && updateScene == 0) {
                return FlavorConfig.Companion.getInstance().getInviteKey();
            } else {
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
                ClipboardManager clipboardManager = (ClipboardManager) BaseApplication.getContext().getSystemService("clipboard");
                if (clipboardManager.hasPrimaryClip()) {
                    ClipData clipData = clipboardManager.getPrimaryClip();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        clipContent = clipData.getItemAt(0).getText().toString();
                        if (!TextUtils.isEmpty(clipContent)) {
                            if (updateScene == 0) {
                                return clipData(clipContent);
                            }

                            return clipContent;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Replaces the primary clip with shareContent as plain text labelled "text".
     */
    public static void copyContent(String shareContent) {
        ClipboardManager copy = (ClipboardManager) BaseApplication.getContext().getSystemService("clipboard");
        ClipData mClipData = ClipData.newPlainText("text", shareContent);
        copy.setPrimaryClip(mClipData);
    }

    /**
     * Sets an empty text clip, so hasPrimaryClip stays true, but getClipContent then finds empty
     * text and returns "".
     */
    public static void clearClipContent() {
        ClipboardManager copy = (ClipboardManager) BaseApplication.getContext().getSystemService("clipboard");
        ClipData mClipData = ClipData.newPlainText("", "");
        copy.setPrimaryClip(mClipData);
    }

    /**
     * Returns 0 if the dictionary, its res part or its im part is missing.
     */
    public static long getUnLockBean() {
        DictBean dictBean = YddApp.getDictBean();
        return dictBean != null && dictBean.getRes() != null && dictBean.getRes().getIm() != null ? dictBean.getRes().getIm().getUnlockLiaoBeansNumber() : 0L;
    }

    /**
     * Returns 0 when user info or its common part is missing.
     */
    public static long getBeanTotal() {
        return getUserInfo() != null && getUserInfo().getCommon() != null ? getUserInfo().getCommon().getPea_blance() : 0L;
    }

    /**
     * Counts whole hours since the time saved by setUserHasLogin; integer division truncates.
     * Example: 90,000,000 ms elapsed gives 25. When no time is stored, the default of 0 makes this
     * the hours since the epoch.
     */
    public static long getInstallLongHour() {
        long time = System.currentTimeMillis();
        long tempTime = (Long) SpUtils.get(BaseApplication.getContext(), "sp_global_install_time", 0L);
        long totalHours = (time - tempTime) / 3600000L;
        return totalHours;
    }

    /**
     * The test is strictly greater than 24, so 24 full hours still gives false. With no stored
     * time the count is measured from the epoch, which gives true.
     */
    public static boolean showGDTAd() {
        long totalHours = getInstallLongHour();
        return totalHours > 24L;
    }

    /**
     * Copies the body in 4096-byte chunks and returns true after the flush. Because the finally
     * block can return, a failure while closing either stream turns the result into false even
     * after a complete copy.
     */
    public static boolean saveFile(String destFileName, ResponseBody body) {
        InputStream is = null;
        byte[] buf = new byte[4096];
        int len = 0;
        FileOutputStream fos = null;

        boolean result;
        try {
            is = body.byteStream();
            fos = new FileOutputStream(destFileName);

            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }

            fos.flush();
            return true;
        } catch (IOException e) {
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }

                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }

        return result;
    }

    /**
     * The file name comes from the URL; the extraction folder is that name cut before its first
     * '.' (char 46), under the app files directory. Example: "/res/pkg.v2.zip?t=1" saves
     * "pkg.v2.zip" and extracts into "pkg". A name with no '.' makes substring throw before any
     * request is sent. Failures of the download, save or unzip are not reported.
     */
    public static void downloadZip(Context context, String zipPath) {
        String saveZipDir = context.getFilesDir().getAbsolutePath() + File.separator;
        String fileName = getFileNameFromUrl(zipPath);
        final String unZipDir = saveZipDir + fileName.substring(0, fileName.indexOf(46));
        Timber.d("fileName  ---%s", unZipDir);
        RetrofitManager.getInstance().createService(HttpApi.class).downloadFile(zipPath).enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a 200 response is saved, unpacked and logged; any other code, and
                // onFailure, does nothing.
                if (response.code() == 200) {
                    boolean isSuc = saveFile(saveZipDir + fileName, response.body());
                    if (isSuc) {
                        isSuc = unZip(new File(saveZipDir + fileName), unZipDir);
                        if (isSuc) {
                            File[] files = (new File(unZipDir)).listFiles();

                            for (File file : files) {
                                if (!file.isDirectory()) {
                                    Timber.d("unzip %s", file.getAbsolutePath());
                                }
                            }
                        }
                    }
                }

            }

            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * A missing zip throws a RuntimeException, and any other error while extracting returns false,
     * leaving any files already written in place. Each entry is resolved under unZipPath, and
     * entries that fall outside it are skipped. For each file, the output stream is closed before
     * the input stream, even when copying fails.
     */
    public static boolean unZip(File zipFile, String unZipPath) throws RuntimeException {
        long startTime = System.currentTimeMillis();
        if (!zipFile.exists()) {
            throw new RuntimeException(zipFile.getPath() + "所指文件不存在");
        } else {
            ZipFile zf = null;

            try {
                zf = new ZipFile(zipFile);
                Enumeration entries = zf.entries();

                while (entries.hasMoreElements()) {
                    ZipEntry ze = (ZipEntry) entries.nextElement();
                    System.out.println("解压" + ze.getName());
                    if (ze.isDirectory()) {
                        String dirstr = unZipPath + "/" + ze.getName();
                        // Directory entries whose resolved path is outside unZipPath are skipped
                        // instead of created.
                        if (!isInsideDir(new File(dirstr), unZipPath)) {
                            continue;
                        }
                        new File(dirstr).mkdirs();
                    } else {
                        File f = new File(unZipPath + "/" + ze.getName());
                        // File entries that resolve outside unZipPath are skipped, so nothing is
                        // written there.
                        if (!isInsideDir(f, unZipPath)) {
                            continue;
                        }
                        // Creates parent folders that have no directory entry of their own in the
                        // archive.
                        if (!f.getParentFile().exists()) {
                            f.getParentFile().mkdirs();
                        }

                        f.createNewFile();
                        InputStream in = zf.getInputStream(ze);
                        OutputStream out = null;
                        try {
                            out = new FileOutputStream(f);
                            byte[] buf = new byte[2048];

                            while (true) {
                                int len = in.read(buf);
                                if (len == -1) {
                                    break;
                                }

                                out.write(buf, 0, len);
                            }
                        } finally {
                            try {
                                if (out != null) {
                                    out.close();
                                }
                            } finally {
                                in.close();
                            }
                        }
                    }
                }

                long endTime = System.currentTimeMillis();
                System.out.println("解压完成，耗时：" + (endTime - startTime) + " ms");
                // Reached only after every entry has been processed without an exception.
                return true;
            } catch (Exception e) {
                return false;
            } finally {
                if (zf != null) {
                    try {
                        zf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix check. The trailing
     * separator keeps a sibling such as "/d/out2/x" from matching the base "/d/out". An
     * IOException from either lookup makes unZip return false.
     */
    private static boolean isInsideDir(File f, String dir) throws IOException {
        String base = new File(dir).getCanonicalPath() + File.separator;
        return f.getCanonicalPath().startsWith(base);
    }

    /**
     * An empty path gives a nanoTime name ending in ".mp4". Otherwise the last path segment is
     * taken with everything from its last '?' removed. Example: "a/b/c.zip?x=1" gives "c.zip".
     */
    public static String getFileNameFromUrl(String zipPath) {
        if (StringUtils2.isEmpty(zipPath)) {
            return System.nanoTime() + ".mp4";
        } else {
            String fileName = zipPath.substring(zipPath.lastIndexOf("/") + 1);
            if (fileName.contains("?")) {
                String realFileName = fileName.substring(0, fileName.lastIndexOf("?"));
                return realFileName;
            } else {
                return fileName;
            }
        }
    }

    /**
     * When the package is missing, the launch intent is null and getComponent throws; the catch
     * then shows "please check whether WeChat is installed". Otherwise a new MAIN/LAUNCHER intent
     * in a new task opens the package's launch component.
     */
    public static void jumpToWx(Activity activity) {
        try {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            Intent it = new Intent(Intent.ACTION_MAIN);
            it.addCategory(Intent.CATEGORY_LAUNCHER);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.setComponent(intent.getComponent());
            activity.startActivity(it);
        } catch (Exception e) {
            ToastHelper.show("请检查是否安装微信");
            e.printStackTrace();
        }
    }
    /**
     * Same approach for "com.tencent.mobileqq"; failure shows "please check whether QQ is
     * installed".
     */
    public static void jumpToQq(Activity activity) {
        try {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
            Intent it = new Intent(Intent.ACTION_MAIN);
            it.addCategory(Intent.CATEGORY_LAUNCHER);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.setComponent(intent.getComponent());
            activity.startActivity(it);
        } catch (Exception e) {
            ToastHelper.show("请检查是否安装QQ");
            e.printStackTrace();
        }
    }
    /**
     * Passing version -1 leaves out "&v" and an empty orderNumber leaves out both order
     * parameters, so only the base parameters are added.
     */
    public static String getPramsH5Url(String h5Url) {
        return getPramsH5Url(h5Url, "", -1);
    }
    /**
     * Uses 0 for back_hidden.
     */
    public static String getPramsH5Url(String h5Url, String orderNumber, int version) {
        return getPramsH5Url(h5Url, orderNumber, version, 0);
    }
    /**
     * Passes an empty order and version -1, and always adds toUid.
     */
    public static String getPramsH5Url(String h5Url, String toUid) {
        return getPramsH5Url(h5Url, "", -1, 0, toUid);
    }


    /**
     * Eleven pieces are joined: the URL, a '?' unless its last path segment already has one, then
     * the parameters, each starting with '&'. The final replace removes the '&' that follows a new
     * '?' when vconsole is absent. orderNumber is sent twice, as orderNumber and as orderId.
     * Example in release with no token, v -1, no order, backHidden 0 and a 640dp screen: "h/p"
     * gives "h/p?height=640&back_hidden=0&env=release&h=640".
     */
    public static String getPramsH5Url(String h5Url, String orderNumber,int version, int backHidden){
        String str = h5Url.substring(h5Url.lastIndexOf("/") + 1);
        return String.format("%s%s%s%s%s%s%s%s%s%s%s",
                h5Url,
                str.contains("?") ? "&" : "?",
                AppConfig.IS_DEBUG ? "vconsole=1" : "",
                version==-1?"":String.format("&v=%s", version),
                TextUtils.isEmpty(getToken())?"":String.format("&token=%s", getToken()),
                String.format("&height=%s", DensityUtil.px2dp(BaseApplication.getContext(), DeviceUtils.getScreenHeight())),
                TextUtils.isEmpty(orderNumber)?"":String.format("&orderNumber=%s", orderNumber),
                !TextUtils.isEmpty(orderNumber)?String.format("&orderId=%s", orderNumber):"",
                String.format("&back_hidden=%s",backHidden),
                String.format("&env=%s",getEnv()),
                String.format("&h=%s", DensityUtil.px2dp(BaseApplication.getContext(), DeviceUtils.getScreenHeight()))).replace("?&", "?");
    }
//拼接跳转连接
    public static String getPramsH5Url(String h5Url, String orderNumber,int version, int backHidden,String toUid){
        // Builds the same twelve pieces as the four-argument form, with "&toUid=" placed before
        // env. toUid is always added, so an empty value gives "toUid=" and null gives
        // "toUid=null".
        String str = h5Url.substring(h5Url.lastIndexOf("/") + 1);
        return String.format("%s%s%s%s%s%s%s%s%s%s%s%s",
                h5Url,
                str.contains("?") ? "&" : "?",
                AppConfig.IS_DEBUG ? "vconsole=1" : "",
                version==-1?"":String.format("&v=%s", version),
                TextUtils.isEmpty(getToken())?"":String.format("&token=%s", getToken()),
                String.format("&height=%s", DensityUtil.px2dp(BaseApplication.getContext(), DeviceUtils.getScreenHeight())),
                TextUtils.isEmpty(orderNumber)?"":String.format("&orderNumber=%s", orderNumber),
                !TextUtils.isEmpty(orderNumber)?String.format("&orderId=%s", orderNumber):"",
                String.format("&back_hidden=%s",backHidden),
                String.format("&toUid=%s",toUid),
                String.format("&env=%s",getEnv()),
                String.format("&h=%s", DensityUtil.px2dp(BaseApplication.getContext(), DeviceUtils.getScreenHeight()))).replace("?&", "?");
    }

    /**
     * Reports "debug" or "release" from AppConfig.IS_DEBUG; this is the env value added to H5
     * URLs.
     */
    public static String getEnv(){
        return AppConfig.IS_DEBUG?"debug":"release";
    }
    /**
     * The current user must be set before the dialog opens, because the dialog is opened through
     * the same ChatManager after the target uid is stored.
     */
    public static void sendGift(Activity activity, String uid) {
        ChatManager.getInstance().setCurrentUser(uid);
        ChatManager.getInstance().openGiftDialog(activity);
    }

    /**
     * context must be an Activity, because it is cast for the transition; any other Context throws
     * ClassCastException after the login screen has been started. The extra
     * "bundle_key_start_main_act" is always sent as true.
     */
    public static void killAllAndJumpLoginActivity(@NonNull Context context) {
        AppContextHolder.getInstance().finishActivities((Class) null);
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_key_start_main_act", true);
        Intent intent = new Intent(context, LoginTypeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Returns an empty Bundle when there is no charge page or no path, so the extras.title,
     * extras.url and extras.version keys are missing.
     */
    public static Bundle getRechargeRuleBundle() {
        DictBean.ChargePageBean rechargeBean = YddUtils.getRechargeBean();
        Bundle bundle = new Bundle();
        if (rechargeBean != null && rechargeBean.getPath() != null) {
            bundle.putString("extras.title", rechargeBean.getName());
            bundle.putString("extras.url", rechargeBean.getPath());
            bundle.putInt("extras.version", rechargeBean.getVersion());
        }

        return bundle;
    }

    /**
     * Without configured data it falls back to the title "privacy agreement" and a fixed page
     * under AppConfig.H5_URL, and leaves out extras.version.
     */
    public static Bundle getPrivacyProtocolBundle() {
        DictBean.ResBean.LicencePageBean licencePageBean = YddUtils.getLicencePageBean();
        Bundle bundle = new Bundle();
        if (licencePageBean != null && licencePageBean.getPath() != null) {
            bundle.putString("extras.title", licencePageBean.getName());
            bundle.putString("extras.url", licencePageBean.getPath());
            bundle.putInt("extras.version", licencePageBean.getVersion());
        } else {
            bundle.putString("extras.title", "隐私协议");
            bundle.putString("extras.url", AppConfig.H5_URL + "copyright/licence.html");
        }

        return bundle;
    }

    /**
     * Without configured data it falls back to the title "user agreement" and the protocol page
     * under AppConfig.H5_URL, and leaves out extras.version.
     */
    public static Bundle getServiceAgreementBundle() {
        DictBean.ResBean.ProtocolPageBean protocolPageBean = YddUtils.getProtocolPageBean();
        Bundle bundle = new Bundle();
        if (protocolPageBean != null && protocolPageBean.getPath() != null) {
            bundle.putString("extras.title", protocolPageBean.getName());
            bundle.putString("extras.url", protocolPageBean.getPath());
            bundle.putInt("extras.version", protocolPageBean.getVersion());
        } else {
            bundle.putString("extras.title", "用户协议");
            bundle.putString("extras.url", AppConfig.H5_URL + "copyright/protocol.html");
        }

        return bundle;
    }

    /**
     * Reads the public fields of the pay agreement; with no pay bean or no path it returns an
     * empty Bundle.
     */
    public static Bundle getAgreementPayBundle() {
        DictBean.ResBean.AgreementBean.PayBean payBean = YddUtils.getAgreementPayBean();
        Bundle bundle = new Bundle();
        if (payBean != null && payBean.path != null) {
            bundle.putString("extras.title", payBean.name);
            bundle.putString("extras.url", payBean.path);
            bundle.putInt("extras.version", payBean.version);
        }

        return bundle;
    }

    /**
     * Reads the public fields of the pw agreement; with no pw bean or no path it returns an empty
     * Bundle.
     */
    public static Bundle getAgreementPwBundle() {
        DictBean.ResBean.AgreementBean.PwBean pwBean = YddUtils.getAgreementPwBean();
        Bundle bundle = new Bundle();
        if (pwBean != null && pwBean.path != null) {
            bundle.putString("extras.title", pwBean.name);
            bundle.putString("extras.url", pwBean.path);
            bundle.putInt("extras.version", pwBean.version);
        }

        return bundle;
    }

    /**
     * decryptData uses the same key string, so the two methods reverse each other.
     */
    public static String encryptData(String data) {
        return CryptoUtils.encrypt(data, "YOUR_DATA_ENCRYPTION_KEY");
    }

    public static String decryptData(String data) {
        return CryptoUtils.decrypt(data, "YOUR_DATA_ENCRYPTION_KEY");
    }

    /**
     * Prefers the OAID held by YddApp when it is supported and non-empty. Otherwise it logs
     * YddApp's error code and asks DeviceUtils with this context.
     */
    public static String getOaid(Context context) {
        String oaid;
        if (YddApp.isSupportOaid() && !StringUtils.isEmpty(YddApp.getOaid())) {
            oaid = YddApp.getOaid();
        } else {
            LogUtils.logLong("getOaid", "获取失败，ErrorCode: " + YddApp.getErrorCode());
            oaid = DeviceUtils.getOaid(context);
        }
        return oaid;
    }

    /**
     * Same choice as the Context overload, but falls back to the DeviceUtils call that takes no
     * context.
     */
    public static String getOaid() {
        String oaid;
        if (YddApp.isSupportOaid() && !StringUtils.isEmpty(YddApp.getOaid())) {
            oaid = YddApp.getOaid();
        } else {
            LogUtils.logLong("getOaid", "获取失败，ErrorCode: " + YddApp.getErrorCode());
            oaid = DeviceUtils.getOaid();
        }
        return oaid;
    }
}
