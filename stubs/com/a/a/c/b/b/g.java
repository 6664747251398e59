// Stand-in for the HTTP utility's multipart entity: httpmime's MultipartEntity (UTF-8 parts).
package com.a.a.c.b.b;

import java.nio.charset.StandardCharsets;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;

public class g extends MultipartEntity {
    public g(c mode) {
        super(mode.mode, null, StandardCharsets.UTF_8);
    }

    /** Adds a named part. */
    public void a(String name, ContentBody body) {
        addPart(name, body);
    }
}
