/*
 * Builds the car friend list, in which position 0 may be an invite row and the other positions
 * show cars. With type 21 the invite row is always present. For other types it appears only while
 * the car count is below AppConfig.maxCars, and car indexes shift by one to make room for it. Rows
 * are inflated fresh on every call, and the invite button reports clicks to the context, which
 * must therefore be a MyCarFriendActivity.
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
import com.elrovio.app.activity.MyCarFriendActivity;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.bean.UserCarBean;
import com.elrovio.app.bean.UserCarBean.CarBean;
import com.elrovio.app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CarFriendAdapter extends BaseAdapter {

	private TextView remainView;
	private View footerView;
	Context context;
	List<CarBean> cars;
	private CarFriendViewHolder holder;
	private int type;

	public CarFriendAdapter(Context context, List<CarBean> cars, int type) {
		super();
		this.context = context;
		this.type = type;
		if (cars != null) {
			this.cars = cars;
		} else {
			this.cars = new ArrayList<UserCarBean.CarBean>();
		}
	}

	@Override
	public int getCount() {
		// An extra row holds the invite item
		if (type == 21) {
			return cars.size() + 1;
		}
		// Example: if maxCars were 5, three cars give 4 rows (the invite row plus three cars) and
		// five cars give 5 rows with no invite.
		return cars.size() < AppConfig.maxCars ? cars.size() + 1 : cars.size();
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
		// Car row test: for type 20, any position when the list is full, or any position past 0
		// while it is not; for type 21, any position past 0.
		if (((position > 0 && cars.size() < AppConfig.maxCars) || cars.size() >= AppConfig.maxCars) && type == 20
				|| (type == 21 && position > 0)) {
			convertView = View.inflate(context, R.layout.item_my_car_friend_list, null);
			holder = new CarFriendViewHolder();
			holder.logoView = (ImageView) convertView.findViewById(R.id.iv_car_logo);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_car_name);
			holder.numberView = (TextView) convertView.findViewById(R.id.tv_car_number);
			holder.ownerView = (TextView) convertView.findViewById(R.id.tv_owner);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_register_time);
			CarBean car;
			if (type != 21) {
				// One is subtracted only when an invite row sits at position 0; with a full list,
				// the position maps straight to the car index.
				car = cars.get(cars.size() < AppConfig.maxCars ? position - 1
						: position);
			} else {
				car = cars.get(position - 1);
			}
			ImageLoader.getInstance().displayImage(car.getPhotoPathCar(), holder.logoView, AppUtils.createDisplayOptions(R.drawable.store_logo, CarFriendAdapter.class), null);
			holder.nameView.setText(car.getBrand() + (car.getCarModel() == null ? "" : car.getCarModel()));
			holder.numberView.setText(car.getPlateProvince() + car.getPlateCity() + car.getPlateCode());
			holder.ownerView.setText(car.getFullname());
			// Times longer than 10 characters show characters 5 to 9, which for a yyyy-MM-dd
			// prefix is the month and day.
			holder.timeView.setText(car.getCreateTime().length() > 10 ? car.getCreateTime().substring(5, 10) : car.getCreateTime());
		} else if (cars.size() < AppConfig.maxCars && position == 0 && type != 21) {
			footerView = View.inflate(context, R.layout.item_my_car_friend_last_list, null);
			remainView = (TextView) footerView.findViewById(R.id.tv_remain);
			footerView.findViewById(R.id.btn_invite).setOnClickListener((MyCarFriendActivity) context);
			// Shows how many more cars fit, maxCars minus the current count, followed by a fixed
			// suffix.
			remainView.setText((AppConfig.maxCars - cars.size()) + "位");
			convertView = footerView;
		} else if (position == 0 && type == 21) {
			footerView = View.inflate(context, R.layout.item_my_car_friend_first_list, null);
			footerView.findViewById(R.id.btn_invite).setOnClickListener((MyCarFriendActivity) context);
			convertView = footerView;
		}
		return convertView;
	}

}
