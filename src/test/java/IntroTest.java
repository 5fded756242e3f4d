/*
 * Drives the intro window, document opening, the documents themselves and debugging output by
 * typing command lines into a fresh run and comparing the printed text. Tests that create or
 * rename items in the assistants folder undo that in finally, so a failed assertion leaves the
 * folder as it was. Some tests build assistant documents with the shared document helper, and some
 * set user defaults directly to check localization and the debug level.
 */
import com.apple.alpha.core.UserDefaults;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The intro window, opening documents, the documents themselves and debugging messages: jobs 1-5, 14 and 15. */
public class IntroTest extends AssistantRun {
    /**
     * This is the intro as it prints with the stock assistants: two rows with Printer Setup
     * selected, its icon, title and description, and Launch enabled.
     */
    private static final String INTRO = "== Assistants ==\nrows:\n> Printer Setup\n  Setup\nimage Printer.png\n"
            + "\"Printer Setup\"\n\"Adds a printer to this computer.\"\n[Launch]\n";

    @Test
    public void introListsTheAssistantsThatLoad() throws Exception {
        // One folder has no Info.plist and the other item is a plain file; neither may add a row,
        // so the output must still equal INTRO.
        Path broken = Path.of("/System/Library/Assistants/Broken.assistant"), notes = Path.of("/System/Library/Assistants/Notes.txt");
        Files.createDirectories(broken);
        Files.writeString(notes, "not an assistant");
        try {
            assertEquals(INTRO, run("print\n"));
        } finally {
            Files.delete(broken);
            Files.delete(notes);
        }
    }

    @Test
    public void withNoAssistantsLaunchIsDisabled() throws Exception {
        File folder = new File("/System/Library/Assistants"), away = new File("/System/Library/Assistants.away");
        // With the folder renamed away, the list is empty, there is no image or text, and Launch
        // is disabled; the assertion in finally checks that the folder was restored.
        assertTrue(folder.renameTo(away));
        try {
            assertEquals("== Assistants ==\nrows:\nimage (none)\n\"\"\n\"\"\n[Launch] (disabled)\n", run("print\n"));
        } finally {
            assertTrue(away.renameTo(folder));
        }
    }

    @Test
    public void choosingARowShowsItsAssistant() throws Exception {
        // Rows are numbered from zero, so click 1 selects Setup.
        String shown = run("click 1\nprint\n");
        assertTrue(shown, shown.contains("  Printer Setup\n> Setup\nimage Setup.png\n\"Setup\"\n"
                + "\"Sets up this computer: its language, your account and the computer's name.\"\n"));
    }

    @Test
    public void launchOpensTheSelectedAssistantAtItsFirstPage() throws Exception {
        // On the first page, the page number is 1 and Previous is disabled.
        assertEquals("== Printer Setup ==\nimage Printer.png\n\"Choose a Printer\"\n( ) None  (x) Horizontal  ( ) Vertical\n\"1\"\n"
                + "[Previous] (disabled)\n[Next]\n\"Printer name:\"\n\"\" *\n", run("press Launch\nprint\n"));
        // The page area is grown to the 392 by 240 minimum, and that window size is the least.
        assertEquals(392, assistant.mainView.frame().width, 0);
        assertEquals(240, assistant.mainView.frame().height, 0);
        // The minimum window width is the width the window opened with.
        assertEquals(assistant.mainWindow.frame().width, assistant.mainWindow.minSize().width, 0);
        // Printer's list already ends with the finish section, so it is not added twice.
        assertTrue(type("press Next").isEmpty());
        // The second and last page shows 2, with Previous enabled and Next disabled.
        assertTrue(type("print").contains("\"Finish\"\n( ) None  (x) Horizontal  ( ) Vertical\n\"2\"\n[Previous]\n[Next] (disabled)\n"));
    }

    @Test
    public void doubleClickOpensTheRowAndTheLargestSectionSetsTheSize() throws Exception {
        // Double-clicking the row opens Setup without pressing Launch.
        assertTrue(run("double-click 1\nprint\n").startsWith("== Setup ==\nimage Welcome.png\n\"Welcome\"\n"));
        // Setup's 440 by 260 account pages are the largest, so they set the page area's size.
        assertEquals(440, assistant.mainView.frame().width, 0);
        assertEquals(260, assistant.mainView.frame().height, 0);
    }

    @Test
    public void aDocumentArgumentOpensDirectlyAndASecondIsRefused() throws Exception {
        // The second open only shows an alert, which OK dismisses, and Setup keeps running.
        String shown = run("open " + PRINTER + "\nOK\nprint\n", SETUP);
        assertTrue(shown, shown.startsWith("Alert: Assistant\nThe Assistant application can only run one assistant at a time."));
        assertTrue(shown, shown.contains("== Setup ==\nimage Welcome.png\n\"Welcome\"\n"));
    }

    @Test
    public void aDocumentThatDoesNotLoadIsReportedAndTheIntroShows() throws Exception {
        // A path that fails to load is reported on standard error, and the intro shows instead.
        assertEquals(INTRO, run("print\n", "/no/such.assistant"));
        assertTrue(err.toString().contains("Could not load Assistant document at /no/such.assistant"));
    }

    @Test
    public void loginProgramOpensSetup() throws Exception {
        // LoginProgram YES skips the intro and opens Setup, while NO leaves the intro in place.
        assertTrue(run("print\n", "-LoginProgram", "YES").startsWith("== Setup =="));
        assertEquals(INTRO, run("print\n", "-LoginProgram", "NO"));
    }

    @Test
    public void documentsFallBackAndAreLocalizedUntilRelocalize() throws Exception {
        // With an empty Info.plist, the title falls back to the folder name, the description to
        // empty, and the icon and section list to null.
        AssistantDocument bare = new AssistantDocument(document("Bare.assistant", "{ }"));
        assertEquals("Bare.assistant", bare.title());
        assertEquals("", bare.description());
        assertNull(bare.icon());
        assertNull(bare.sectionBundleNames());
        assertThrows(IllegalArgumentException.class, () -> new AssistantDocument("/no/such.assistant"));

        // Setting arguments is how this test sets the Language default; the title read at creation
        // keeps its German text after the default is reset, until relocalize reads it again.
        UserDefaults.setArguments(new String[] { "-Language", "German" });
        AssistantDocument setup = new AssistantDocument(SETUP);
        assertEquals("Einrichtung", setup.title());
        assertEquals("Setup.png", setup.icon().toString());
        UserDefaults.setArguments(new String[0]);
        assertEquals("Einrichtung", setup.title());
        setup.relocalize();
        assertEquals("Setup", setup.title());
    }

    @Test
    public void aSectionThatCannotBeFoundIsLeftOut() throws Exception {
        // Gone.bundle does not exist and Classless.bundle names no SectionClass, so
        // bundleFromAssistantDoc returns null for both and only the finish section remains.
        String shown = run("print\n", document("Missing.assistant", "{ Title = Missing; SectionBundles = (Gone.bundle, Classless.bundle); }",
                "Classless.bundle", "{ }"));
        assertTrue(shown, shown.startsWith("== Missing ==\nimage (none)\n\"Finish\"\n"));
    }

    @Test
    public void debugLevelChoosesTheMessages() throws Exception {
        run("", SETUP);
        // capture resets only out, so err keeps growing across runs and this check must come
        // before the second run.
        assertFalse(err.toString().contains("Loaded section bundle"));
        // With the level at 100, messages from 100 up are printed; the loading messages appear
        // here but not at the default 300, so their level lies between the two.
        run("", SETUP, "-DebugLevel", "100");
        assertTrue(err.toString().contains("Loaded section bundle Welcome.bundle\nMin width = 0.0, Min height = 0.0\n"));
    }
}
