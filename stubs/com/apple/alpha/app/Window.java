// Stand-in for the UI framework's Window: a frame on a 1280x800 screen, a content view, the first
// responder and the text typed into it; displayed, it draws its view tree into a java.awt image.
package com.apple.alpha.app;

import com.apple.alpha.core.ObjectiveCSelector;
import com.apple.alpha.core.Rect;
import com.apple.alpha.core.Size;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Window {
    private Rect frame;
    private Size minSize = new Size(0, 0);
    private String title;
    private final View contentView;
    private Object delegate, firstResponder;
    String editing;
    Object fieldEditor;

    public Window(Rect frame, String title) {
        this.frame = new Rect(frame.x, frame.y, frame.width, frame.height);
        this.title = title;
        contentView = new View(new Rect(0, 0, frame.width, frame.height));
        contentView.window = this;
    }

    public View contentView() {
        return contentView;
    }

    public Rect frame() {
        return new Rect(frame.x, frame.y, frame.width, frame.height);
    }

    /** The content view takes the new size. */
    public void setFrame(Rect frame, boolean display) {
        this.frame = new Rect(frame.x, frame.y, frame.width, frame.height);
        contentView.setFrame(new Rect(0, 0, frame.width, frame.height));
    }

    public Size minSize() {
        return new Size(minSize.width, minSize.height);
    }

    public void setMinSize(Size size) {
        minSize = new Size(size.width, size.height);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDelegate(Object delegate) {
        this.delegate = delegate;
    }

    public void center() {
        frame.x = (1280 - frame.width) / 2;
        frame.y = (800 - frame.height) / 2;
    }

    public void makeKeyAndOrderFront(Object sender) {
        Application.sharedApplication().keyWindow = this;
    }

    public void orderOut(Object sender) {
        if (Application.sharedApplication().keyWindow == this)
            Application.sharedApplication().keyWindow = null;
    }

    public Object firstResponder() {
        return firstResponder;
    }

    /**
     * Ends the editing under way. A text field that becomes first responder is edited with the field
     * editor that the delegate's windowWillReturnFieldEditor hands over, if any.
     */
    public boolean makeFirstResponder(Object responder) {
        endEditingForObject(null);
        firstResponder = responder;
        if (responder instanceof TextField)
            fieldEditor = new ObjectiveCSelector("windowWillReturnFieldEditor").invoke(delegate, this, responder);
        return true;
    }

    /** The text typed so far goes into the field being edited. */
    public void endEditingForObject(Object object) {
        if (editing != null)
            ((TextField) firstResponder).setStringValue(editing);
        editing = null;
        fieldEditor = null;
    }

    public void setViewsNeedDisplay(boolean flag) {
    }

    /** Tab: the first responder's next key view takes over. */
    void tab() {
        if (firstResponder instanceof View && ((View) firstResponder).nextKeyView() != null)
            makeFirstResponder(((View) firstResponder).nextKeyView());
    }

    void type(String text) {
        if (firstResponder instanceof TextField)
            editing = text;
        else
            System.err.println("No text field has the focus");
    }

    String describe() {
        StringBuilder text = new StringBuilder("== " + title + " ==\n");
        contentView.describe(text);
        return text.toString();
    }

    BufferedImage display() {
        BufferedImage image = new BufferedImage((int) frame.width, (int) frame.height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.LIGHT_GRAY);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.translate(0, image.getHeight());
        g.scale(1, -1);
        contentView.display(g);
        g.dispose();
        return image;
    }
}
