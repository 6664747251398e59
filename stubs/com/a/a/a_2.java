// Stand-in for the HTTP utility's client: form POSTs through Apache DefaultHttpClient on a background
// thread, result delivered to the callback on the main looper; keeps (or reuses) a cookie store.
package com.a.a;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import com.a.a.b.b_2;
import com.a.a.c.c;
import com.a.a.c.f;
import com.a.a.c.h;

public class a_2 {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "http-request");
        t.setDaemon(true);
        return t;
    });

    private final DefaultHttpClient client = new DefaultHttpClient();

    public a_2() {
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
    }

    /** The client used for the requests (its cookie store holds the cookies the server set). */
    public HttpClient a() {
        return client;
    }

    /** Sends the cookies of this store and keeps the ones the server sets in it. */
    public void a(CookieStore store) {
        client.setCookieStore(store);
    }

    /** Sends the request in the background; exactly one of onSuccess/onFailure follows on the main looper. */
    public c a(com.a.a.c.b.d method, String url, f params, com.a.a.c.a.d<String> callback) {
        HttpPost request;
        try {
            request = new HttpPost(url);
        } catch (RuntimeException e) { // null or malformed URL
            request = null;
        }
        final HttpPost post = request;
        final c handle = new c(post);
        POOL.execute(() -> {
            String body = null;
            b_2 error = null;
            try {
                if (post == null) {
                    throw new IOException("bad URL: " + url);
                }
                if (params != null) {
                    for (NameValuePair p : params.headers()) {
                        post.addHeader(p.getName(), p.getValue());
                    }
                    post.setEntity(new UrlEncodedFormEntity(params.fields(), "UTF-8"));
                }
                synchronized (client) { // one connection per client: one request at a time
                    HttpResponse response = client.execute(post);
                    int status = response.getStatusLine().getStatusCode();
                    String text = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
                    if (status >= 300) {
                        error = new b_2("HTTP " + status, null);
                    } else {
                        body = text;
                    }
                }
            } catch (IOException | RuntimeException e) {
                if (post != null) {
                    post.abort();
                }
                error = new b_2(String.valueOf(e.getMessage()), e);
            }
            final String result = body;
            final b_2 failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (handle.isCancelled() || callback == null) {
                    return;
                }
                if (failure == null) {
                    callback.onSuccess(new h<String>(result));
                } else {
                    callback.onFailure(failure, failure.getMessage());
                }
            });
        });
        return handle;
    }
}
