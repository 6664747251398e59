// Stand-in for the HTTP utility's response info: field a holds the response body.
package com.a.a.c;

public class h<T> {
    public T a;

    public h(T body) {
        this.a = body;
    }
}
