/*
 * Posts form requests and delivers the outcome on the main thread. send builds the form with the
 * stored ssid first and the caller's params after it, then enqueues the call on the shared client.
 * It posts one callback per call to the main looper, so callers may update views directly.
 */
package com.synerel.housekeeper.yrym.utils.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.synerel.housekeeper.yrym.bean.URLData;
import com.synerel.housekeeper.yrym.utils.PreferencesUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.*;

public class HttpUtilNew {

    /**
     * One client for all requests, so they share its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posts params and the stored ssid to the url. The callback runs on the main thread, with
     * onFailure on an I/O error or a non-2xx answer.
     */
    public static void send(Context context, URLData urlData, RequestParams params, RequestCallBack<String> callBack) {
        // With no stored ssid an empty value is sent.
        FormBody.Builder body = new FormBody.Builder().add("ssid", PreferencesUtils.getString(context, "ssid", ""));
        // Params go in the order they were added.
        for (Map.Entry<String, String> param : params.getParams().entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        client.newCall(new Request.Builder().url(urlData.getUrl()).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callBack.onFailure(e, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's thread, since reading it does I/O that the
                // main thread must not do.
                String result = response.body().string();
                mainHandler.post(() -> {
                    if (response.isSuccessful()) {
                        callBack.onResponse(result);
                    } else {
                        callBack.onFailure(new IOException("HTTP " + response.code()), result);
                    }
                });
            }
        });
    }
}
