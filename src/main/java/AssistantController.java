/*
 * Runs a multi-section, page-by-page assistant in one main window. openAssistantDocument loads the
 * section bundles named by a document, always ending with the finish section. It sizes the window
 * to the largest page minimums and shows the first page. The Next and Previous handlers move
 * through a history stack of visited pages (pages, with currentPageIndex always its last index)
 * and swap each page's view into the place of mainView. They keep currentSectionIndex, the header
 * icon and both section icon strips in step. The finish and quit paths run every visited page's
 * finish or quit callback and then call System.exit.
 */
import com.apple.alpha.app.AlertPanel;
import com.apple.alpha.app.Application;
import com.apple.alpha.app.Button;
import com.apple.alpha.app.Image;
import com.apple.alpha.app.ImageView;
import com.apple.alpha.app.Matrix;
import com.apple.alpha.app.ProgressIndicator;
import com.apple.alpha.app.TextField;
import com.apple.alpha.app.View;
import com.apple.alpha.app.Window;
import com.apple.alpha.assistant.AssistantAppController;
import com.apple.alpha.assistant.DebugMessage;
import com.apple.alpha.assistant.Page;
import com.apple.alpha.assistant.SectionBundle;
import com.apple.alpha.core.Array;
import com.apple.alpha.core.MutableArray;
import com.apple.alpha.core.Point;
import com.apple.alpha.core.Rect;
import com.apple.alpha.core.Size;
import com.apple.alpha.core.SystemLog;
import com.apple.alpha.core.UserDefaults;
import com.apple.security.NullSecurityManager;

import java.util.Hashtable;

/**
 * Its view, button, text field, window and matrix fields are used without null checks, so they
 * must be set before any page or strip method runs.
 */
public class AssistantController implements AssistantAppController {

    /**
     * The view now shown as page content; each page switch puts the new view into its frame and
     * superview and then points this field at it.
     */
    View mainView;
    Button nextButton;
    Button previousButton;
    TextField pageNumber;
    TextField title;
    ProgressIndicator progressBar;
    TextField progressTitle;

    Window mainWindow, introWindow;
    ImageView icon;
    /**
     * Both strips get one icon per section that addSection keeps, and they are stepped forward or
     * back whenever currentSectionIndex changes, so their positions follow the section index.
     */
    SectionIconList horizontalSectionIconList;
    VerticalSectionIconList verticalSectionIconList;
    /**
     * verticalStripBoxContainer is recorded in awakeFromNib so the vertical strip can be added
     * back after removeVerticalIconStrip detaches it.
     */
    View bigBox, verticalStripBox, verticalStripBoxContainer;
    Matrix iconStripPreferenceMatrix;

    AssistantDocument documentBundle;
    /**
     * Loaded SectionBundle objects in document order, with the finish section last;
     * currentSectionIndex indexes into it.
     */
    private MutableArray sections;
    private int currentSectionIndex;
    /**
     * History of the pages shown, from the first page to the current one. Next appends to it and
     * Previous pops it, so Back retraces the exact path taken, even across sections.
     */
    private MutableArray pages;
    private int currentPageIndex;
    private Page currentPage;
    /**
     * Guards insertVerticalIconStrip and removeVerticalIconStrip so that a repeated call does not
     * shift the window and bigBox a second time.
     */
    private boolean vIconListIsVisible;
    private boolean hIconListIsVisible;
    /**
     * Window height at the moment the strip was removed, used on reinsertion to stretch the strip
     * by however much the window grew while it was hidden.
     */
    private float heightOfMainWindowWhenVerticalStripWasRemoved;

    /**
     * Start values only; addSection raises them to the largest section minimum, and
     * openAssistantDocument sizes the window from the result.
     */
    private float minimumPageWidth = 392.f;   // used to resize the mainWindow
    private float minimumPageHeight = 240.f;

    /**
     * Enable states requested through the public setters, kept apart from the buttons' actual
     * state. enablePreviousButton consults the previous-button flag when a page turn would
     * otherwise re-enable Previous.
     */
    private boolean _previousButtonEnabled, _nextButtonEnabled;

    private UserDefaults standardUserDefaults;
    /**
     * When true, quitPrematurely exits without asking for confirmation and without running the
     * pages' cancel methods.
     */
    private boolean quitQuietly = false;
    private boolean progressBarShowing = false;
    /**
     * Maps a TextField to the field editor registered for it; windowWillReturnFieldEditor answers
     * from this table.
     */
    private Hashtable fieldEditorTable;
    /**
     * Status used by exit(); it stays 0 unless setExitCode is called.
     */
    private int exitCode;

    private static final String FINISH_SECTION_NAME = "FinishSection.bundle";
    /**
     * Row indexes in iconStripPreferenceMatrix; sectionIconListPreferencesChanged maps each row to
     * one of the ICON_BAR_* strings stored under ICON_BAR_KEY.
     */
    private static final int NO_SECTION_ICONS_ROW = 0;
    private static final int HORIZONTAL_SECTION_ICONS_ROW = 1;
    private static final int VERTICAL_SECTION_ICONS_ROW = 2;
    private static final String ICON_BAR_KEY = "IconBar";
    private static final String ICON_BAR_NONE = "None";
    private static final String ICON_BAR_VERTICAL = "Vertical";
    private static final String ICON_BAR_HORIZONTAL = "Horizontal";
    private static final String LAUNCHED_BY_LOGIN_WINDOW_KEY = "LoginProgram";
    private static final String SETUP_ASSISTANT_PATH = "/System/Library/Assistants/Setup.assistant";

    
    static {
        try {	
    	    SecurityManager sm = System.getSecurityManager();
    		// A NullSecurityManager is installed only if no manager of that type is already
    		// active; any exception is logged and class loading continues.
    		if ((sm == null) || !(sm instanceof NullSecurityManager))
                System.setSecurityManager(new NullSecurityManager());// keep native methods accessible
        } catch (Exception e) { SystemLog.log("Cannot install a security manager, native code for methods might not be accessible"); }
    }
    
    public AssistantController() {
        standardUserDefaults = UserDefaults.standardUserDefaults();
        // Starts with an empty field-editor table.
        fieldEditorTable = new Hashtable(10);
    }     

    /**
     * The sections must be loaded before the resize below, because addSection raises the page
     * minimums used there. Returns true whenever it completes without throwing.
     */
    public boolean openAssistantDocument(AssistantDocument document) {
        _previousButtonEnabled = true;
        _nextButtonEnabled = true;
        this.documentBundle = document;
        mainWindow.setTitle(documentBundle.title());
        icon.setImage(documentBundle.icon());
        pages = new MutableArray();
        Array sectionNames = documentBundle.sectionBundleNames();
        // The extra slot leaves room for the finish section, which is appended when the document's
        // list does not already end with it.
        sections = (MutableArray) MutableArray.arrayWithCapacity(sectionNames.count() + 1);
        for (int i = 0; i < sectionNames.count(); i++)
            addSection((String) sectionNames.objectAtIndex(i));

        // make sure FINISH_SECTION_NAME is added last
        if (!((String) sectionNames.lastObject()).equals(FINISH_SECTION_NAME))
            addSection(FINISH_SECTION_NAME);

        Rect mainWindowFrame = mainWindow.frame();
        Size mainViewSize = mainView.frame().size();
        // The window grows by the gap between the page minimum and the current page area, and the
        // window chrome is kept. Example: window 420x300 with mainView 300x200 and minimums
        // 392x240 gives a window of 512x340.
        mainWindowFrame.width += minimumPageWidth - mainViewSize.width;
        mainWindowFrame.height += minimumPageHeight - mainViewSize.height;
        mainWindow.setFrame(mainWindowFrame, true);
        // The enlarged frame becomes the minimum size, so the user can never shrink a page below
        // the largest section minimum.
        mainWindow.setMinSize(mainWindowFrame.size());

        // Starts at the first page of the first loaded section, which requires at least one
        // section to have loaded. That page becomes the sole history entry, at index 0.
        currentSectionIndex = 0;
        currentPageIndex = 0;
        currentPage = firstPageOfCurrentSection();
        pages.addObject(currentPage);
        turnFromCurrentPageToNewPage(null, currentPage);
        enteredDifferentSection((SectionBundle) sections.objectAtIndex(currentSectionIndex));
        progressTitle.removeFromSuperview();   //we will reinsert progress title when we need it.
        progressBar.removeFromSuperview();     //we will reinsert progress bar when we need it.
        // With currentPageIndex at 0 this disables Previous.
        enablePreviousButton();
        introWindow.orderOut(this);
        mainWindow.center();
        mainWindow.makeKeyAndOrderFront(this);

        return true;
    }

    /**
     * Returns false and logs if the document cannot be constructed; otherwise returns
     * openAssistantDocument's result.
     */
    public boolean openAssistantDocumentAtPath(String path) {
        AssistantDocument aDocument;

        try {
            aDocument = new AssistantDocument(path);
        } catch (Exception e) {
            DebugMessage.print(400,
				"Could not load Assistant document at " + path);
            return false;
        }

        return openAssistantDocument(aDocument);
    }

    /**
     * A missing bundle or an exception before the section is added skips it without adding an
     * icon. Each added section adds one icon to each strip, so strip positions stay in step with
     * section indexes, unless its icon cannot be read or added: it then stays without one, so that
     * a document with no icon keeps its finish section.
     * The page minimums only ever grow.
     */
    private void addSection(String name) {
        try {	
            SectionBundle section = (SectionBundle) SectionBundle.bundleFromAssistantDoc(name, documentBundle);
            
            if (section == null) {
                // No section bundle found; skip it.
                return;
            }

            // Gives the section a back-reference to this controller before its pages are loaded.
            section.appController = this;
            DebugMessage.print(100,
				"Loaded section bundle " + name);
            DebugMessage.print(100,
				"Min width = " + section.minimumWidth() +
					", Min height = " + section.minimumHeight());

            // Pages are loaded here only for sections that ask to preload.
            if (section.preloadPages())
                section.loadPages();
            sections.addObject(section);

            // Icon precedence is badge icon, then section icon, then the document icon, and the
            // same image goes to both strips.
            if (section.badgeIcon() != null) {
                horizontalSectionIconList.addSectionIcon(section.badgeIcon());
                verticalSectionIconList.addSectionIcon(section.badgeIcon());
            } else if (section.sectionIcon() != null) {
                horizontalSectionIconList.addSectionIcon(section.sectionIcon());
                verticalSectionIconList.addSectionIcon(section.sectionIcon());
            } else {
                horizontalSectionIconList.addSectionIcon(documentBundle.icon());
                verticalSectionIconList.addSectionIcon(documentBundle.icon());
            }

            // Minimums only ratchet upward, so the largest section's requirement wins for the
            // whole window.
            if (section.minimumWidth() > minimumPageWidth)
                minimumPageWidth = section.minimumWidth();
            if (section.minimumHeight() > minimumPageHeight)
                minimumPageHeight = section.minimumHeight();
        } catch (Exception e) {
            DebugMessage.print(400,
				"Could not locate section bundle named " + name);
        }
    }

    private void changeCurrentViewToNewView(View view) {
        // The superview is read before mainView is detached below, because the new view is
        // inserted into that same superview.
        View superview = mainView.superview();
        // A view that lives in another window is detached from it first. A view already in
        // mainWindow or in no window is moved as is.
        if (view.window() != null && view.window() != mainWindow) {
            view.removeFromSuperview();
        }
        // The incoming view takes the outgoing view's frame, so every page occupies the same area.
        view.setFrame(mainView.frame());
        mainView.removeFromSuperview();
        superview.addSubview(view);
        mainView = view;
    }

    private void turnFromCurrentPageToNewPage(Page oldPage, Page newPage) {
        // The view is swapped in before activate, and focus is rebuilt last so it targets the new
        // page's views.
        changeCurrentViewToNewView(newPage.view());
        newPage.activate();
        title.setStringValue(newPage.title());
        updateKeyboardFocusChain(newPage);
    }

    private void updateKeyboardFocusChain(Page page) {
        // With both ends set, the keyboard loop runs from Next through the page's first key view
        // to its last key view and then to Previous. Without them, Next leads straight to
        // Previous.
        if (page.firstKeyView != null && page.lastKeyView != null) {
            // A null previousButton is only logged, and the chain is still set with it.
            if (previousButton == null)
                DebugMessage.print(400,
					"previousButton is null");
            page.lastKeyView.setNextKeyView(previousButton);
            nextButton.setNextKeyView(page.firstKeyView);

            // Make the initial key view first responder if it is a text field
            View firstKeyView = page.initialKeyView();
            // Focus moves to the initial key view only when it is a TextField; otherwise the first
            // responder is left as is.
            if (firstKeyView instanceof TextField)
                mainWindow.makeFirstResponder(firstKeyView);

        } else {
            DebugMessage.print(100,
				"Page does not specify firstKeyView/lastKeyView; keyboard navigation limited to Previous/Next buttons.");
            nextButton.setNextKeyView(previousButton);
        }
    }

    private void enablePreviousButton() {
        // On the first page Previous is always disabled. Later it is enabled only if no page has
        // turned it off; otherwise the button is left untouched.
        if (currentPageIndex > 0) {
            if (_previousButtonEnabled)
                internalSetPreviousPageButtonEnabled(true);
        } else {
            internalSetPreviousPageButtonEnabled(false);
        }
    }

    public void nextButtonPushed(Button sender) {
        // Making the window itself first responder ends editing in any text field. If that is
        // refused, editing is ended forcibly, so the page checks its final field values.
        if (!mainWindow.makeFirstResponder(mainWindow))
            mainWindow.endEditingForObject(null);	// so the fieldeditor is nil
            
        // The current page may veto leaving; if it does, nothing changes.
        if (currentPage.shouldGoToNextPage()) {
            currentPage.deactivate();
            Page newPage;

            // Is there another page in this section?
            newPage = currentPage.nextPage();

            // A null next page means the current section is exhausted, so the first page of the
            // following section is used.
            if (newPage == null) {
                // We've gone all the way through a section.  First off, move along...
                currentSectionIndex++;
                DebugMessage.print(100,
					"currentSectionIndex = " + currentSectionIndex);
                if (currentSectionIndex < sections.count()) {
                    Object sectionObject = sections.objectAtIndex(currentSectionIndex);
                    if (sectionObject == null) {
                        DebugMessage.print(400,
							"sections array contains null object");                                
                        return;
                    }
                    SectionBundle section = (SectionBundle)sectionObject;
                    newPage = section.firstPage();
                    enteredDifferentSection(section);
                    // Both strips advance together with currentSectionIndex to keep strip position
                    // and section index equal.
                    horizontalSectionIconList.nextSection();
                    verticalSectionIconList.nextSection();
                } else {
                    // We were on the last section.  Oops!
                    DebugMessage.print(400,
						"stepped past the final section");
                    // This ends the process through System.exit, so the lines below are not
                    // reached in this case.
                    finishAssistantAndQuit();
                }
            }


            // Update some random UI stuff
            pages.addObject(newPage);
            currentPageIndex = currentPageIndex + 1;
            // The page number shown is one-based. Example: moving from index 0 to index 1 shows
            // "2".
            pageNumber.setStringValue(String.valueOf(currentPageIndex+1));
            turnFromCurrentPageToNewPage(currentPage, newPage);

            // Next is disabled as soon as any page of the last section is shown; Previous
            // re-enables it.
            if (currentSectionIndex == sections.count()-1) {
                // We're on the last section.
                internalSetNextPageButtonEnabled(false);
            }

            // currentPage is replaced only after the turn has used the old page.
            currentPage = newPage;
            enablePreviousButton();
        }
    }

    public void previousButtonPushed(Button sender) {

		if (!mainWindow.makeFirstResponder(mainWindow))
			mainWindow.endEditingForObject(null);	// so the fieldeditor is nil

	    
        if (currentPage.shouldGoToPreviousPage()) {
            currentPage.deactivate();
            int newPageIndex = currentPageIndex-1;
            // The target page comes from the history, not from the section, so the exact previous
            // page is restored.
            Page newPage = (Page) pages.objectAtIndex(newPageIndex);

            // Did we move to a new section?  We assume that if currentSection 
            // and newSection aren't identical they are adjacent in the sections 
            // array.  Basically that we only cross a section if we were on the 
            // first page. 
            if (currentPage.sectionBundle != newPage.sectionBundle) {
                // Only one section is stepped back, and both strips and the header icon follow it.
                currentSectionIndex--;
                DebugMessage.print(100,
					"currentSectionIndex = " + currentSectionIndex);
                SectionBundle newSection = (SectionBundle)sections.objectAtIndex(currentSectionIndex);
                enteredDifferentSection(newSection);
                horizontalSectionIconList.previousSection();
                verticalSectionIconList.previousSection();
            }

            // Update some random UI stuff
            turnFromCurrentPageToNewPage(currentPage, newPage);
            currentPage = newPage;
            currentPageIndex = newPageIndex;
            pageNumber.setStringValue(String.valueOf(currentPageIndex+1));
            enablePreviousButton();
            // Popping after the index update keeps currentPageIndex equal to the last history
            // index.
            pages.removeLastObject();
            // Moving back always re-enables Next, including when leaving the last section.
            internalSetNextPageButtonEnabled(true);
        }
    }

    private void enteredDifferentSection(SectionBundle newSection) {
        // The header icon uses only the section icon, not the badge icon, and falls back to the
        // document icon.
        Image sectionImage = newSection.sectionIcon();
        if (sectionImage != null)
            icon.setImage(sectionImage);
        else
            icon.setImage(documentBundle.icon());
    }

    private Page firstPageOfCurrentSection() {
        // Fails when sections is empty or currentSectionIndex is out of range.
        return ((SectionBundle) sections.objectAtIndex(currentSectionIndex)).firstPage();
    }
    
    public void awakeFromNib() {
        // The vertical strip starts attached and visible, which matches vIconListIsVisible being
        // set true here. Because of this, the first call to insertVerticalIconStrip comes only
        // after a removal.
        verticalSectionIconList.setVisibleIcons(true);
        verticalStripBoxContainer = verticalStripBox.superview();
        vIconListIsVisible = true;

        // Restore the saved icon strip preference.
        Object iconBarPrefObj = standardUserDefaults.objectForKey(ICON_BAR_KEY);
        // A saved value matching none of the three names leaves the matrix selection unchanged,
        // and ignoring case means "vertical" also matches.
        if (iconBarPrefObj != null) {
            String iconBarPref = (String) iconBarPrefObj;
            if (iconBarPref.equalsIgnoreCase(ICON_BAR_NONE))
                iconStripPreferenceMatrix.selectCellAtLocation(NO_SECTION_ICONS_ROW, 0);
            else if (iconBarPref.equalsIgnoreCase(ICON_BAR_VERTICAL))
                iconStripPreferenceMatrix.selectCellAtLocation(VERTICAL_SECTION_ICONS_ROW, 0);
            else if (iconBarPref.equalsIgnoreCase(ICON_BAR_HORIZONTAL))
                iconStripPreferenceMatrix.selectCellAtLocation(HORIZONTAL_SECTION_ICONS_ROW, 0);
        }

        // Applied even when nothing was saved, so the strips match the matrix and the current
        // choice is written back to the defaults.
        sectionIconListPreferencesChanged(iconStripPreferenceMatrix);

    }

    public void sectionIconListPreferencesChanged(Matrix sender) {
        int selectedRow = sender.selectedRow();

        // Modify UI as appropriate for the described state
        if (selectedRow != VERTICAL_SECTION_ICONS_ROW)
            removeVerticalIconStrip();
        else if (selectedRow == VERTICAL_SECTION_ICONS_ROW)
            insertVerticalIconStrip();

        // The horizontal strip is shown only for its own row. Example: selecting row 2 inserts the
        // vertical strip, hides the horizontal one and stores "Vertical".
        hIconListIsVisible = selectedRow == HORIZONTAL_SECTION_ICONS_ROW;
        horizontalSectionIconList.setVisibleIcons(hIconListIsVisible);

        // Write a pleasing entry into the user defaults
        String stateToWrite;

        // An unknown row is logged and returns before writing, so the saved preference is not
        // overwritten, although the strips have already been updated above.
        switch (selectedRow) {
            default:
                DebugMessage.print(400,
					"AssistantController.sectionIconListPreferencesChanged(): invalid selectedRow " + selectedRow);
                return;

            case NO_SECTION_ICONS_ROW:
                stateToWrite = ICON_BAR_NONE;
                break;

            case VERTICAL_SECTION_ICONS_ROW:
                stateToWrite = ICON_BAR_VERTICAL;
                break;

            case HORIZONTAL_SECTION_ICONS_ROW:
                stateToWrite = ICON_BAR_HORIZONTAL;
                break;
        }
        standardUserDefaults.setObjectForKey(stateToWrite, ICON_BAR_KEY);
    }
    private void insertVerticalIconStrip() {
        if (vIconListIsVisible)
            return;

        Rect verticalIconStripFrame = verticalStripBox.frame();
        float verticalIconStripWidth = verticalIconStripFrame.width;
        Rect mainWindowFrame = mainWindow.frame();
        Point bigBoxOrigin = bigBox.frame().origin();
        // The window grows to the left by the strip width while bigBox shifts right by the same
        // amount, so the right edge stays put. Example: strip width 80 and window x 200, width 500
        // give x 120, width 580.
        bigBoxOrigin.x += verticalIconStripWidth;
        bigBox.setFrameOrigin(bigBoxOrigin);
        mainWindowFrame.x -= verticalIconStripWidth;
        mainWindowFrame.width += verticalIconStripWidth;

        // Autoresizing is suspended during the resize so subviews keep their frames, and the
        // explicit bigBox shift above is not doubled by automatic stretching.
        mainWindow.contentView().setAutoresizesSubviews(false);
        mainWindow.setFrame(mainWindowFrame, false);
        mainWindow.contentView().setAutoresizesSubviews(true);            

        verticalStripBoxContainer.addSubview(verticalStripBox);
        // If the window height changed while the strip was hidden, the strip grows by the
        // difference. Example: removed at height 400 and now 450, the strip becomes 50 taller.
        if (mainWindowFrame.height != heightOfMainWindowWhenVerticalStripWasRemoved) {
            verticalIconStripFrame.height += mainWindowFrame.height - heightOfMainWindowWhenVerticalStripWasRemoved;
            verticalStripBox.setFrame(verticalIconStripFrame);
        }

        Size minSize = mainWindow.minSize();
        // The minimum width grows by the strip width, so the page area keeps its minimum once the
        // strip is shown.
        minSize.width += verticalIconStripWidth;
        mainWindow.setMinSize(minSize);

        vIconListIsVisible = true;

        mainWindow.setViewsNeedDisplay(true);

    }


    private void removeVerticalIconStrip() {
        if (!vIconListIsVisible)
            return;

        // This mirrors insertVerticalIconStrip: bigBox moves left and the window's left edge moves
        // right by the strip width, while the right edge stays fixed and the minimum width shrinks
        // to match.
        float verticalIconStripWidth = verticalStripBox.frame().size().width;
        Rect bigBoxFrame = bigBox.frame();
        bigBoxFrame.x -= verticalIconStripWidth;
        bigBox.setFrame(bigBoxFrame);

        Rect mainWindowFrame = mainWindow.frame();
        mainWindowFrame.x += verticalIconStripWidth;
        mainWindowFrame.width -= verticalIconStripWidth;

        mainWindow.contentView().setAutoresizesSubviews(false);
        mainWindow.setFrame(mainWindowFrame, false);
        mainWindow.contentView().setAutoresizesSubviews(true);

        verticalStripBox.removeFromSuperview();

        Size minSize = mainWindow.minSize();
        minSize.width -= verticalIconStripWidth;
        mainWindow.setMinSize(minSize);

        // The height is recorded after the resize so insertVerticalIconStrip can compare it
        // against the window height at reinsertion.
        heightOfMainWindowWhenVerticalStripWasRemoved = mainWindow.frame().height;

        vIconListIsVisible = false;

        mainWindow.setViewsNeedDisplay(true);
    }

    // Replace the main view of the given page
    public void changeMainViewInPage(View newMainView, Page page) {
        // Only the view and the keyboard loop change; the page is not re-activated and the title
        // is not updated.
        changeCurrentViewToNewView(newMainView);
        updateKeyboardFocusChain(page);
    }

    public void setPreviousPageButtonEnabled(boolean value) {
        // The flag is stored for later calls to enablePreviousButton, and the button changes right
        // away.
        _previousButtonEnabled = value;
        internalSetPreviousPageButtonEnabled(value);
    }

    public void setNextPageButtonEnabled(boolean value) {
        // The button changes right away, but later page turns may override it: Previous re-enables
        // Next, and reaching the last section disables it.
        _nextButtonEnabled = value;
        internalSetNextPageButtonEnabled(value);
    }

    public void relocalize() {
        // Must reload version of currently visible page
        int index = sections.count();
        Page oldCurrentPage = currentPage;
        documentBundle.relocalize();
        while (index-- > 0)
            ((SectionBundle) sections.objectAtIndex(index)).loadPages();

        mainWindow.setTitle(documentBundle.title());
        // The visible history entry is replaced by the first page of the current section.
        // currentPageIndex and the page number are left as they are.
        pages.removeLastObject();
        currentPage = firstPageOfCurrentSection();
        pages.addObject(currentPage);
        turnFromCurrentPageToNewPage(oldCurrentPage, currentPage);
    }

    /**
     * Repeated starts only update the description text. The bar and title are inserted beside the
     * Next button once, guarded by progressBarShowing.
     */
    public synchronized void startProgressBarWithDescription(String description) {
        View  nextButtonSuperview = nextButton.superview();

        progressTitle.setStringValue(description);
        if (!progressBarShowing) {
            nextButtonSuperview.addSubview(progressBar);
            nextButtonSuperview.addSubview(progressTitle);
            progressBar.startAnimation(this);
            progressBarShowing = true;
        }
    }

    public synchronized void stopProgressBar() {
        // Stopping is idempotent, and a stop with no bar showing does nothing.
        if (progressBarShowing) {
            progressBar.stopAnimation(this);
            progressBar.removeFromSuperview();
            progressTitle.removeFromSuperview();
            progressBarShowing = false;
        }
    }

    public void executeFinishMethods() {
        // Only pages in the history get finish, in the order they were visited, so pages the user
        // backed out of are skipped.
        for (int i = 0; i < pages.count(); i++)
            ((Page)pages.objectAtIndex(i)).finish();
    }

    public void executeCancelMethods() {
        // Sends quitPrematurely to each visited page in history order, like executeFinishMethods.
        for (int i = 0; i < pages.count(); i++)
            ((Page)pages.objectAtIndex(i)).quitPrematurely();        
    }
    
    public void exit() {
        System.exit(exitCode);
    }

    public void exit(int code)
    {
        // Exits with the given code and ignores the stored exitCode.
        System.exit(code);
    }
 
    public void setExitCode(int code)
    {
        exitCode = code;
    }

    public void finishAssistantAndQuit() {
        // The progress bar is shown while every visited page's finish method runs, and it is
        // removed before the completion alert. The process then exits with exitCode.
        startProgressBarWithDescription("Finishing setup");  /* needs to be localized */
	executeFinishMethods();
        stopProgressBar();
        AlertPanel.runCritical("Setup Complete","The assistant has successfully configured your system.","OK", null, null); /* needs to be localized */       
	exit();
    }

   public void quitPrematurely(Object sender) {
   
        // Confirmation and the pages' cancel methods apply only once a document is open and quiet
        // quitting is off; otherwise the process exits directly.
        if (documentBundle != null && sections != null && !quitQuietly) {
        
            int result;
            result = AlertPanel.runCritical("Quit", "Are you sure you want to quit?  Your answers will not be saved and no preferences will be set for you.",
              "Quit", "Cancel", null);   /* needs to be localized */       
            // A result of 0 returns without quitting.
            if (result == 0)
                return;
            executeCancelMethods();
        }
	exit();
    }

    public void setQuitQuietly(boolean quitQuietly) {
        this.quitQuietly = quitQuietly;
    }

    public void setFieldEditorForTextField(Object fieldEditor, TextField textField) {
        // Hashtable rejects null values, so passing null removes the mapping instead of storing
        // it.
        if (fieldEditor == null) {
            fieldEditorTable.remove(textField);
            return;
        }
        fieldEditorTable.put(textField, fieldEditor);
    }
    

    public Object windowWillReturnFieldEditor(Window sender, Object object) {
        // Returns null for a text field that has no registered editor.
        return fieldEditorTable.get(object);
    }

    public boolean applicationOpenFile(Application theApplication, String name) {
        // Only the first document is opened; any later request shows an alert and returns false.
        if (documentBundle == null) {
            return openAssistantDocumentAtPath(name);
        }

        AlertPanel.runInformational("Assistant", "The Assistant application can only run one assistant at a time.  Please finish the current assistant before launching the next one.", "OK", null, null);
        return false;

    }
    public void applicationDidFinishLaunching(Application theApplication) {
        if (documentBundle == null) {
            // A launch flagged by the LoginProgram default opens the setup assistant directly;
            // otherwise the intro window is shown.
            if (UserDefaults.standardUserDefaults().booleanForKey(LAUNCHED_BY_LOGIN_WINDOW_KEY)) {
                openAssistantDocumentAtPath(SETUP_ASSISTANT_PATH);
            } else {
                introWindow.center();
                introWindow.makeKeyAndOrderFront(this);
            }
        }
    }

    private void internalSetPreviousPageButtonEnabled(boolean value) {
        // Before Previous is disabled while it has keyboard focus, focus moves to Next if that is
        // enabled, or is cleared otherwise, so a disabled button is never left focused.
        if (!value && mainWindow.firstResponder() == previousButton) {
            // Make a nice first responder for the current page
            if (nextButton.isEnabled())
                mainWindow.makeFirstResponder(nextButton);
            else
                mainWindow.makeFirstResponder(null);
        }
        previousButton.setEnabled(value);
    }

    private void internalSetNextPageButtonEnabled(boolean value) {
        // This mirrors internalSetPreviousPageButtonEnabled: focus leaving a disabled Next goes to
        // Previous when it is enabled, or is cleared otherwise.
        if (!value && mainWindow.firstResponder() == nextButton) {
            // Make a nice first responder for the current page
            if (previousButton.isEnabled())
                mainWindow.makeFirstResponder(previousButton);
            else
                mainWindow.makeFirstResponder(null);
        }
        nextButton.setEnabled(value);
    }
}
