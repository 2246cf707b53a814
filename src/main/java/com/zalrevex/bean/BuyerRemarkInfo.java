/*
 * Read-only holder for a buyer's message text.
 */
package com.zalrevex.bean;

/**
 * 买家留言
 */
public class BuyerRemarkInfo {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
