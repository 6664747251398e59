/*
 * Lists the user's garage cars, one recycled row each, showing plate, brand and model, usage state
 * and a car photo that the image loader fetches asynchronously. Rows reuse a GarageViewHolder kept
 * in the view tag, and every bind rewrites all four views.
 */
package com.elrovio.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrovio.R;
import com.elrovio.app.activity.MyGarageActivity;
import com.elrovio.app.bean.UserCarBean;
import com.elrovio.app.bean.UserCarBean.CarBean;
import com.elrovio.app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class GarageAdapter extends BaseAdapter {

	List<CarBean> cars;
	Context context;
	private GarageViewHolder holder;

	/**
	 * A null car list becomes an empty list, so getCount returns 0 instead of throwing.
	 */
	public GarageAdapter(Context context, List<CarBean> cars) {
		super();
		this.context = context;
		if (cars != null) {
			this.cars = cars;
		} else {
			this.cars = new ArrayList<UserCarBean.CarBean>();
		}
	}

	@Override
	public int getCount() {
		return cars.size();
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_my_garage_list, null);
			holder = new GarageViewHolder();
			holder.logoView = (ImageView) convertView.findViewById(R.id.iv_garage_car_logo);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_garage_car_name);
			holder.numberView = (TextView) convertView.findViewById(R.id.tv_garage_car_number);
			holder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
			convertView.setTag(holder);
		} else {
			holder = (GarageViewHolder) convertView.getTag();
		}

		CarBean car = cars.get(position);

		// The plate is province, city and code joined with no separators.
		holder.numberView.setText(car.getPlateProvince() + car.getPlateCity() + car.getPlateCode());
		holder.nameView.setText(car.getBrand() + car.getCarModel());
		// The usage state text always ends with three dots.
		holder.stateView.setText(car.getUsedTypeString() + "...");
		// store_logo is the placeholder handed to createDisplayOptions, with MyGarageActivity as
		// its class argument.
		ImageLoader.getInstance().displayImage(car.getPhotoPathCar(), holder.logoView, AppUtils.createDisplayOptions(R.drawable.store_logo, MyGarageActivity.class), null);

		return convertView;
	}

}
