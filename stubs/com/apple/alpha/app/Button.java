// Stand-in for the UI framework's Button: pressed by a typed line; it draws nothing.
package com.apple.alpha.app;

import com.apple.alpha.core.Rect;

public class Button extends Control {
    private final String title;

    public Button(Rect frame, String title) {
        super(frame);
        this.title = title;
    }

    boolean isNamed(String title) {
        return this.title.equals(title);
    }

    /** A disabled button does nothing. */
    void press() {
        if (isEnabled())
            sendAction(action);
    }

    String describe() {
        return "[" + title + "]" + (isEnabled() ? "" : " (disabled)");
    }
}
