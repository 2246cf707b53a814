/*
 * Read-only WeChat Pay parameter set: trade number, partner id, prepay id, package, nonce string,
 * timestamp and signature, all kept as strings.
 */
package com.zalrevex.bean;

/**
 * 微信支付参数
 */
public class PayInfo {
    private String out_trade_no;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword and cannot name a field, so it is _package here and its getter is
     * get_package.
     */
    private String _package;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String get_package() {
        return _package;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
