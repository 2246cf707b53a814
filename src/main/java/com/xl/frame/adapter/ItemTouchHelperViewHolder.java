package com.xl.frame.adapter;

/**
 * viewHolder所要实现的接口
 */
public interface ItemTouchHelperViewHolder {

	//当需要交换Item数据时，ItemTouchHelper类会调用该方法
	void onItemSelected();

	//当item交换完成或者滑动删除完成后，ItemTouchHelper会调用该方法
	void onItemClear();
}
