/*
 * Click handler for a work row's phone icon. The adapter's type picks the source list: 32 reads
 * the row's hotline from the new-work list, 33 from the find-work list. An empty hotline shows a
 * toast. Otherwise a confirm dialog opens with the adapter as its callback, and the adapter dials
 * the stored number. Any other type does nothing.
 */
package com.elrovio.app.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elrovio.app.bean.FindWorkBean;
import com.elrovio.app.bean.NewWorkBean;
import com.elrovio.app.util.DialogHelper;

final class CallButtonListener implements View.OnClickListener {

	/**
	 * Fixed when the row is bound, so it must still be a valid index into the adapter's list when
	 * the icon is clicked.
	 */
	private final int position;
	final WorkAdapter adapter;
	
	CallButtonListener(WorkAdapter workAdapter, int position) {
		this.adapter = workAdapter;
		this.position = position;
	}
	
	@Override
    public final void onClick(View view) {
	    switch (adapter.type) {
	        case 32: {
	            // Stored on the adapter because the dialog callback, onPressButton, reads
	            // adapter.hotline later; the latest click decides which number is dialed.
	            adapter.hotline = ((NewWorkBean.Work) adapter.newWorks.get(position)).getHotline();
	            if (TextUtils.isEmpty(adapter.hotline)) {
	                Toast.makeText(adapter.context, "暂无联系电话!", Toast.LENGTH_SHORT).show();
	            }
	            else {
	                // The hotline is the dialog's message, with cancel and dial buttons.
	                DialogHelper.showConfirmDialog((Activity)adapter.context, ((NewWorkBean.Work) adapter.newWorks.get(position)).getHotline(),
	                            "取消", "拨号", adapter);
	            }
	            break;
	        }
	        case 33: {
	        	 adapter.hotline = ((FindWorkBean.FindWork) adapter.findWorks.get(position)).getHotline();
	             if (TextUtils.isEmpty(adapter.hotline)) {
	                 Toast.makeText(adapter.context, "暂无联系电话!", Toast.LENGTH_SHORT).show();
	             }
	             else {
		            DialogHelper.showConfirmDialog((Activity)adapter.context, ((FindWorkBean.FindWork) adapter.findWorks.get(position)).getHotline(),
		                     "取消", "拨号", adapter);
	             }
		         break;
	        }
	        default: {
	            break;
	        }
	    }
	}
}
