// Stand-in for the UI framework's View: a frame in its superview's coordinates (origin at the lower
// left), subviews, the key-view chain and autoresizing; its window draws the tree into a java.awt image.
package com.apple.alpha.app;

import com.apple.alpha.core.Point;
import com.apple.alpha.core.Rect;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class View {
    public static final int MIN_X_MARGIN = 1, WIDTH_SIZABLE = 2, MIN_Y_MARGIN = 8, HEIGHT_SIZABLE = 16;

    /** Where drawing goes: the view being drawn, or the image whose focus is locked. */
    static final ArrayDeque<Graphics2D> focus = new ArrayDeque<>();

    private Rect frame;
    private View superview, nextKeyView;
    private final List<View> subviews = new ArrayList<>();
    private int autoresizingMask;
    private boolean autoresizesSubviews = true;
    Window window;

    public View(Rect frame) {
        this.frame = new Rect(frame.x, frame.y, frame.width, frame.height);
    }

    public Rect frame() {
        return new Rect(frame.x, frame.y, frame.width, frame.height);
    }

    public Rect bounds() {
        return new Rect(0, 0, frame.width, frame.height);
    }

    /** A change of size moves and stretches the subviews as their masks say, while autoresizesSubviews is on. */
    public void setFrame(Rect rect) {
        float dw = rect.width - frame.width, dh = rect.height - frame.height;
        frame = new Rect(rect.x, rect.y, rect.width, rect.height);
        if (autoresizesSubviews)
            for (View view : subviews) {
                Rect f = view.frame();
                int mask = view.autoresizingMask;
                f.x += (mask & MIN_X_MARGIN) != 0 ? dw : 0;
                f.width += (mask & WIDTH_SIZABLE) != 0 ? dw : 0;
                f.y += (mask & MIN_Y_MARGIN) != 0 ? dh : 0;
                f.height += (mask & HEIGHT_SIZABLE) != 0 ? dh : 0;
                view.setFrame(f);
            }
    }

    public void setFrameOrigin(Point origin) {
        frame.x = origin.x;
        frame.y = origin.y;
    }

    public void setAutoresizingMask(int mask) {
        autoresizingMask = mask;
    }

    public void setAutoresizesSubviews(boolean flag) {
        autoresizesSubviews = flag;
    }

    public View superview() {
        return superview;
    }

    public Window window() {
        return superview != null ? superview.window() : window;
    }

    public void addSubview(View view) {
        view.removeFromSuperview();
        subviews.add(view);
        view.superview = this;
    }

    public void removeFromSuperview() {
        if (superview != null)
            superview.subviews.remove(this);
        superview = null;
    }

    public View nextKeyView() {
        return nextKeyView;
    }

    public void setNextKeyView(View view) {
        nextKeyView = view;
    }

    /** The window draws its whole tree whenever it is displayed, so there is nothing to mark. */
    public void setNeedsDisplay(boolean flag) {
    }

    public void drawRect(Rect rect) {
    }

    /** Draws this view and then its subviews, each clipped to its bounds. */
    void display(Graphics2D graphics) {
        Graphics2D g = (Graphics2D) graphics.create();
        g.translate(frame.x, frame.y);
        g.clip(new Rectangle2D.Float(0, 0, frame.width, frame.height));
        focus.push(g);
        drawRect(bounds());
        focus.pop();
        for (View view : subviews)
            view.display(g);
        g.dispose();
    }

    /** What a person reads of this view, or null for nothing. */
    String describe() {
        return null;
    }

    void describe(StringBuilder text) {
        String line = describe();
        if (line != null)
            text.append(line).append(window().firstResponder() == this ? " *" : "").append('\n');
        for (View view : subviews)
            view.describe(text);
    }

    /** Whether a typed line that names this title means this view. */
    boolean isNamed(String title) {
        return title == null;
    }

    /** The first view of this kind in the tree that the title names. */
    View find(Class<?> kind, String title) {
        if (kind.isInstance(this) && isNamed(title))
            return this;
        for (View view : subviews) {
            View found = view.find(kind, title);
            if (found != null)
                return found;
        }
        return null;
    }
}
