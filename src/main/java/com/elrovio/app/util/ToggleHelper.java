/*
 * Collapses or expands a card layout and swaps its arrow icon. The returned flag is meant for the
 * next call, so repeated calls alternate between the two states.
 */
package com.elrovio.app.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrovio.R;

public final class ToggleHelper {

	/**
	 * 折叠或展开布局并切换箭头图标
	 *
	 * @return true-布局已展开
	 */
	public static boolean toggleLayout(LinearLayout ll_card,
			ImageView iv_item_head, boolean isGone) {
		// Passing true hides the layout and returns false, while passing false shows it and
		// returns true.
		if (isGone) {
			ll_card.setVisibility(View.GONE);
			iv_item_head.setImageResource(R.drawable.my_capital_open);
			isGone = false;
		} else {
			ll_card.setVisibility(View.VISIBLE);
			iv_item_head.setImageResource(R.drawable.my_capital_close);
			isGone = true;
		}
		return isGone;
	}
}
