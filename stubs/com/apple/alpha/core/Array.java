// Stand-in for the core framework's Array: objects in order, in memory.
package com.apple.alpha.core;

import java.util.ArrayList;
import java.util.Collections;

public class Array {
    protected final ArrayList<Object> objects = new ArrayList<>();

    public Array(Object... objects) {
        Collections.addAll(this.objects, objects);
    }

    public int count() {
        return objects.size();
    }

    public Object objectAtIndex(int index) {
        return objects.get(index);
    }

    public Object lastObject() {
        return objects.isEmpty() ? null : objects.get(objects.size() - 1);
    }
}
