// Stand-in for the HTTP utility's request method (only POST is used).
package com.a.a.c.b;

public enum d {
    POST
}
