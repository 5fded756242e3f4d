// Stand-in for the UI framework's ProgressIndicator: running or not; it draws nothing.
package com.apple.alpha.app;

import com.apple.alpha.core.Rect;

public class ProgressIndicator extends View {
    private boolean running;

    public ProgressIndicator(Rect frame) {
        super(frame);
    }

    public void startAnimation(Object sender) {
        running = true;
    }

    public void stopAnimation(Object sender) {
        running = false;
    }

    String describe() {
        return running ? "progress (running)" : "progress";
    }
}
