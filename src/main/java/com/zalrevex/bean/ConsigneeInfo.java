/*
 * Read-only receiver record that holds a single address string.
 */
package com.zalrevex.bean;

/**
 * 收货人信息
 */
public class ConsigneeInfo {
    private String address;

    public String getAddress() {
        return address;
    }
}
