package com.lornetor.haodian.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.base.gaom.baselib.baseutil.ActivityCollector;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.lornetor.haodian.R;
import com.lornetor.haodian.app.RWMApplication;
import com.lornetor.haodian.data.UserORM;
import com.lornetor.haodian.net.HttpUtil;

import java.util.HashMap;

import butterknife.ButterKnife;

/**
 * Base of every screen: content from getLayoutId, ButterKnife injection, then initViews, initData
 * and initListener. Also the shared toolbar (title, right text, back), requests, progress dialog
 * and toasts.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    private ProgressDialog progressDialog;
    private boolean resumedOnce;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityCollector.addActivity(this);
        setContentView(getLayoutId());
        ButterKnife.inject(this);
        // The shared toolbar include, when the layout has one: its back arrow leaves the screen
        // (not where the layout has its own back view, head_back).
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null && findViewById(R.id.head_back) == null) {
            toolbar.setNavigationIcon(R.drawable.back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        initViews();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumedOnce) {
            onResumeButFirst();
        }
        resumedOnce = true;
    }

    /**
     * Runs on every onResume except the first one (the screen comes back to the front).
     */
    public void onResumeButFirst() {
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    public void setTitle(String title) {
        TextView tv = (TextView) findViewById(R.id.tv_title);
        if (tv != null) {
            tv.setText(title);
        }
    }

    public void setRightText(String text, View.OnClickListener listener) {
        TextView tv = (TextView) findViewById(R.id.tv_right);
        if (tv != null) {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(listener);
        }
    }

    public <T> void post(String url, HashMap<String, String> params, Class<T> clazz, boolean isShowDialog, INetCallBack<T> callBack) {
        HttpUtil.post(this, url, params, clazz, isShowDialog, callBack);
    }

    /**
     * The form the payment screens use (they put the token in params themselves); the leading flag
     * asks nothing more of the request, which goes out as in the other form.
     */
    public <T> void post(boolean needToken, String url, HashMap<String, String> params, Class<T> clazz, boolean isShowDialog, INetCallBack<T> callBack) {
        HttpUtil.post(this, url, params, clazz, isShowDialog, callBack);
    }

    public void showProgressDialog1() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastError(String msg) {
        showToast(msg);
    }

    public void showToastSuccess(String msg) {
        showToast(msg);
    }

    /**
     * The logged-in user, or null.
     */
    public UserORM getUserORM() {
        return RWMApplication.getInstance().getUserORM();
    }

    /**
     * "" when logged out.
     */
    public String getUid() {
        UserORM user = getUserORM();
        return user == null || user.getUid() == null ? "" : user.getUid();
    }

    public String getToken() {
        UserORM user = getUserORM();
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    public void readyGo(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void readyGoWithValue(Class<?> clazz, String key, String value) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /**
     * Finishes every open screen of the given class.
     */
    public void finishActivity(Class<?> clazz) {
        ActivityCollector.finishActivity(clazz);
    }

    /**
     * A mainland mobile number: 11 digits starting 13..19.
     */
    public boolean checkPhoneNum(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
