package app.core.game.trtc.config;

/**
 * The IM user signature of the logged-in user: stored when the server hands it out
 * (UserSigCallback), read when entering a TRTC voice room.
 */
public class UserSigConfig {
    public static String userSig;
}
