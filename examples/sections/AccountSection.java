/*
 * Builds Setup's account section as two pages chained in order: a page for the user's name and
 * then one for the computer's name. Both anonymous pages capture the same text fields, so the
 * computer page can read whatever the name page holds. The name page refuses to advance while its
 * field is empty. The computer page proposes a default from the name each time it is activated.
 * Each page prints what it did when the assistant finishes, and the name page also prints when the
 * user quits early.
 */
import com.apple.alpha.app.TextField;
import com.apple.alpha.app.View;
import com.apple.alpha.assistant.Page;
import com.apple.alpha.assistant.SectionBundle;
import com.apple.alpha.core.Rect;

/** Setup's account section: the user's name, which is required, then the computer's name. */
public class AccountSection extends SectionBundle {

    public AccountSection(String path) {
        super(path);
    }

    public void loadPages() {
        // Views put their origin at the lower left, so the prompt at y 150 sits above its field at
        // y 120.
        TextField namePrompt = field("Your name:", 150), name = field("", 120);
        TextField computer = field("", 120);
        Page namePage = new Page(this, view(namePrompt, name), "Your Name") {
            public boolean shouldGoToNextPage() {
                if (!name.stringValue().isEmpty())
                    return true;
                // The prompt is reworded so the user sees why Next did nothing, and the focus goes
                // back to the empty field.
                namePrompt.setStringValue("A name is required. Your name:");
                name.window().makeFirstResponder(name);
                return false;
            }

            public void finish() {
                System.out.println("Created the account of " + name.stringValue());
            }

            public void quitPrematurely() {
                System.out.println("No account was created for " + name.stringValue());
            }
        };
        Page computerPage = new Page(this, view(field("Computer name:", 150), computer), "Computer Name") {
            public void activate() {
                // The default is filled in only while the field is empty, so a name the user typed
                // survives going back and forth; for example, the name Ann gives "Ann's Computer".
                if (computer.stringValue().isEmpty())
                    computer.setStringValue(name.stringValue() + "'s Computer");
            }

            public void finish() {
                System.out.println("Named this computer " + computer.stringValue());
            }
        };
        // Each Tab chain holds a single field, so its first and last key views are the same;
        // initialKeyView returns firstKeyView, so the focus starts in that field.
        namePage.firstKeyView = namePage.lastKeyView = name;
        computerPage.firstKeyView = computerPage.lastKeyView = computer;
        // computerPage keeps a null nextPage, which marks it as the section's last page.
        namePage.nextPage = computerPage;
        firstPage = namePage;
    }

    private static TextField field(String value, float y) {
        TextField field = new TextField(new Rect(20, y, 400, 24));
        field.setStringValue(value);
        return field;
    }

    /**
     * Both pages use this 440 by 260 frame, which is larger than the 392 by 240 frames of the
     * other sections shown.
     */
    private static View view(View label, View field) {
        View view = new View(new Rect(0, 0, 440, 260));
        view.addSubview(label);
        view.addSubview(field);
        return view;
    }
}
