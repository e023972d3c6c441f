/*
 * Entry screen that decides where to go at launch. It reads all stored users from UserDao and
 * makes the first one the current user in RWMApplication before opening MainActivity. When none
 * are stored it opens LoginActivity. It finishes itself in either case.
 */
package com.lornetor.haodian.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lornetor.haodian.MainActivity;
import com.lornetor.haodian.R;
import com.lornetor.haodian.app.RWMApplication;
import com.lornetor.haodian.data.UserORM;
import com.lornetor.haodian.db.UserDao;

import java.util.List;

/**
 * Launcher. Restores the stored user and opens MainActivity, or LoginActivity when none is stored.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        List<UserORM> list = new UserDao(this).queryForAll();
        if (list != null && list.size() > 0) {
            RWMApplication.getInstance().setUserORM(list.get(0));
            startActivity(new Intent(this, MainActivity.class));
        } else {
            LoginActivity.goLoginActivity(this);
        }
        // Finishing here keeps the splash screen off the back stack in both branches.
        finish();
    }
}
