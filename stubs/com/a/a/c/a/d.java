// Stand-in for the HTTP utility's request callback; both methods are called on the main looper.
package com.a.a.c.a;

import com.a.a.b.b_2;
import com.a.a.c.h;

public abstract class d<T> {
    public d() {
    }

    public abstract void onSuccess(h<T> response);

    public abstract void onFailure(b_2 error, String msg);
}
