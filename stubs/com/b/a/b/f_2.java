// Stand-in for the image loader itself: hands on to UIL's ImageLoader singleton.
package com.b.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class f_2 {
    private static final f_2 INSTANCE = new f_2();

    private f_2() {
    }

    public static f_2 a() {
        return INSTANCE;
    }

    /** Configures the loader (once per process). */
    public void a(g_2 config) {
        ImageLoader.getInstance().init(config.config);
    }

    /** Shows the image at uri in view; options and listener may be null. */
    public void a(String uri, ImageView view, d_2 options, final com.b.a.b.f.a_2 listener) {
        ImageLoadingListener bridge = listener == null ? null : new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String u, View v) {
                listener.onLoadingStarted(u, v);
            }

            @Override
            public void onLoadingFailed(String u, View v, FailReason reason) {
                listener.onLoadingFailed(u, v, reason == null ? null
                        : new com.b.a.b.a.b_2(reason.getType(), reason.getCause()));
            }

            @Override
            public void onLoadingComplete(String u, View v, Bitmap bitmap) {
                listener.onLoadingComplete(u, v, bitmap);
            }

            @Override
            public void onLoadingCancelled(String u, View v) {
                listener.onLoadingCancelled(u, v);
            }
        };
        ImageLoader.getInstance().displayImage(uri, view, options == null ? null : options.options, bridge);
    }

    /** Empties the disc cache. */
    public void b() {
        ImageLoader.getInstance().clearDiskCache();
    }

    /** Empties the memory cache. */
    public void c() {
        ImageLoader.getInstance().clearMemoryCache();
    }
}
