/*
 * Contract for one row type in a multi-type list: it supplies its layout, claims the items it
 * shows by item and position, and binds their data.
 */
package com.allevo.app.activity.adapter;

public interface CommonRecylerMoreTypeDelegate<T>
{
	
	/**
	 * 返回条目的布局id
	 */
	int getItemViewLayoutId();
	
	/**
	 * 根据条目类型和数据源判断是否是本条目显示的内容
	 */
	boolean isForViewType(T item, int position);
	
	/**
	 * 数据和View的绑定
	 */
	void convert(CommonRecylerMoreTypeHolder holder, T t, int position);
}
