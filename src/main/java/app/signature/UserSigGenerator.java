package app.signature;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes an IM user signature on the phone, for the developers' login screen (the normal login
 * gets it from the server). Format of the IM service (TLS signature version 2): HMAC-SHA256 over
 * identifier, app id, time and lifetime, packed as JSON, deflated, Base64 with '*', '-', '_' for
 * '+', '/', '='. The app's IM secret key is not in the project: it is read from the system
 * property {@code ydd.im.secretKey}.
 */
public class UserSigGenerator {

    public static final long SDKAPPID = 1400360385L;
    /** Lifetime of a signature: 7 days. */
    public static final long EXPIRE_SECONDS = 7 * 24 * 3600;

    public static String generate(String userId) {
        String secretKey = System.getProperty("ydd.im.secretKey", "");
        if (secretKey.isEmpty()) {
            throw new IllegalStateException("ydd.im.secretKey is not set");
        }
        long now = System.currentTimeMillis() / 1000;
        String content = "TLS.identifier:" + userId + "\n"
                + "TLS.sdkappid:" + SDKAPPID + "\n"
                + "TLS.time:" + now + "\n"
                + "TLS.expire:" + EXPIRE_SECONDS + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String sig = Base64.encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            JSONObject json = new JSONObject();
            json.put("TLS.ver", "2.0");
            json.put("TLS.identifier", userId);
            json.put("TLS.sdkappid", SDKAPPID);
            json.put("TLS.expire", EXPIRE_SECONDS);
            json.put("TLS.time", now);
            json.put("TLS.sig", sig);
            Deflater deflater = new Deflater();
            deflater.setInput(json.toString().getBytes(StandardCharsets.UTF_8));
            deflater.finish();
            byte[] buffer = new byte[2048];
            int length = deflater.deflate(buffer);
            deflater.end();
            String packed = Base64.encodeToString(Arrays.copyOf(buffer, length), Base64.NO_WRAP);
            return packed.replace('+', '*').replace('/', '-').replace('=', '_');
        } catch (GeneralSecurityException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
