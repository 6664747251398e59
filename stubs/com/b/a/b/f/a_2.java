// Stand-in for the image loader's loading listener (UIL's ImageLoadingListener, fail reason as b_2).
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.b_2;

public interface a_2 {
    void onLoadingStarted(String uri, View view);

    void onLoadingFailed(String uri, View view, b_2 reason);

    void onLoadingComplete(String uri, View view, Bitmap bitmap);

    void onLoadingCancelled(String uri, View view);
}
