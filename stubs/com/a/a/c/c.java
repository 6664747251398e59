// Stand-in for the HTTP utility's request handle: a() cancels (no callback afterwards) and aborts the request.
package com.a.a.c;

import org.apache.http.client.methods.AbortableHttpRequest;

public class c {
    private volatile boolean cancelled;
    private volatile AbortableHttpRequest request;

    public c(AbortableHttpRequest request) {
        this.request = request;
    }

    /** Cancels the request. */
    public void a() {
        cancelled = true;
        AbortableHttpRequest r = request;
        if (r != null) {
            r.abort();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
