// Stand-in for the UI framework's TextField: a string value that a typed line edits; it draws nothing.
package com.apple.alpha.app;

import com.apple.alpha.core.Rect;

public class TextField extends Control {

    public TextField(Rect frame) {
        super(frame);
    }

    /** While the field is edited it shows the text typed so far, and the field editor when there is one. */
    String describe() {
        Window window = window();
        if (window.firstResponder() != this || window.editing == null)
            return "\"" + stringValue() + "\"";
        return "\"" + window.editing + "\"" + (window.fieldEditor != null ? " (field editor " + window.fieldEditor + ")" : "");
    }
}
