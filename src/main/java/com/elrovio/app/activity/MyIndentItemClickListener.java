/*
 * Reacts to a tap on an order in MyIndentActivity. It first stores the tapped order's id and code
 * on the activity, then either opens IndentFinishActivity directly or shows a confirm dialog with
 * the activity as its listener.
 */
package com.elrovio.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elrovio.app.util.DialogHelper;

final class MyIndentItemClickListener implements AdapterView.OnItemClickListener {

    final MyIndentActivity activity;

    MyIndentItemClickListener(MyIndentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.selectedId = activity.indentList.get(position).getOrderId();
        activity.selectedCode = activity.indentList.get(position).getOrderCode();
        // Status "19" goes straight to the finished screen; every other status, null included,
        // opens the confirm dialog, which reads selectedId and selectedCode set above.
        if ("19".equals(activity.indentList.get(position).getOrderStatus())) {
            Intent intent = new Intent(activity.getApplicationContext(),
                    IndentFinishActivity.class);
            intent.putExtra("id", activity.selectedId);
            intent.putExtra("indentnumber", activity.selectedCode);
            activity.startActivity(intent);
        } else {
            DialogHelper.showConfirmDialog(activity, "要确认订单吗??", "取消", "确定", activity);
        }
    }

}
