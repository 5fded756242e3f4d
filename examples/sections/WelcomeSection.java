/*
 * Builds the single welcome page of Setup: a localized prompt and a two-row language matrix whose
 * selected row mirrors the Language user default. Choosing a row calls languageChosen through
 * target and action. That method writes the default and asks the controller to relocalize, which
 * reloads every section's pages, so loadPages runs again and reads the new language.
 */
import com.apple.alpha.app.Matrix;
import com.apple.alpha.app.TextField;
import com.apple.alpha.app.View;
import com.apple.alpha.assistant.Page;
import com.apple.alpha.assistant.SectionBundle;
import com.apple.alpha.core.ObjectiveCSelector;
import com.apple.alpha.core.Rect;
import com.apple.alpha.core.UserDefaults;

/** Setup's first section: a welcome page on which the user chooses the assistant's language. */
public class WelcomeSection extends SectionBundle {

    public WelcomeSection(String path) {
        super(path);
    }

    public void loadPages() {
        View view = new View(new Rect(0, 0, 392, 240));
        TextField text = new TextField(new Rect(20, 150, 352, 60));
        // The English text serves as both the lookup key and the fallback value.
        text.setStringValue(localizedStringForKey("This assistant sets up your computer. Choose a language:", "This assistant sets up your computer. Choose a language:", null));
        Matrix languages = new Matrix(new Rect(20, 90, 150, 40), "English", "German");
        // Any value other than "German", including an unset default, selects row 0, English.
        languages.selectCellAtLocation("German".equals(UserDefaults.standardUserDefaults().objectForKey("Language")) ? 1 : 0, 0);
        languages.setTarget(this);
        // The selector's trailing colon matches languageChosen, which takes the sending matrix.
        languages.setAction(new ObjectiveCSelector("languageChosen:"));
        view.addSubview(text);
        view.addSubview(languages);
        firstPage = new Page(this, view, localizedStringForKey("Welcome", "Welcome", null));
    }

    /** Saves the chosen language and shows the assistant again in it. */
    public void languageChosen(Matrix sender) {
        // This row mapping is the inverse of the one in loadPages, so a saved choice is selected
        // again on the next load.
        UserDefaults.standardUserDefaults().setObjectForKey(sender.selectedRow() == 1 ? "German" : "English", "Language");
        appController.relocalize();
    }
}
