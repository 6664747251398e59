// Stand-in for the HTTP utility's binary part: httpmime's ByteArrayBody.
package com.a.a.c.b.b.a;

import org.apache.http.entity.mime.content.ByteArrayBody;

public class b_2 extends ByteArrayBody {
    public b_2(byte[] data, String fileName) {
        super(data, fileName);
    }
}
