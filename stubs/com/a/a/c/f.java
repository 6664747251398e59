// Stand-in for the HTTP utility's request parameters: b(k,v) form fields (null value sent empty), a(k,v) headers.
package com.a.a.c;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class f {
    private final List<NameValuePair> headers = new ArrayList<NameValuePair>();
    private final List<NameValuePair> fields = new ArrayList<NameValuePair>();

    public f() {
    }

    /** Adds a request header. */
    public void a(String name, String value) {
        headers.add(new BasicNameValuePair(name, value));
    }

    /** Adds a form field of the POST body. */
    public void b(String name, String value) {
        fields.add(new BasicNameValuePair(name, value == null ? "" : value));
    }

    public List<NameValuePair> headers() {
        return headers;
    }

    public List<NameValuePair> fields() {
        return fields;
    }
}
