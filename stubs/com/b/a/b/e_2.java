// Stand-in for the image loader's display-options builder: hands on to UIL's DisplayImageOptions.Builder.
package com.b.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class e_2 {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    public e_2() {
    }

    /** Image shown while loading. */
    public e_2 a(int drawableRes) {
        builder.showImageOnLoading(drawableRes);
        return this;
    }

    /** Image shown for an empty or null URI. */
    public e_2 b(int drawableRes) {
        builder.showImageForEmptyUri(drawableRes);
        return this;
    }

    /** Image shown when loading fails. */
    public e_2 c(int drawableRes) {
        builder.showImageOnFail(drawableRes);
        return this;
    }

    /** Keep images in the memory cache. */
    public e_2 a() {
        builder.cacheInMemory(true);
        return this;
    }

    /** Keep images in the disc cache. */
    public e_2 b() {
        builder.cacheOnDisk(true);
        return this;
    }

    public e_2 a(Bitmap.Config config) {
        builder.bitmapConfig(config);
        return this;
    }

    public d_2 c() {
        return new d_2(builder.build());
    }
}
