// Stand-in for the image loader's built display options: holds UIL's DisplayImageOptions.
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class d_2 {
    final DisplayImageOptions options;

    d_2(DisplayImageOptions options) {
        this.options = options;
    }
}
