// Stand-in for the HTTP utility's request error (handed to d.onFailure).
package com.a.a.b;

public class b_2 extends Exception {
    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}
