package com.lornetor.haodian.app;

import android.content.Context;
import android.text.TextUtils;

import com.base.gaom.baselib.BaseApp;
import com.lornetor.haodian.data.UserORM;
import com.lornetor.haodian.db.UserDao;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The app: holds the logged-in user in memory (UserDao keeps it on disk).
 */
public class RWMApplication extends BaseApp {

    // Ids of the notifications currently shown.
    public List<Integer> currentNotify = new ArrayList<>();

    private UserORM userORM;

    public static RWMApplication getInstance() {
        return (RWMApplication) BaseApp.getInstance();
    }

    public UserORM getUserORM() {
        return userORM;
    }

    public void setUserORM(UserORM userORM) {
        this.userORM = userORM;
    }

    /**
     * Registers the uid as the push alias; an empty alias is skipped.
     */
    public void setAlias(String alias, Context context) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        JPushInterface.setAlias(context, 0, alias);
    }

    @Override
    public void clearUserInfo() {
        userORM = null;
        new UserDao(this).deleteAll();
    }
}
