package com.draravia.ydd.http;

import android.text.TextUtils;

import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.utils.YddUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit services of the app's backend at AppConfig.URL. Every request carries the
 * logged-in user's token (YddUtils.getToken) in the "token" header.
 */
public class RetrofitManager {

    private static final MediaType JSON = MediaType.get("application/json;charset=utf-8");
    private static RetrofitManager instance;

    private final OkHttpClient client;
    private final Map<Class<?>, Object> services = new HashMap<>();
    private Retrofit retrofit;

    private RetrofitManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = YddUtils.getToken();
                    if (!TextUtils.isEmpty(token)) {
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
    }

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    /** The client with the token header, shared by every service. */
    OkHttpClient client() {
        return client;
    }

    /** The service at the current AppConfig.URL; the services are built again when it changes. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T createService(Class<T> service) {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(AppConfig.URL)) {
            retrofit = new Retrofit.Builder().baseUrl(AppConfig.URL).client(client).build();
            services.clear();
        }
        Object api = services.get(service);
        if (api == null) {
            api = retrofit.create(service);
            services.put(service, api);
        }
        return (T) api;
    }

    /** A JSON request body; data is the JSON text (a JSONObject or map is sent as its toString). */
    public RequestBody getRequestBody(Object data) {
        return RequestBody.create(String.valueOf(data), JSON);
    }
}
