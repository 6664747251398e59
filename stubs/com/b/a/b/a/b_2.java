// Stand-in for the image loader's fail reason: UIL's FailReason.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b_2 extends FailReason {
    public b_2(FailType type, Throwable cause) {
        super(type, cause);
    }
}
