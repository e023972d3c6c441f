// Stand-in for OkGo's callback (com.lzy.okgo.callback.AbsCallback): onBefore on the calling thread,
// convertSuccess on OkHttp's thread, onSuccess / onError and then onAfter on the main looper.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onBefore(BaseRequest request) {
    }

    // response is null when no HTTP response came (connection failure).
    public void onError(Call call, Response response, Exception e) {
    }

    public void onAfter(T t, Exception e) {
    }
}
