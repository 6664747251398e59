// Stand-in for the image loader's configuration builder: hands on to UIL's ImageLoaderConfiguration.Builder.
// Of the five argument-less options only a() has a UIL counterpart; b() to e() do nothing.
package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class i {
    private final ImageLoaderConfiguration.Builder builder;
    private FileNameGenerator names;
    private com.b.a.a.a.a.b_2 discCache;

    public i(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    /** Keep one size of each image in memory. */
    public i a() {
        builder.denyCacheImageMultipleSizesInMemory();
        return this;
    }

    public i b() {
        return this;
    }

    public i c() {
        return this;
    }

    public i d() {
        return this;
    }

    public i e() {
        return this;
    }

    /** File names of the disc cache. */
    public i a(com.b.a.a.a.b.c nameGenerator) {
        names = nameGenerator;
        return this;
    }

    public i a(com.b.a.b.a.h order) {
        builder.tasksProcessingOrder(QueueProcessingType.valueOf(order.name()));
        return this;
    }

    public i a(com.b.a.a.a.a.b_2 cache) {
        discCache = cache;
        return this;
    }

    public g_2 f() {
        if (discCache != null) {
            builder.diskCache(names == null ? new UnlimitedDiskCache(discCache.directory())
                    : new UnlimitedDiskCache(discCache.directory(), null, names));
        } else if (names != null) {
            builder.diskCacheFileNameGenerator(names);
        }
        return new g_2(builder.build());
    }
}
