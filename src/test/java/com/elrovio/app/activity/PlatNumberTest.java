/*
 * Robolectric tests for PlatNumberActivity, the brand and model picker. Its boolean "type" extra
 * chooses the mode: true picks one brand and then a model, false ticks several brands and saves
 * them. The tests read the picker's sortAdapter as "letter:name" strings to check the
 * pinyin-initial sort, the "#" group and the side-bar jump. The result comes back with code 9,
 * either to ChangeAndAddActivity or in the picker's own result intent.
 */
package com.elrovio.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.elrovio.AppHarness;
import com.elrovio.R;
import com.elrovio.app.bean.SortModel;
import com.elrovio.app.view.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Job 19: the brand and model picker, and the brand sort it rests on. */
@RunWith(RobolectricTestRunner.class)
public class PlatNumberTest extends AppHarness {

	private static PlatNumberActivity picker(boolean brandAndModel) {
		PlatNumberActivity picker = open(new Intent(RuntimeEnvironment.getApplication(), PlatNumberActivity.class)
				.putExtra("type", brandAndModel));
		// sortAdapter is still null until the brand list has loaded, so this wait must come before
		// any read of the list.
		waitFor(() -> picker.sortAdapter != null);
		return picker;
	}

	private static List<String> shown(PlatNumberActivity picker) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < picker.sortAdapter.getCount(); i++) {
			SortModel m = (SortModel) picker.sortAdapter.getItem(i);
			// The result looks like "B:宝马": the sort letter, a colon, then the brand name.
			names.add(m.getSortLetters() + ":" + m.getName());
		}
		return names;
	}

	@Test
	public void aBrandThenAModelIsPicked() {
		ChangeAndAddActivity add = open(new Intent(RuntimeEnvironment.getApplication(), ChangeAndAddActivity.class).putExtra("flag", 8));
		add.tvBrand.performClick();
		// Clicking the brand field starts the picker for a result with request code 9. Robolectric
		// does not launch that activity, so the test opens request.intent itself.
		ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(9, request.requestCode);
		PlatNumberActivity picker = open(request.intent);
		waitFor(() -> picker.sortAdapter != null);
		assertEquals(View.GONE, picker.findViewById(R.id.tv_save).getVisibility());
		assertEquals("[A:奥迪, B:宝马, B:奔驰, B:本田, B:比亚迪, D:大众, F:丰田, J:Jeep, R:日产]", shown(picker).toString());

		// the side bar jumps to the first brand of the letter
		SideBar bar = (SideBar) picker.findViewById(R.id.sidrbar);
		// With the bar's height split into 26 equal bands, band 9 counted from 0 is J, and adding
		// 0.5 aims at its middle. For a height of 520 this gives y = 9.5 × 520 / 26 = 190.
		float y = (9 + 0.5f) * bar.getHeight() / 26;// J
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("J", ((android.widget.TextView) picker.findViewById(R.id.dialog)).getText().toString());
		// J's first brand, Jeep, is at index 7, so after the jump the first visible position must
		// be above 0.
		waitFor(() -> picker.countryListView.getFirstVisiblePosition() > 0);

		// In the sorted list, 奥迪 is at position 0 and 宝马 at position 1. Picking a brand loads its
		// three models into a popup.
		picker.countryListView.performItemClick(null, 1, 1);// 宝马
		waitFor(() -> picker.modelAdapter != null && picker.modelAdapter.getCount() == 3);
		assertTrue(picker.popupWindow.isShowing());
		picker.modelListView.performItemClick(null, 2, 2);
		assertTrue(picker.isFinishing());
		assertEquals(9, shadowOf(picker).getResultCode());
		// The picker's result is handed back to the waiting activity by hand, which then shows
		// "brand model" in tvBrand.
		shadowOf(add).receiveResult(request.intent, 9, shadowOf(picker).getResultIntent());
		assertEquals("宝马 X3", add.tvBrand.getText().toString());
	}

	@Test
	public void severalBrandsAreTickedAndSaved() {
		PlatNumberActivity picker = picker(false);
		assertEquals(View.VISIBLE, picker.findViewById(R.id.tv_save).getVisibility());
		ListView list = picker.countryListView;
		list.performItemClick(null, 5, 5);// 大众
		list.performItemClick(null, 0, 0);// 奥迪
		list.performItemClick(null, 8, 8);// 日产
		// Clicking 大众 a second time removes its tick, so only 奥迪 and 日产 are saved.
		list.performItemClick(null, 5, 5);// 大众 again: unticked
		picker.findViewById(R.id.tv_save).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(9, shadowOf(picker).getResultCode());
		assertEquals("奥迪 日产", shadowOf(picker).getResultIntent().getStringExtra("platnumber"));
	}

	@Test
	public void brandsSortByPinyinInitialWithTheHashGroupLast() {
		PlatNumberActivity picker = picker(true);
		StringBuilder json = new StringBuilder("{\"state\":1,\"content\":[");
		String[] names = {"4S店", "雪铁龙", "smart", "阿尔法", "#1", "众泰", "Zotye", "吉利", "¥"};
		// The 40 entries cycle through the nine names (i % 9). That gives five each of the first
		// four names and four each of the other five.
		for (int i = 0; i < 40; i++) {
			json.append(i == 0 ? "" : ",").append("{\"name\":\"").append(names[i % names.length]).append("\"}");
		}
		// The picker is fed the JSON directly, and its list is replaced with these 40 brands.
		PlatNumberActivity.handleCarBrandResult(picker, json.append("]}").toString());
		waitFor(() -> picker.sortAdapter.getCount() == 40);
		List<String> shown = shown(picker);
		// letters are upper-cased; names starting with a digit or a sign go to "#"
		String letters = "";
		for (String s : shown) {
			letters += s.charAt(0);
		}
		// The counts are A 5 (阿尔法), J 4 (吉利), S 5 (smart), X 5 (雪铁龙), Z 8 (众泰 and Zotye), and # 13
		// (five 4S店, four #1 and four ¥).
		assertEquals("AAAAAJJJJSSSSSXXXXXZZZZZZZZ#############", letters);
		// the "#" group keeps the order the brands came in
		assertEquals("[#:4S店, #:#1, #:¥, #:4S店, #:#1, #:¥, #:4S店, #:#1, #:¥, #:4S店, #:#1, #:¥, #:4S店]",
				shown.subList(27, 40).toString());
		// The "#" group starts at index 27, since 5 + 4 + 5 + 5 + 8 = 27. That is also the section
		// position checked next. Index 9 is the first S entry and index 14 the first X entry.
		assertTrue(shown.toString(), shown.get(9).equals("S:smart") && shown.get(14).equals("X:雪铁龙"));
		assertEquals(27, picker.sortAdapter.getPositionForSection('#'));
		// No brand in this list starts with B, so there is no section for it and the result is -1.
		assertEquals(-1, picker.sortAdapter.getPositionForSection('B'));
	}
}
