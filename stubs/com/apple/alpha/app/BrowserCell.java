// Stand-in for the UI framework's BrowserCell: the text of one browser row.
package com.apple.alpha.app;

public class BrowserCell {
    private String stringValue = "";

    /** The browser shows one column only, so a leaf cell needs nothing more. */
    public void setLeaf(boolean leaf) {
    }

    public String stringValue() {
        return stringValue;
    }

    public void setStringValue(String value) {
        stringValue = value;
    }
}
