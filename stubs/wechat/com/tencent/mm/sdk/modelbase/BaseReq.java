package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK (not on any registry): a request sent to WeChat.
 */
public abstract class BaseReq {

    public abstract int getType();
}
