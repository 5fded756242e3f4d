// Stand-in for the core framework's Dictionary: a property list dictionary, in memory.
package com.apple.alpha.core;

import java.util.Map;

public class Dictionary {
    private final Map<?, ?> map;

    public Dictionary(Map<?, ?> map) {
        this.map = map;
    }

    /** Property list arrays come back as Array, dictionaries as Dictionary, strings as String. */
    public Object objectForKey(String key) {
        Object value = map.get(key);
        if (value instanceof Object[])
            return new Array((Object[]) value);
        return value instanceof Map ? new Dictionary((Map<?, ?>) value) : value;
    }
}
