/*
 * Serializable account record with a setter for every field. UserDao rebuilds it column by column
 * from its user table and stores each getter's value back.
 */
package com.lornetor.haodian.data;

import java.io.Serializable;

/**
 * The logged-in shop account, kept by RWMApplication and stored by UserDao.
 */
public class UserORM implements Serializable {
    private String uid;
    private String token;
    private String nick_name;
    private String phone;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
