package com.xl.frame.adapter;

/**
 * 加载滑动删除Item所需要实现的接口
 */
public interface ItemTouchHelperAdapter {

	//交换方法，用来告诉adapter交换数据
	boolean onItemMove(int fromPosition, int toPosition);

	//该方法主要用来提醒adapter删除数据
	void onItemDismiss(int positon);
}
