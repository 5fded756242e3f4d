// Stand-in for the core framework's Rect: a value object, in memory; origin() and size() are copies.
package com.apple.alpha.core;

public class Rect {
    public float x, y, width, height;

    public Rect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Point origin() {
        return new Point(x, y);
    }

    public Size size() {
        return new Size(width, height);
    }
}
