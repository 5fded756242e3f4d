// Stand-in for the core framework's Path: the path-string work.
package com.apple.alpha.core;

public class Path {

    public static String lastPathComponent(String path) {
        while (path.length() > 1 && path.endsWith("/"))
            path = path.substring(0, path.length() - 1);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The text after the last dot of the last component, or "" when it has none. */
    public static String pathExtension(String path) {
        String name = lastPathComponent(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot + 1) : "";
    }

    public static String stringByDeletingPathExtension(String path) {
        String extension = pathExtension(path);
        return extension.isEmpty() ? path : path.substring(0, path.lastIndexOf('.'));
    }
}
