// Stand-in for the HTTP utility's multipart mode; maps onto httpmime's HttpMultipartMode.
package com.a.a.c.b.b;

import org.apache.http.entity.mime.HttpMultipartMode;

public enum c {
    BROWSER_COMPATIBLE(HttpMultipartMode.BROWSER_COMPATIBLE);

    final HttpMultipartMode mode;

    c(HttpMultipartMode mode) {
        this.mode = mode;
    }
}
