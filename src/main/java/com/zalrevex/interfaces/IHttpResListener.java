package com.zalrevex.interfaces;

import com.zalrevex.base.BaseParse;

/**
 * parseJson turns the raw response into data; onResult receives the successfully parsed data.
 */
public interface IHttpResListener {
	/** 返回解析成功的数据 */
	public void onResult(BaseParse.IData result);
	/** 解析出数据 */
	public BaseParse.IData parseJson(String rs, BaseParse.IData data);
}
