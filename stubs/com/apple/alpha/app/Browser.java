// Stand-in for the UI framework's Browser: one column of rows that its delegate fills, clicked by a typed line.
package com.apple.alpha.app;

import com.apple.alpha.core.ObjectiveCSelector;
import com.apple.alpha.core.Rect;

public class Browser extends Control {
    private Object delegate;
    private int selectedRow = -1;
    private ObjectiveCSelector doubleAction;

    public Browser(Rect frame) {
        super(frame);
    }

    public void setDelegate(Object delegate) {
        this.delegate = delegate;
    }

    public void setDoubleAction(ObjectiveCSelector doubleAction) {
        this.doubleAction = doubleAction;
    }

    public void selectRowInColumn(int row, int column) {
        selectedRow = row;
    }

    public int selectedRowInColumn(int column) {
        return selectedRow;
    }

    /** A click selects the row and sends the action; a double-click then sends the double action too. */
    void click(int row, boolean twice) {
        if (row < 0 || row >= rows())
            return;
        selectedRow = row;
        sendAction(action);
        if (twice)
            sendAction(doubleAction);
    }

    private int rows() {
        Object rows = new ObjectiveCSelector("browserNumberOfRowsInColumn").invoke(delegate, this, 0);
        return rows == null ? 0 : (Integer) rows;
    }

    String describe() {
        StringBuilder text = new StringBuilder("rows:");
        for (int row = 0; row < rows(); row++) {
            BrowserCell cell = new BrowserCell();
            new ObjectiveCSelector("browserWillDisplayCell").invoke(delegate, this, cell, row, 0);
            text.append(row == selectedRow ? "\n> " : "\n  ").append(cell.stringValue());
        }
        return text.toString();
    }
}
