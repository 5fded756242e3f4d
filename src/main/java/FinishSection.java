/*
 * Builds the section that closes an assistant: one page with a short instruction and a Done
 * button. The button's target is the section itself, so pressing it calls done, which hands over
 * to the controller's finishAssistantAndQuit.
 */
import com.apple.alpha.app.Button;
import com.apple.alpha.app.TextField;
import com.apple.alpha.app.View;
import com.apple.alpha.assistant.Page;
import com.apple.alpha.assistant.SectionBundle;
import com.apple.alpha.core.ObjectiveCSelector;
import com.apple.alpha.core.Rect;

/** The section that ends every assistant: one page whose Done button finishes it. */
public class FinishSection extends SectionBundle {

    public FinishSection(String path) {
        super(path);
    }

    public void loadPages() {
        View view = new View(new Rect(0, 0, 392, 240));
        TextField text = new TextField(new Rect(20, 150, 352, 60));
        text.setStringValue("Press Done to finish.");
        view.addSubview(text);
        // The button's right edge at 372 lines up with the text's right edge, 20 plus 352.
        Button done = new Button(new Rect(296, 20, 76, 30), "Done");
        done.setTarget(this);
        done.setAction(new ObjectiveCSelector("done:"));
        view.addSubview(done);
        firstPage = new Page(this, view, "Finish");
    }

    public void done(Object sender) {
        appController.finishAssistantAndQuit();
    }
}
