package com.zalrevex.bean;

/**
 * 退款单
 */
public class RefundInfo {
}
