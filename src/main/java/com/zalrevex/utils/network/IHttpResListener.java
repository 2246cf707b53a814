package com.zalrevex.utils.network;

import com.zalrevex.base.BaseParse;

/**
 * onResult receives the data that the request's BaseParse parsed.
 */
public interface IHttpResListener {
	/** 返回解析成功的数据 */
	public void onResult(BaseParse.IData result);
}
