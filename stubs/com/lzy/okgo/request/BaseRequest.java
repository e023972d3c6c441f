// Stand-in for OkGo's request builder (com.lzy.okgo.request.BaseRequest): collects form params and
// sends them as a form POST through OkHttp 3 (enqueue); the callbacks come back on the main looper.
// cacheKey and cacheMode only keep the chain: nothing is cached. The tag goes on the OkHttp request.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R params(Map<String, String> map) {
        if (map != null) params.putAll(map);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    /**
     * In OkGo the tag lets OkGo.getInstance().cancelTag stop a queued call; this stub has no
     * cancel method, so the tag only rides on the OkHttp request.
     */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        return (R) this;
    }

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        Request request = new Request.Builder().url(url).tag(tag).post(form.build()).build();
        OkGo.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                        callback.onAfter(null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                T result = null;
                Exception error = null;
                if (!response.isSuccessful()) {
                    error = new IOException("HTTP " + response.code() + " " + response.message());
                } else {
                    try {
                        result = callback.convertSuccess(response);
                    } catch (Exception e) {
                        error = e;
                    }
                }
                response.close();
                final T t = result;
                final Exception ex = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ex == null) {
                            callback.onSuccess(t, call, response);
                            callback.onAfter(t, null);
                        } else {
                            callback.onError(call, response, ex);
                            callback.onAfter(null, ex);
                        }
                    }
                });
            }
        });
    }
}
