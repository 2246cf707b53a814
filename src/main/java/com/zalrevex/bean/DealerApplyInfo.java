/*
 * Read-only summary of one dealer application, with its id, applicant username, photo, reason and
 * status code.
 */
package com.zalrevex.bean;

/**
 * 经销商申请
 */
public class DealerApplyInfo {
    private String id;
    private String username;
    private String apply_reason;
    private String photo;
    private int status;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getApply_reason() {
        return apply_reason;
    }

    public String getPhoto() {
        return photo;
    }

    public int getStatus() {
        return status;
    }
}
