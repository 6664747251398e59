// Stand-in for the HTTP utility's text part: httpmime's StringBody, text/plain UTF-8.
package com.a.a.c.b.b.a;

import java.nio.charset.StandardCharsets;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.StringBody;

public class e extends StringBody {
    public e(String text) {
        super(text, ContentType.create("text/plain", StandardCharsets.UTF_8));
    }
}
