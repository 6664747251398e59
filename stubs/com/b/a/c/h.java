// Stand-in for the image loader's storage utils: UIL's StorageUtils.
package com.b.a.c;

import java.io.File;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

public class h {
    /** The cache folder, on external storage if preferred and usable. */
    public static File a(Context context, boolean preferExternal) {
        return StorageUtils.getCacheDirectory(context, preferExternal);
    }
}
