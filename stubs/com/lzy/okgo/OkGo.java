// Stand-in for OkGo (com.lzy.okgo), which no registry serves: only the form POST chain HttpUtil uses,
// handed on to OkHttp 3 with one shared client.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {

    public static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
