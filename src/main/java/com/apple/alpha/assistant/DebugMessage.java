package com.apple.alpha.assistant;

import com.apple.alpha.core.UserDefaults;

/**
 * Debugging messages on standard error: those at or above the level that the DebugLevel user
 * default chooses (300 when it is unset) are printed.
 */
public class DebugMessage {
    private static final int DEFAULT_LEVEL = 300;

    public static void print(int level, String message) {
        Object chosen = UserDefaults.standardUserDefaults().objectForKey("DebugLevel");
        if (level >= (chosen == null ? DEFAULT_LEVEL : Integer.parseInt((String) chosen)))
            System.err.println(message);
    }
}
