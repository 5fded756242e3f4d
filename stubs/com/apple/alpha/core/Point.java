// Stand-in for the core framework's Point: a value object, in memory.
package com.apple.alpha.core;

public class Point {
    public float x, y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
