/*
 * Lists plain text items for a popup and marks the item at selectedIndex with the
 * dialog_line_color background, painting every other row white. The index is set when the adapter
 * is built and no method here changes it, so showing a different choice means rebuilding the
 * adapter or setting the field directly.
 */
package com.elrovio.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrovio.R;

public final class PopupListAdapter extends BaseAdapter {

	Context context;
	String[] items;
	/**
	 * A value outside 0 to items.length - 1, such as -1, matches no position, so no row is
	 * highlighted.
	 */
	int selectedIndex;

	public PopupListAdapter(Context context, String[] items, int selectedIndex) {
		super();
		this.context = context;
		if (items != null) {
			this.items = items;
		} else {
			this.items = new String[0];
		}
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_popup_list, null);
			holder= new PopupViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.tv_popup);
			convertView.setTag(holder);
		} else {
			holder = (PopupViewHolder) convertView.getTag();
		}
		holder.textView.setText(items[position]);
		if (position == selectedIndex) {
			holder.textView.setBackgroundColor(context.getResources().getColor(R.color.dialog_line_color));
		} else {
			// Resetting to white matters because a recycled row may have been the highlighted one.
			holder.textView.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}

}
