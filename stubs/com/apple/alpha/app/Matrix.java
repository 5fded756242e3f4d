// Stand-in for the UI framework's Matrix: one column of radio cells, picked by a typed line.
package com.apple.alpha.app;

import com.apple.alpha.core.Rect;

import java.util.Arrays;

public class Matrix extends Control {
    private final String[] cells;
    private int selectedRow;

    public Matrix(Rect frame, String... cells) {
        super(frame);
        this.cells = cells;
    }

    public void selectCellAtLocation(int row, int column) {
        selectedRow = row;
    }

    public int selectedRow() {
        return selectedRow;
    }

    boolean isNamed(String title) {
        return Arrays.asList(cells).contains(title);
    }

    /** A click on the cell with this title selects it and sends the action. */
    void choose(String title) {
        if (isEnabled()) {
            selectedRow = Arrays.asList(cells).indexOf(title);
            sendAction(action);
        }
    }

    String describe() {
        StringBuilder text = new StringBuilder();
        for (int row = 0; row < cells.length; row++)
            text.append(row == selectedRow ? "(x) " : "( ) ").append(cells[row]).append(row < cells.length - 1 ? "  " : "");
        return text.toString();
    }
}
