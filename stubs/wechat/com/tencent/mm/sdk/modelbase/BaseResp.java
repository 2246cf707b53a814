package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK (not on any registry): WeChat's answer; errCode 0 ok, -1 failed,
 * -2 cancelled by the user.
 */
public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
