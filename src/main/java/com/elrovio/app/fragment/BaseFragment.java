/*
 * A fragment base that gives subclasses showToast, a short toast shown on the host activity.
 */
package com.elrovio.app.fragment;

import android.support.v4.app.Fragment;
import android.widget.Toast;

public class BaseFragment extends Fragment {

	public BaseFragment() {
	}

	public void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
}
