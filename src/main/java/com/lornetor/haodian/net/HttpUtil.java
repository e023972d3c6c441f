/*
 * Sends form-encoded POST requests through OkGo and turns each JSON reply into an instance of the
 * caller's class with Gson. Results go back through an INetCallBack in this order: onStart before
 * sending, then onSuccess or onError, then onAfter. Each reply is first scanned for a re-login
 * message in its "info" field. Such a message opens the login screen and clears stored user data,
 * and the reply is still parsed and delivered. getUrl only formats parameters for the debug log.
 */
package com.lornetor.haodian.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.base.gaom.baselib.BaseApp;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lornetor.haodian.module.login.LoginActivity;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpUtil {

    private static final String TAG = "HttpUtil";

    /**
     * clazz is the Gson target type. isShowDialog is accepted without being read. Each request is
     * tagged with mActivity.
     */
    public static <T> void post(final Context mActivity, String url, HashMap<String, String> params, final Class<T> clazz, final boolean isShowDialog, final INetCallBack<T> callBack) {

        KLog.e("gaom", "请求地址:   " + url);
        // The parameter log line appears only when params is non-null. An empty map logs an empty
        // string, because getUrl returns "" in that case.
        if (params != null)
            KLog.e("gaom", "请求参数:   " + getUrl(params, url));

        try {
            // cacheKey is the address alone, so calls to one address with different parameters
            // share a single cache key.
            OkGo.post(url)
                    .params(params)
                    .tag(mActivity)
                    .cacheKey(url)
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new AbsCallback<Object>() {
                        /**
                         * 请求成功
                         */
                        @Override
                        public void onSuccess(Object result, Call call, Response response) {
                            // result is whatever convertSuccess returned, the object Gson built
                            // for clazz, so the unchecked cast to T matches the requested type.
                            callBack.onSuccess((T) result);
                        }

                        /**
                         * 解析返回的json串
                         */
                        @Override
                        public Object convertSuccess(Response response) throws Exception {

                            // An OkHttp body can be read only once, so the text is kept in s and
                            // reused for logging and both parses.
                            String s = response.body().string();

                            String name = "";
                            // name is the last path segment with its slash, used to tag log lines:
                            // for ".../Login/login" it becomes "/login". An address with no slash
                            // leaves it "".
                            if (url.lastIndexOf("/") != -1)
                                name = url.substring(url.lastIndexOf("/"));

                            Log.e("gaom", name + "请求成功返回json串:   " + s);
                            KLog.e("gaom","--------------------------------------------开始打印,请求成功,返回数据----------------------------------------------------");
                            KLog.json("gaom",String.valueOf(s));
                            KLog.e("gaom","--------------------------------------------结束打印,请求成功,返回数据----------------------------------------------------");

                            try {
                                // The session check uses its own JSONObject parse. A reply that is
                                // not a JSON object throws, is printed and caught, and Gson
                                // parsing still goes ahead.
                                JSONObject jsonObject = new JSONObject(s);
                                String info = jsonObject.optString("info");
                                // Only a non-empty "info" containing "重新登录" triggers the login
                                // screen. Processing does not stop here, so the caller still
                                // receives the parsed reply.
                                if (!TextUtils.isEmpty(info) && info.contains("重新登录")) {
                                    restartApplication();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Gson gson = new Gson();
                            try {
                                return gson.fromJson(s, clazz);
                            } catch (Exception e) {
                                e.printStackTrace();
                                KLog.e("gaom",name + "失败的解析json串:   ");
                                KLog.e("gaom","--------------------------------------------开始打印,失败的解析,返回数据----------------------------------------------------");
                                KLog.json("gaom",String.valueOf(s));
                                KLog.e("gaom","--------------------------------------------结束打印,失败的解析,返回数据----------------------------------------------------");
                                // A reply that Gson cannot decode fails the request, so the
                                // caller's onError runs and onAfter hands it null.
                                throw e;
                            }
                        }

                        /**
                         * 请求失败
                         */
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // The base handler runs first, then the caller's onError receives the
                            // HTTP status code and the exception.
                            super.onError(call, response, e);
                            // With no HTTP response, such as a connection failure, the code is -1.
                            callBack.onError(response == null ? -1 : response.code(), e);
                        }

                        /**
                         * 请求完成 onSuccess 或 onError执行完后执行
                         */
                        @Override
                        public void onAfter(Object t, Exception e) {
                            super.onAfter(t, e);
                            // t is the converted result after success and null after an error, so
                            // onAfter implementations must handle null.
                            callBack.onAfter((T) t);
                        }

                        /**
                         * 请求之前处理
                         */
                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            // onStart runs before the request goes out, so callers can prepare
                            // their UI state there.
                            callBack.onStart();
                        }
                    });
        } catch (Exception e) {
            // An exception while building or queueing the request is only printed. In that case
            // none of the callback methods are called.
            e.printStackTrace();
        }
    }

    //把map变成url
    static String getUrl(HashMap<String, String> params, String url) {
        // For the map {"tel"="123"} and the address ".../sendCode", this returns
        // ".../sendCode?tel=123".
        if (params != null) {
            StringBuffer stringBuffer = null;
            // HashMap order is unspecified, so the logged parameters may appear in any order. Keys
            // and values are appended without URL encoding.
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (stringBuffer == null) {
                    stringBuffer = new StringBuffer();
                    stringBuffer.append("?");
                } else {
                    stringBuffer.append("&");
                }
                stringBuffer.append(key);
                stringBuffer.append("=");
                stringBuffer.append(value);
            }
            // A non-null but empty map never creates the buffer, so the result is "" rather than
            // the address.
            if (stringBuffer == null) {
                return "";
            } else {
                url = url + stringBuffer.toString();
            }
        }
        // With null params, the address comes back unchanged.
        return url;
    }

    private static void restartApplication() {
        Log.e("gaom ", "restartApplication");
        final Intent intent = new Intent();
        intent.setClass(BaseApp.getInstance().getApplicationContext(), LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is not an
        // activity. CLEAR_TOP removes any activities above an existing login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        BaseApp.getInstance().getBaseContext().startActivity(intent);
        Log.e("gaom ", "startActivity");

        // Stored user data is cleared only after the login screen has been launched.
        BaseApp.getInstance().clearUserInfo();
    }
}
