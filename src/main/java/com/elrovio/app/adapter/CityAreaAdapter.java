/*
 * Shows areas as a grid of toggle cells and tracks which area names the user has picked. Tapping a
 * cell adds or removes its name in selectedAreas and calls notifyDataSetChanged. That rebinds
 * every cell, so selected cells switch to the highlighted background, the check mark and white
 * text, and deselected ones switch back.
 */
package com.elrovio.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.R;

import java.util.ArrayList;
import java.util.List;

public final class CityAreaAdapter extends BaseAdapter {

	List<String> areas;
	/**
	 * Selection is kept by name, so two areas with equal strings select and deselect together.
	 */
	List<String> selectedAreas;
	Context context;
	private AreaViewHolder holder;

	public CityAreaAdapter(Context context, List<String> areas) {
		super();
		this.context = context;
		if (areas != null) {
			this.areas = areas;
		} else {
			this.areas = new ArrayList<String>();
		}
		selectedAreas = new ArrayList<String>();
	}

	/**
	 * Returns the live selection list, so later taps change what the caller holds.
	 */
	public List<String> getSelectedAreas() {
		return selectedAreas;
	}

	@Override
	public int getCount() {
		return areas.size();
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
		holder = null;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_grid_area, null);
			holder = new AreaViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_area);
			holder.checkView = (ImageView) convertView.findViewById(R.id.iv_choose);
			convertView.setTag(holder);
		} else {
			holder = (AreaViewHolder) convertView.getTag();
		}

		// 设置点击事件
		holder.nameView.setOnClickListener(new AreaClickListener(position));

		// 设置数据
		holder.nameView.setText(areas.get(position));
		
		// 设置点击样式
		if (selectedAreas.contains(areas.get(position))) {
			holder.nameView.setBackgroundResource(R.drawable.btn_surface_area_d);
			holder.checkView.setVisibility(View.VISIBLE);
			holder.nameView.setTextColor(Color.parseColor("#ffffff"));
		} else {
			holder.nameView.setBackgroundResource(R.drawable.btn_surface_get_code_n);
			holder.checkView.setVisibility(View.GONE);
			holder.nameView.setTextColor(Color.parseColor("#333333"));
		}

		return convertView;
	}

	/**
	 * Remembers the position it was created for; a new listener is attached on every bind, so a
	 * recycled cell toggles the area it currently shows.
	 */
	final class AreaClickListener implements View.OnClickListener {

		private final int position;

		AreaClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Toggle by name: a selected area is removed, and any other is appended.
			if (selectedAreas.contains(areas.get(position))) {
				selectedAreas.remove(areas.get(position));
			} else {
				selectedAreas.add(areas.get(position));
			}
			notifyDataSetChanged();
		}

	}

}
