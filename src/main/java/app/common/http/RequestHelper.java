package app.common.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import app.common.json.JsonUtils;
import app.core.common.event.LogoutEventBus;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs a Retrofit call in the background and hands its outcome to an {@link HttpCallback2} on the
 * main thread: the body text to {@code httpSuccess(body, requestCode)}, a failure (no connection,
 * HTTP error status, unreadable body) to {@code httpFail(msg, requestCode)}. The callback may be
 * null when nobody needs the answer. An answer that carries a {@code retcode} other than 0 is also
 * posted as a {@link LogoutEventBus}; MainActivity logs out on -100 (session no longer valid).
 * The other names below are the same request under the names the callers use.
 */
public class RequestHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void request(Call<ResponseBody> call, HttpCallback2 cb) {
        request(call, cb, 0);
    }

    public static void request(Call<ResponseBody> call, final HttpCallback2 cb, final int requestCode) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> c, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    fail(cb, "HTTP " + response.code() + " " + response.message(), requestCode);
                    return;
                }
                String body;
                try {
                    ResponseBody rb = response.body();
                    body = rb == null ? "" : rb.string();
                } catch (IOException e) {
                    fail(cb, e.getMessage(), requestCode);
                    return;
                }
                MAIN.post(() -> {
                    if (cb != null) {
                        cb.httpSuccess(body, requestCode);
                    }
                    postRetcode(body);
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> c, Throwable t) {
                fail(cb, t.getMessage() != null ? t.getMessage() : t.toString(), requestCode);
            }
        });
    }

    private static void fail(HttpCallback2 cb, String msg, int requestCode) {
        MAIN.post(() -> {
            if (cb != null) {
                cb.httpFail(msg, requestCode);
            }
        });
    }

    private static void postRetcode(String body) {
        JsonObject json = JsonUtils.parseJsonObject(body);
        JsonElement retcode = json == null ? null : json.get("retcode");
        if (retcode != null && retcode.isJsonPrimitive() && retcode.getAsJsonPrimitive().isNumber()
                && retcode.getAsInt() != 0) {
            EventBus.getDefault().post(new LogoutEventBus(retcode.getAsInt()));
        }
    }

    public static void execute(Call<ResponseBody> call, HttpCallback2 cb) {
        request(call, cb);
    }

    public static void execute(Call<ResponseBody> call, HttpCallback2 cb, int requestCode) {
        request(call, cb, requestCode);
    }

    public static void enqueue(Call<ResponseBody> call, HttpCallback2 cb) {
        request(call, cb);
    }

    public static void enqueueWithRequestCode(Call<ResponseBody> call, HttpCallback2 cb, int requestCode) {
        request(call, cb, requestCode);
    }

    public static void requestDefault(Call<ResponseBody> call, HttpCallback2 cb) {
        request(call, cb);
    }

    public static void requestTagged(Call<ResponseBody> call, HttpCallback2 cb, int requestCode) {
        request(call, cb, requestCode);
    }

    public static void sendDefaultRequest(Call<ResponseBody> call, HttpCallback2 cb) {
        request(call, cb);
    }

    public static void sendRequest(Call<ResponseBody> call, HttpCallback2 cb, int requestCode) {
        request(call, cb, requestCode);
    }
}
