package com.base.gaom.baselib.httputil;

/**
 * Callbacks of one request. onAfter runs after onSuccess or onError with the decoded reply (or null).
 */
public interface INetCallBack<T> {

    void onStart();

    void onSuccess(T t);

    void onError(int code, Exception e);

    void onAfter(Object t);
}
