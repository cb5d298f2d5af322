package com.draravia.ydd.http;

import java.util.HashMap;
import java.util.Map;

import app.network.JsonConverterFactory;
import retrofit2.Retrofit;

/**
 * Retrofit services whose calls answer the raw response body as a String (JsonConverterFactory),
 * for the Kotlin coroutine callers. They share RetrofitManager's client and its token header.
 */
public class YddRetrofitClient {

    private static final Map<String, Object> services = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getStringService(Class<T> service, String baseUrl) {
        String key = service.getName() + " " + baseUrl;
        Object api = services.get(key);
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(RetrofitManager.getInstance().client())
                    .addConverterFactory(JsonConverterFactory.create())
                    .build()
                    .create(service);
            services.put(key, api);
        }
        return (T) api;
    }
}
