/*
 * Sends HTTP requests with OkHttp and hands back the results. sendRequest posts form fields and
 * sendRawRequest posts a JSON string; both run asynchronously and report through ResponseCallback,
 * while executeRequest blocks and returns the Response. Each call builds its own client with
 * 15-second timeouts and a TLS factory from getSslSocketFactory. When a user profile loads, each
 * method writes the token, user id and a fresh random extId into the caller's header map.
 */
package com.zenlezo.myregis.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ServiceUtils {

    private static final String TAG = "myRegis: " + ServiceUtils.class.getSimpleName();
    /**
     * Content type of sendRawRequest bodies, declaring UTF-8 JSON.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Only POST changes the request; GET leaves OkHttp's default GET, sent with no body.
     */
    public enum Method {
        GET,
        POST
    }

    /**
     * OkHttp runs these callbacks on its own worker thread, not the Android main thread, so any UI
     * update must be posted back to it.
     */
    public interface ResponseCallback {
        void onSuccess(String response);

        void onFailure(Exception exception);
    }

    public static void sendRequest(Context context, final String url, Method method, Map<String, String> headers, Map<String, Object> params, final ResponseCallback callback) {

        // A new client is built for every call, so requests share no connection pool or cache.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        // Casts the first default trust manager to X509TrustManager because OkHttp needs it
        // alongside the socket factory. That factory builds its own trust managers again.
        builder.sslSocketFactory(getSslSocketFactory(), (X509TrustManager) getTrustManagers()[0]);
        OkHttpClient client = builder.build();

        FormBody.Builder formBuilder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                // Each value becomes text through String.valueOf, so {"page": 2} sends page=2 and
                // a null value sends the literal text null.
                formBuilder.add(key, String.valueOf(params.get(key)));
            }
        }

        Log.d(TAG, "URL: " + url);
        UserProfile userProfile = new UserProfile().loadUser(context);
        // Writes into the caller's map and overwrites any existing Authorization, userId, extId or
        // channel entries. With a null map, no headers are sent at all.
        if (userProfile != null && headers != null) {
            headers.put("Authorization", userProfile.getTokenKey());
            headers.put("userId", userProfile.getUserId());
            headers.put("extId", String.valueOf(UUID.randomUUID()));
            headers.put("channel", "PM-Mobile");
        }

        FormBody requestBody = formBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);

        if (headers != null) {
            Set<String> keys = headers.keySet();
            Headers.Builder headerBuilder = new Headers.Builder();
            for (String key : keys) {
                String value = headers.get(key);
                // A null value, such as a missing token, throws NullPointerException here on the
                // calling thread before anything is sent.
                Objects.requireNonNull(value);
                headerBuilder.add(key, value);
            }
            requestBuilder.headers(headerBuilder.build());
        }

        // The form body is built on every call but attached only for POST.
        if (method == Method.POST) {
            requestBuilder.method("POST", requestBody);
        }

        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures and timeouts arrive here as IOException; HTTP error statuses do
                // not.
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as one string. onSuccess gets it for every HTTP status,
                // including error codes.
                String body = response.body().string();
                callback.onSuccess(body);
            }
        });
    }

    /**
     * Same flow as sendRequest, except that the body is the given JSON string and no channel
     * header is added.
     */
    public static void sendRawRequest(Context context, final String url, Method method, Map<String, String> headers, String jsonString, final ResponseCallback callback) {
        Log.i(TAG, "raw()");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        builder.sslSocketFactory(getSslSocketFactory(), (X509TrustManager) getTrustManagers()[0]);
        OkHttpClient client = builder.build();

        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, jsonString);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);

        UserProfile userProfile = new UserProfile().loadUser(context);
        if (userProfile != null) {
            // Auth headers are added only when the map has no Authorization key yet. A
            // caller-supplied token is therefore kept, and no userId or extId is added either.
            if (headers != null && !headers.containsKey("Authorization")) {
                headers.put("Authorization", userProfile.getTokenKey());
                headers.put("userId", userProfile.getUserId());
                headers.put("extId", String.valueOf(UUID.randomUUID()));
            }
        }
        if (headers != null) {
            Set<String> keys = headers.keySet();
            Headers.Builder headerBuilder = new Headers.Builder();
            for (String key : keys) {
                String value = headers.get(key);
                Objects.requireNonNull(value);
                headerBuilder.add(key, value);
            }
            requestBuilder.headers(headerBuilder.build());
        }
        if (method == Method.POST) {
            requestBuilder.method("POST", requestBody);
        }

        Request request = requestBuilder.build();
        Log.d(TAG, "Request: " + request);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "onFailure()");
                Log.e(TAG, e.getMessage(), e);
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it.
                String body = response.body().string();
                // The body may carry the account's token key (sign-in), so only its length is logged
                Log.d(TAG, "Response: " + body.length() + " characters");
                Log.d(TAG, "response.code() " + response.code());
                callback.onSuccess(body);
            }
        });
    }

    /**
     * Sends a GET synchronously and blocks until the reply arrives, so on Android it must run off
     * the main thread. The caller owns the returned Response and must close it.
     */
    public static Response executeRequest(Context context, final String url, Map<String, String> headers) throws IOException {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        builder.sslSocketFactory(getSslSocketFactory(), (X509TrustManager) getTrustManagers()[0]);
        OkHttpClient client = builder.build();

        Log.d(TAG, "URL: " + url);
        UserProfile userProfile = new UserProfile().loadUser(context);
        // Same header rules as sendRequest: the caller's map is changed, and a null map means no
        // headers.
        if (userProfile != null && headers != null) {
            headers.put("Authorization", userProfile.getTokenKey());
            headers.put("userId", userProfile.getUserId());
            headers.put("extId", String.valueOf(UUID.randomUUID()));
            headers.put("channel", "PM-Mobile");
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);

        if (headers != null) {
            Set<String> keys = headers.keySet();
            Headers.Builder headerBuilder = new Headers.Builder();
            for (String key : keys) {
                String value = headers.get(key);
                Objects.requireNonNull(value);
                headerBuilder.add(key, value);
            }
            requestBuilder.headers(headerBuilder.build());
        }

        // Throws IOException on a network failure; an HTTP error status still returns a Response.
        return client.newCall(requestBuilder.build()).execute();

    }

    // Trust managers backed by the platform's default certificate store
    public static TrustManager[] getTrustManagers() {
        // Each call builds a new factory, and any failure is rethrown as an unchecked
        // RuntimeException carrying the cause.
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static SSLSocketFactory getSslSocketFactory() {
        try {
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // No key managers are passed, so no client certificate is offered, and the trust
            // managers come from getTrustManagers.
            sslContext.init(null, getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
