package com.draravia.ydd.config;

import android.content.Context;

import com.draravia.commlib.BaseApplication;

import java.io.File;

/**
 * App-wide settings. The server addresses all derive from one base URL, read from the Java
 * system property {@code ydd.base.url} when this class loads (default http://localhost:8080/).
 * They are plain static fields, so a start or a test may point them elsewhere.
 */
public class AppConfig {

    /** Debug build behaviour (WebView debugging, vconsole, ekey in the login dialog): property ydd.debug. */
    public static final boolean IS_DEBUG = Boolean.getBoolean("ydd.debug");

    /** The app's backend; HttpApi and HttpKtApi paths are relative to it. */
    public static String URL;
    /** Order, game and video backend; callers append a path to it. */
    public static String ORDER_URL;
    /** Static H5 pages (licence and protocol fallbacks). */
    public static String H5_URL;
    /** OSS bucket that chat videos are uploaded to. */
    public static final String BUCKET_NAME = "ydd-chat-files";
    /** Public address of uploaded objects: host plus object key. */
    public static String OSS_HOST;
    /** The OSS endpoint the upload client talks to: property ydd.oss.endpoint, else the base URL's host. */
    public static String OSS_ENDPOINT;

    public static String GAME_START_MATCH;
    public static String GAME_CANCEL_MATCH;
    public static String GAME_ORDER_MATCH;
    public static String GAME_MATCH_AGREE;
    public static String GAME_MESSAGE_CALLBACK;
    public static String GAME_COMMENT_LIST_MARK;
    public static String GAME_PLAYER_COMMENT;

    static {
        String base = System.getProperty("ydd.base.url", "http://localhost:8080/");
        URL = base.endsWith("/") ? base : base + "/";
        ORDER_URL = URL + "order/";
        H5_URL = URL + "h5/";
        OSS_HOST = URL + "oss/" + BUCKET_NAME + "/";
        OSS_ENDPOINT = System.getProperty("ydd.oss.endpoint", URL.replaceAll("^(\\w+://[^/]+).*$", "$1"));
        GAME_START_MATCH = ORDER_URL + "game/match/start";
        GAME_CANCEL_MATCH = ORDER_URL + "game/match/cancel";
        GAME_ORDER_MATCH = ORDER_URL + "game/match/order";
        GAME_MATCH_AGREE = ORDER_URL + "game/match/agree";
        GAME_MESSAGE_CALLBACK = ORDER_URL + "game/message/callback";
        GAME_COMMENT_LIST_MARK = ORDER_URL + "game/comment/markList";
        GAME_PLAYER_COMMENT = ORDER_URL + "game/player/comment";
    }

    /** IM account of the "nearby greetings" conversation, opened by NearByChatActivity. */
    public static final String CHAT_NEARBY_UID = "nearby_chat";

    /** Original id of the WeChat mini program that goods are shared to. */
    public static final String MIN_APP_ID = "YOUR_MIN_APP_ID";

    /** Face liveness SDK licence: its id and the licence file name in assets. */
    public static final String licenseID = "ydd-face-android";
    public static final String licenseFileName = "idl-license.face-android";

    /** Unzipped H5 games and pages, the root of the local web server. */
    public static String webDir;
    /** Unzipped gift animations. */
    public static String animDir;
    /** Downloaded red-packet videos. */
    public static String VIDEO_DOWN_PATH;

    static {
        Context context = BaseApplication.getContext();
        setDataDir(context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"), "ydd"));
    }

    /**
     * Puts the download directories under dir (the app's files directory); each ends with a
     * separator, as callers append file names to them.
     */
    public static void setDataDir(File dir) {
        webDir = new File(dir, "web").getAbsolutePath() + File.separator;
        animDir = new File(dir, "anim").getAbsolutePath() + File.separator;
        VIDEO_DOWN_PATH = new File(dir, "video").getAbsolutePath() + File.separator;
    }
}
