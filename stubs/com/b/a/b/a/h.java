// Stand-in for the image loader's task queue order (UIL's QueueProcessingType).
package com.b.a.b.a;

public enum h {
    LIFO
}
