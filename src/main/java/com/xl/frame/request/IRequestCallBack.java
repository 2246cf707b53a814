package com.xl.frame.request;

/**
 * 网络请求回调接口
 */
public interface IRequestCallBack extends ILoading{

	//请求成功回调
	void doSuccess(ResultInfo info);

	//请求失败回调
	void doFailure(ResultInfo info);
}
