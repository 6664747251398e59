/*
 * Renders a list of cards whose look depends on the status string. Status 11 gets the btn_color
 * background, the red drawables and a validity line. Status 19 gets the applyGrayStyle look with
 * the had_been_use stamp and no validity line, and status 18 gets the same look with the out_date
 * stamp and a validity line. The validity text comes from formatValidity, which turns the
 * valid-day count and creation time into a label through formatExpireDate. Rows are recycled
 * through a CardViewHolder kept in the view tag.
 */
package com.elrovio.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrovio.R;
import com.elrovio.app.bean.CardListBean;
import com.elrovio.app.bean.CardListBean.CardBean;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.view.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CardAdapter extends BaseAdapter {

	List<CardBean> cards;
	Context context;

	public CardAdapter(Context context, List<CardBean> cards) {
		super();
		this.context = context;
		if (cards != null) {
			this.cards = cards;
		} else {
			this.cards = new ArrayList<CardListBean.CardBean>();
		}
	}

	@Override
	public int getCount() {
		return cards.size();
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
		CardViewHolder holder;
		
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_my_card_list, null);
			holder = new CardViewHolder();
			holder.leftSawtoothLayout = (LinearLayout) convertView.findViewById(R.id.ll_red_sawtooth_left);
			holder.rightSawtoothLayout = (LinearLayout) convertView.findViewById(R.id.ll_red_sawtooth_right);
			holder.cardLayout = (RelativeLayout) convertView.findViewById(R.id.rl_my_card);
			holder.logoView = (CircleImageView) convertView.findViewById(R.id.civ_car_logo);
			holder.usedStampView = (ImageView) convertView.findViewById(R.id.iv_had_been_use);
			holder.storeNameView = (TextView) convertView.findViewById(R.id.tv_my_card_store_name);
			holder.detailView = (TextView) convertView.findViewById(R.id.tv_detail);
			holder.validTimeView = (TextView) convertView.findViewById(R.id.tv_can_use_time);
			convertView.setTag(holder);
		} else {
			holder = (CardViewHolder) convertView.getTag();
		}

		CardBean card = cards.get(position);
		
		// Store and product names are joined with no separator.
		holder.storeNameView.setText(card.getShopName() + card.getProductName());
		holder.detailView.setText(card.getProductDescription());
		
		if ("11".equals(card.getStatus())) {
			// No image URI is passed, so what appears depends on the red default drawable handed
			// to createDisplayOptions.
			ImageLoader.getInstance().displayImage(null, holder.logoView, AppUtils.createDisplayOptions(R.drawable.card_default_red, CardAdapter.class), null);
			
			holder.validTimeView.setVisibility(View.VISIBLE);
			holder.usedStampView.setVisibility(View.GONE);
			holder.cardLayout.setBackgroundResource(R.color.btn_color);
			holder.detailView.setTextColor(context.getResources().getColor(R.color.white));
			holder.validTimeView.setTextColor(context.getResources().getColor(R.color.white));
			holder.storeNameView.setTextColor(context.getResources().getColor(R.color.white));
			
			String validateString = formatValidity(card);
			
			holder.validTimeView.setText(validateString);
			
			// Adds eleven red sawtooth images to each edge layout, one left and one right per
			// pass.
			for (int i = 0; i < 11; i++) {
				ImageView leftImageView = new ImageView(context);
				ImageView rightImageView = new ImageView(context);
				leftImageView.setImageResource(R.drawable.sawtooth_left_red);
				rightImageView.setImageResource(R.drawable.sawtooth_right_red);
				holder.leftSawtoothLayout.addView(leftImageView);
				holder.rightSawtoothLayout.addView(rightImageView);
			}
		} else if ("19".equals(card.getStatus())) {
			holder.validTimeView.setVisibility(View.GONE);
			applyGrayStyle(holder);
			holder.usedStampView.setImageResource(R.drawable.had_been_use);
		} else if ("18".equals(card.getStatus())) {
			holder.validTimeView.setVisibility(View.VISIBLE);
			applyGrayStyle(holder);
			holder.usedStampView.setImageResource(R.drawable.out_date);
			// The out_date style also shows the validity line, in the same
			// main_home_tab_text_color_n colour as the other text.
			holder.validTimeView.setTextColor(context.getResources().getColor(R.color.main_home_tab_text_color_n));
			
			String validateString = formatValidity(card);
			
			holder.validTimeView.setText(validateString);
		}
		
		return convertView;
	}

	/**
	 * Returns the expiry date as yyyy-MM-dd: createTime is parsed from its start as yyyy-MM-dd
	 * HH:mm, and vaildDays whole days of milliseconds are added. Empty or null input gives an
	 * empty string, and input shorter than 16 characters is returned unchanged. A parse failure
	 * returns the last six characters.
	 */
	private static String formatExpireDate(String createTime, int vaildDays) {
		String expireTimeString = createTime;
		
		if (TextUtils.isEmpty(createTime)) {
			expireTimeString = "";
		} else {
			if (createTime.length() >= 16) {
				SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
				Date expireDate = new Date();
				try {
					expireDate = simpleDateFormat1.parse(createTime);
				} catch (ParseException e) {
					e.printStackTrace();
					expireTimeString = createTime.substring(createTime.length() - 6);
					return expireTimeString;
				}
				long expireDateLong = expireDate.getTime();
				// The 1000L literal makes the product long; 30 days is 2,592,000,000 ms, which is
				// beyond the int maximum of 2,147,483,647.
				expireDateLong += vaildDays * 1000L * 60 * 60 * 24;
				expireDate.setTime(expireDateLong);
				expireTimeString = simpleDateFormat2.format(expireDate);
			}
		}
		
		return expireTimeString;
	}
	
	/**
	 * Zero valid days yields the fixed long-term label, and a positive count yields the prefix
	 * plus the computed expiry date. A negative count yields an empty string.
	 */
	private static String formatValidity(CardBean card) {
		String validateString = "";
		if (card.getVaildDays() == 0) {
			validateString = "长期有效";
		} else if (card.getVaildDays() > 0) {
			validateString = "有效期至" + formatExpireDate(card.getCreateTime(), card.getVaildDays());
		}
		return validateString;
	}
	
	/**
	 * Shared styling for statuses 19 and 18: the gray default logo, a visible stamp, muted text, a
	 * dialog_line_color background and eleven gray sawtooth pairs. Callers then pick the stamp
	 * image and the validity line.
	 */
	private void applyGrayStyle(CardViewHolder holder) {
		ImageLoader.getInstance().displayImage(null, holder.logoView, AppUtils.createDisplayOptions(R.drawable.card_default_gray, CardAdapter.class), null);
		holder.usedStampView.setVisibility(View.VISIBLE);
		holder.detailView.setTextColor(context.getResources().getColor(R.color.main_home_tab_text_color_n));
		holder.storeNameView.setTextColor(context.getResources().getColor(R.color.main_home_tab_text_color_n));
		holder.cardLayout.setBackgroundResource(R.color.dialog_line_color);
		
		for (int i = 0; i < 11; i++) {
			ImageView leftImageView = new ImageView(context);
			ImageView rightImageView = new ImageView(context);
			leftImageView.setImageResource(R.drawable.sawtooth_left_gray);
			rightImageView.setImageResource(R.drawable.sawtooth_right_gray);
			holder.leftSawtoothLayout.addView(leftImageView);
			holder.rightSawtoothLayout.addView(rightImageView);
		}
	}

}
