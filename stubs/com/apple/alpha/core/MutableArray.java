// Stand-in for the core framework's MutableArray: an Array that can be changed.
package com.apple.alpha.core;

public class MutableArray extends Array {

    public MutableArray() {
    }

    /** A null array gives an empty one. */
    public MutableArray(Array array) {
        if (array != null)
            objects.addAll(array.objects);
    }

    public static Array arrayWithCapacity(int capacity) {
        return new MutableArray();
    }

    public void addObject(Object object) {
        objects.add(object);
    }

    public void removeObjectAtIndex(int index) {
        objects.remove(index);
    }

    public void replaceObjectAtIndex(int index, Object object) {
        objects.set(index, object);
    }

    public void removeLastObject() {
        objects.remove(objects.size() - 1);
    }
}
