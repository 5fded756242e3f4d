package com.apple.alpha.assistant;

import com.apple.alpha.app.TextField;
import com.apple.alpha.app.View;

/** The calls that a section makes on the window that runs it, through its appController. */
public interface AssistantAppController {

    void changeMainViewInPage(View newMainView, Page page);

    void setPreviousPageButtonEnabled(boolean value);

    void setNextPageButtonEnabled(boolean value);

    /** Reloads the document's title and every section's pages in the language now chosen. */
    void relocalize();

    void startProgressBarWithDescription(String description);

    void stopProgressBar();

    /** A null editor removes the one set for the field. */
    void setFieldEditorForTextField(Object fieldEditor, TextField textField);

    void setExitCode(int code);

    void exit(int code);

    void setQuitQuietly(boolean quitQuietly);

    void finishAssistantAndQuit();
}
