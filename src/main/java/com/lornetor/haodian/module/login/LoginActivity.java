/*
 * Phone-and-password sign-in screen. login trims both fields and stops with a toast when either is
 * empty; otherwise it shows a progress dialog and posts them to HttpService.login. A reply with
 * code 100 carries the user, who is stored before MainActivity opens and this screen finishes; any
 * other code shows the server's info text. SplashActivity opens this screen through
 * goLoginActivity when no user is stored.
 */
package com.lornetor.haodian.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.lornetor.haodian.MainActivity;
import com.lornetor.haodian.R;
import com.lornetor.haodian.app.RWMApplication;
import com.lornetor.haodian.base.BaseActivity;
import com.lornetor.haodian.data.LoginData;
import com.lornetor.haodian.data.UserORM;
import com.lornetor.haodian.db.UserDao;
import com.lornetor.haodian.net.HttpService;

import java.util.HashMap;

/**
 * Phone and password login. On success the user is kept in RWMApplication and UserDao.
 */
public class LoginActivity extends BaseActivity {
    EditText et_phone;
    EditText et_pwd;

    /**
     * A context that is not an Activity (e.g. the application) needs NEW_TASK to start it.
     */
    public static void goLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        setTitle("登录");
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    private void login() {
        // Both values are trimmed, so a password with leading or trailing spaces is sent without
        // them.
        String phone = et_phone.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
            return;
        }
        // The dialog is shown only after both checks pass; both onSuccess and onError dismiss it,
        // so it cannot stay open after a reply or a failure.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", pwd);
        post(HttpService.login, params, LoginData.class, false, new INetCallBack<LoginData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LoginData data) {
                dismissDialog();
                // A null reply returns after the dialog has already closed, leaving the user on
                // this screen with no message.
                if (data == null) {
                    return;
                }
                if (data.getCode() == 100) {
                    UserORM user = data.getData();
                    // The user is kept both in memory and in the database, so SplashActivity can
                    // restore it on the next launch.
                    RWMApplication.getInstance().setUserORM(user);
                    new UserDao(LoginActivity.this).add(user);
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing takes login off the back stack, so Back from MainActivity does not
                    // return here.
                    finish();
                } else {
                    showToast(data.getInfo());
                }
            }

            @Override
            public void onError(int code, Exception e) {
                // An error only closes the dialog; no message is shown.
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }
}
