/*
 * Abstract base for list adapters. Subclasses build each row's view in createView, while the count
 * and item lookup read the supplied list and treat a null list as empty.
 */
package com.elrovio.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class BaseListAdapter {
	private Context context;
	private List<? extends Object> list;
	public BaseListAdapter(Context context, List<? extends Object> list) {
		this.context = context;
		this.list = list;
	}
	public abstract View createView(int postion);
	public int getCount() {
		if (null != list) {
			return list.size();
		}
		return 0;
	}
	public Object getItem(int postion) {
		// A null list yields null. A position outside the list throws from List.get.
		return (list != null) ?list.get(postion) : null;
	}
    
}
