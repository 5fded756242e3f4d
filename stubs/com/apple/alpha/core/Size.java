// Stand-in for the core framework's Size: a value object, in memory.
package com.apple.alpha.core;

public class Size {
    public float width, height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
