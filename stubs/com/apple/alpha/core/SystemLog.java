// Stand-in for the core framework's SystemLog: writes to standard error.
package com.apple.alpha.core;

public class SystemLog {

    public static void log(String message) {
        System.err.println(message);
    }
}
