/*
 * Creates Retrofit service proxies. It caches one Retrofit per base URL and shares a single lazily
 * built OkHttpClient, with 15 s connect and 30 s read/write timeouts, across all of them. Every
 * instance uses Gson conversion and RxJava2 call adapters.
 */
package cn.cyranor.library.http;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitWrapper {

    private static final Map<String, Retrofit> RETROFITS = new HashMap<>();
    private static OkHttpClient client;

    /**
     * Synchronized so that concurrent first calls cannot build two clients, or two Retrofits for
     * one URL. The exact string is the cache key, and Retrofit rejects a base URL without a
     * trailing slash.
     */
    public static synchronized <T> T getInstanceService(String baseUrl, Class<T> service) {
        Retrofit retrofit = RETROFITS.get(baseUrl);
        if (retrofit == null) {
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build();
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            RETROFITS.put(baseUrl, retrofit);
        }
        // A new proxy is made on every call; only the Retrofit is cached.
        return retrofit.create(service);
    }
}
