// Stand-in for the UI framework's Color: paints into the focused java.awt graphics.
package com.apple.alpha.app;

import com.apple.alpha.core.Rect;

import java.awt.geom.Rectangle2D;

public class Color {
    private final java.awt.Color color;

    private Color(float red, float green, float blue, float alpha) {
        color = new java.awt.Color(red, green, blue, alpha);
    }

    public static Color colorWithCalibratedRGB(float red, float green, float blue, float alpha) {
        return new Color(red, green, blue, alpha);
    }

    public static Color whiteColor() {
        return new Color(1, 1, 1, 1);
    }

    public static Color blackColor() {
        return new Color(0, 0, 0, 1);
    }

    /** Makes this the colour that the focused graphics paints with. */
    public void set() {
        View.focus.peek().setColor(color);
    }

    public void drawSwatchInRect(Rect rect) {
        set();
        View.focus.peek().fill(new Rectangle2D.Float(rect.x, rect.y, rect.width, rect.height));
    }
}
