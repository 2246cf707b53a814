package com.zalrevex.interfaces;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Implementations supply a layout id, build its view, and report clickability.
 */
public interface BuyerOrderContent {

	/** 获取布局 */
	public int getLayout();

	/**
	 * @param context
	 *            用来查找布局
	 * @param inflater
	 *            用来查找布局
	 */
	public View getView(Context context, View view, LayoutInflater inflater);

	/** 是否可以点击 */
	public boolean isClickable();
}
