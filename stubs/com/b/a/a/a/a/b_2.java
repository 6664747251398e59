// Stand-in for the image loader's unlimited disc cache in a folder; the config builder (com.b.a.b.i)
// turns it into UIL's UnlimitedDiskCache with the chosen file-name generator.
package com.b.a.a.a.a;

import java.io.File;

public class b_2 {
    private final File dir;

    public b_2(File dir) {
        this.dir = dir;
    }

    public File directory() {
        return dir;
    }
}
