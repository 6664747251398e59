// Stand-in for the image loader's built configuration: holds UIL's ImageLoaderConfiguration.
package com.b.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class g_2 {
    final ImageLoaderConfiguration config;

    g_2(ImageLoaderConfiguration config) {
        this.config = config;
    }
}
