/*
 * Read-only image upload credential: a token, the storage key and the domain, all strings.
 */
package com.zalrevex.bean;

/**
 * 图片上传凭证
 */
public class PhotoUpLoadInfo {
    private String token;
    private String key;
    private String domain;

    public String getToken() {
        return token;
    }

    public String getKey() {
        return key;
    }

    public String getDomain() {
        return domain;
    }
}
