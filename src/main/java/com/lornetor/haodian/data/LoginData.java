package com.lornetor.haodian.data;

/**
 * Reply of login: data is the logged-in user.
 */
public class LoginData extends CommonData {
    private UserORM data;

    public UserORM getData() {
        return data;
    }
}
