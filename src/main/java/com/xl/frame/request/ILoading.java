package com.xl.frame.request;

/**
 * 用于加载时显示对话框
 */
public interface ILoading {

	//显示loading
	void showLoading();

	//隐藏loading
	void hideLoading();
}
