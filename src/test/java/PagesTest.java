/*
 * Drives the assistant's page flow, its finish and quit paths, relocalization and the
 * app-controller calls a section can make, by feeding typed lines to the stubbed run loop and
 * checking the printed window text and the assistant's fields. Each test begins with run, which
 * takes an input script and, in most tests, a document. Later type calls go on from the state that
 * run left, so the order of those calls within a test matters.
 */
import com.apple.alpha.app.TextField;
import com.apple.alpha.app.View;
import com.apple.alpha.assistant.AssistantAppController;
import com.apple.alpha.assistant.Page;
import com.apple.alpha.core.Rect;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** Walking the pages, finishing, quitting, and the calls a section makes: jobs 6, 7, 11, 12 and 13. */
public class PagesTest extends AssistantRun {
    /**
     * Leaves Welcome, enters a name on Your Name and moves on, so the Computer Name page is
     * showing when the script ends.
     */
    private static final String TO_COMPUTER_NAME = "press Next\ntype Ann\npress Next\n";
    /**
     * The section bar's radio row as the Matrix stub prints it; Horizontal (row 1) is selected, so
     * every page listing here expects this exact line.
     */
    private static final String BAR = "( ) None  (x) Horizontal  ( ) Vertical\n";

    @Test
    public void nextAsksThePageAndMovesOn() throws Exception {
        // The first print comes after a Next with the name field still empty; the second comes
        // after Ann is typed and Next is pressed. The trailing * marks the first responder, as
        // View.describe prints it.
        String shown = run("press Next\npress Next\nprint\ntype Ann\npress Next\nprint\n", SETUP);
        // An empty name is refused and the page stays; the name typed then is committed before the page is asked.
        assertTrue(shown, shown.startsWith("== Setup ==\nimage Account.png\n\"Your Name\"\n" + BAR + "\"2\"\n[Previous]\n[Next]\n\"A name is required. Your name:\"\n\"\" *\n"));
        assertTrue(shown, shown.endsWith("== Setup ==\nimage Account.png\n\"Computer Name\"\n" + BAR + "\"3\"\n[Previous]\n[Next]\n\"Computer name:\"\n\"Ann's Computer\" *\n"));
        // Your Name and Computer Name share section 1 (Welcome is 0 and Finish is 2, as checked
        // below), and both icon lists follow the current section.
        assertEquals(1, assistant.horizontalSectionIconList.currentSection);
        assertEquals(1, assistant.verticalSectionIconList.currentSection);
        // Tab runs from the page's last key view to Previous, on to Next and back into the page.
        type("tab");
        assertSame(assistant.previousButton, assistant.mainWindow.firstResponder());
        // The second tab goes from Previous to Next and the third from Next back to the field,
        // which the trailing * in the next print confirms.
        type("tab");
        type("tab");
        assertTrue(type("print").endsWith("\"Ann's Computer\" *\n"));
        type("press Next");
        // Finish is the last page, so Next is disabled while Previous stays enabled.
        assertTrue(type("print").contains("\"Finish\"\n" + BAR + "\"4\"\n[Previous]\n[Next] (disabled)\n"));
        assertEquals(2, assistant.verticalSectionIconList.currentSection);
    }

    @Test
    public void previousRetracesThePathAcrossSections() throws Exception {
        run(TO_COMPUTER_NAME + "press Next\npress Previous\n", SETUP);
        assertTrue(type("print").contains("\"Computer Name\"\n" + BAR + "\"3\"\n[Previous]\n[Next]\n"));
        assertEquals(1, assistant.horizontalSectionIconList.currentSection);
        // Two more steps back cross into section 0, where Welcome has Previous disabled.
        type("press Previous");
        type("press Previous");
        assertTrue(type("print").startsWith("== Setup ==\nimage Welcome.png\n\"Welcome\"\n" + BAR + "\"1\"\n[Previous] (disabled)\n[Next]\n"));
        assertEquals(0, assistant.verticalSectionIconList.currentSection);
    }

    @Test
    public void doneRunsTheVisitedPagesFinishInOrderAndExits() throws Exception {
        // OK answers the Setup Complete alert, because the AlertPanel stub reads the next typed
        // line. The lines checked below come from the sections in the order they were visited:
        // account first, then computer name.
        String shown = run(TO_COMPUTER_NAME + "press Next\npress Done\nOK\n", SETUP);
        assertTrue(shown, shown.endsWith("Created the account of Ann\nNamed this computer Ann's Computer\n"
                + "Alert: Setup Complete\nThe assistant has successfully configured your system.\n[OK]\n"));
        // After finishing, the progress title keeps its last text and the progress bar is detached
        // from its superview.
        assertEquals(0, (int) exitStatus);
        assertEquals("Finishing setup", assistant.progressTitle.stringValue());
        assertNull(assistant.progressBar.superview());
        // A section may set the exit code: Printer's does when no printer is named.
        assertTrue(run("press Next\npress Done\nOK\n", PRINTER).startsWith("No printer was added\nAlert: Setup Complete\n"));
        assertEquals(1, (int) exitStatus);
    }

    @Test
    public void quitAsksAndCancelKeepsTheAssistant() throws Exception {
        // The tab moves focus off the name field, which commits Ann. Cancel picks the alternate
        // button (0) and keeps the page, which the following print shows. The last two lines quit
        // again and confirm with Quit, the default button.
        String shown = run("press Next\ntype Ann\ntab\nQuit\nCancel\nprint\nQuit\nQuit\n", SETUP);
        String alert = "Alert: Quit\nAre you sure you want to quit?  Your answers will not be saved and no preferences will be set for you.\n[Quit] [Cancel]\n";
        assertTrue(shown, shown.startsWith(alert + "== Setup ==\nimage Account.png\n\"Your Name\"\n"));
        assertTrue(shown, shown.endsWith(alert + "No account was created for Ann\n"));
        assertEquals(0, (int) exitStatus);
    }

    @Test
    public void quitExitsAtOnceWithNoDocumentOrWhenQuiet() throws Exception {
        assertEquals("", run("Quit\n"));
        assertEquals(0, (int) exitStatus);
        run("", SETUP);
        // Clearing exitStatus ensures that the 0 checked below comes only from the quiet quit.
        exitStatus = null;
        assistant.setQuitQuietly(true);
        assertEquals("", type("Quit"));
        assertEquals(0, (int) exitStatus);
    }

    @Test
    public void relocalizeReloadsThePagesInTheChosenLanguage() throws Exception {
        // Choosing German on Welcome's language matrix reloads the window title and the page text,
        // and German becomes the selected cell.
        String shown = run("choose German\nprint\n", SETUP);
        assertTrue(shown, shown.startsWith("== Einrichtung ==\nimage Welcome.png\n\"Willkommen\"\n"));
        assertTrue(shown, shown.endsWith("\"Dieser Assistent richtet Ihren Computer ein. Waehlen Sie eine Sprache:\"\n( ) English  (x) German\n"));
        // The current section restarts at its first page.
        type("press Next");
        type("type Bo");
        type("press Next");
        // Computer Name is showing when relocalize is called directly; the section comes back at
        // Your Name, whose counter now reads 3 rather than the 2 shown on the first pass.
        assistant.relocalize();
        assertTrue(type("print").contains("\"Your Name\"\n" + BAR + "\"3\"\n"));
    }

    @Test
    public void aSectionDrivesTheWindowThroughItsAppController() throws Exception {
        run(TO_COMPUTER_NAME, SETUP);
        AssistantAppController appController = assistant;
        TextField field = new TextField(new Rect(0, 0, 100, 24));
        View view = new View(new Rect(0, 0, 10, 10));
        view.addSubview(field);
        Page page = new Page(null, view, "Other");
        page.firstKeyView = page.lastKeyView = field;
        // The section's view replaces the main view. The Next button's next key view becomes the
        // page's first key view, and the page's last key view leads on to Previous.
        appController.changeMainViewInPage(view, page);
        assertSame(view, assistant.mainView);
        // The view was built 10 wide, so a width of 440 shows it was resized to the main view's
        // area.
        assertEquals(440, view.frame().width, 0);
        assertSame(field, assistant.nextButton.nextKeyView());
        assertSame(assistant.previousButton, field.nextKeyView());

        // Three tabs bring focus back to the field, and the Window stub's makeFirstResponder then
        // asks the delegate for a field editor, which the print reports.
        appController.setFieldEditorForTextField("shouting editor", field);
        type("tab");
        type("tab");
        type("tab");
        type("type hi");
        assertTrue(type("print").endsWith("\"hi\" (field editor shouting editor) *\n"));
        // Making the field first responder again ends the editing under way, committing "hi"; with
        // no editor set, "ho" prints plainly.
        appController.setFieldEditorForTextField(null, field);
        assistant.mainWindow.makeFirstResponder(field);
        type("type ho");
        assertTrue(type("print").endsWith("\"ho\" *\n"));

        // Previous stays disabled after Next, so pressing it does nothing and Finish remains.
        appController.setPreviousPageButtonEnabled(false);
        type("press Next");
        assertFalse(assistant.previousButton.isEnabled());
        type("press Previous");
        assertTrue(type("print").contains("\"Finish\""));

        appController.startProgressBarWithDescription("Saving");
        // A second start reuses the one indicator and only replaces its description, so "progress"
        // appears exactly once.
        appController.startProgressBarWithDescription("Still saving");
        String shown = type("print");
        assertTrue(shown, shown.contains("progress (running)\n\"Still saving\"\n"));
        assertEquals(shown.indexOf("progress"), shown.lastIndexOf("progress"));
        appController.stopProgressBar();
        assertFalse(type("print").contains("progress"));

        // exit(4) throws Exit carrying 4; the no-argument exit uses the code set by setExitCode.
        assertEquals(4, assertThrows(Exit.class, () -> appController.exit(4)).status);
        appController.setExitCode(3);
        assertEquals(3, assertThrows(Exit.class, assistant::exit).status);
    }
}
