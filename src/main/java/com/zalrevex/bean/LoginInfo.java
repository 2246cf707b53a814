/*
 * Read-only login response holding a token, a secret key and the logged-in user's
 * UserPersonalInfo.
 */
package com.zalrevex.bean;

/**
 * 登录信息
 */
public class LoginInfo {
    private String token;
    private String secret_key;
    private UserPersonalInfo user;

    public String getToken() {
        return token;
    }

    public String getSecret_key() {
        return secret_key;
    }

    public UserPersonalInfo getUser() {
        return user;
    }
}
