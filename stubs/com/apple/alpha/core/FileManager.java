// Stand-in for the core framework's FileManager: lists folders on the local disk.
package com.apple.alpha.core;

import java.io.File;
import java.util.Arrays;

public class FileManager {
    private static final FileManager defaultManager = new FileManager();

    public static FileManager defaultManager() {
        return defaultManager;
    }

    /** The folder's entry names, sorted; null when there is no such folder. */
    public Array directoryContents(String path) {
        String[] names = new File(path).list();
        if (names == null)
            return null;
        Arrays.sort(names);
        return new Array((Object[]) names);
    }
}
