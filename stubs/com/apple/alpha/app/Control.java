// Stand-in for the UI framework's Control: a view with a target, an action, an enabled state and a string value.
package com.apple.alpha.app;

import com.apple.alpha.core.ObjectiveCSelector;
import com.apple.alpha.core.Rect;

public class Control extends View {
    private Object target;
    private boolean enabled = true;
    private String stringValue = "";
    ObjectiveCSelector action;

    public Control(Rect frame) {
        super(frame);
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public void setAction(ObjectiveCSelector action) {
        this.action = action;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String stringValue() {
        return stringValue;
    }

    public void setStringValue(String value) {
        stringValue = value;
    }

    /** Sends the selector to the target with this control as the sender. */
    void sendAction(ObjectiveCSelector selector) {
        if (selector != null)
            selector.invoke(target, this);
    }
}
