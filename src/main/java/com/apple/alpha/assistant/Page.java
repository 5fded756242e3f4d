package com.apple.alpha.assistant;

import com.apple.alpha.app.View;

/**
 * One page of a section: the view shown in the page area, its title, the key views that the Tab
 * chain runs through, the page after it in the section, and the hooks the controller calls.
 */
public class Page {
    public SectionBundle sectionBundle;
    public View firstKeyView, lastKeyView;
    public Page nextPage;
    protected View view;
    protected String title;

    public Page(SectionBundle sectionBundle, View view, String title) {
        this.sectionBundle = sectionBundle;
        this.view = view;
        this.title = title;
    }

    public View view() {
        return view;
    }

    public String title() {
        return title;
    }

    /** The next page of the same section, or null on its last page. */
    public Page nextPage() {
        return nextPage;
    }

    /** The view that has the focus when the page is shown. */
    public View initialKeyView() {
        return firstKeyView;
    }

    public boolean shouldGoToNextPage() {
        return true;
    }

    public boolean shouldGoToPreviousPage() {
        return true;
    }

    public void activate() {
    }

    public void deactivate() {
    }

    /** Called when the assistant finishes, for every page visited, in visiting order. */
    public void finish() {
    }

    /** Called when the user quits before finishing, for every page visited. */
    public void quitPrematurely() {
    }
}
