/*
 * Item-click listener holding a MyCardActivity; its onItemClick body performs no work.
 */
package com.elrovio.app.activity;

import android.view.View;
import android.widget.AdapterView;

final class MyCardItemClickListener implements AdapterView.OnItemClickListener {

    final MyCardActivity activity;

    MyCardItemClickListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

}
