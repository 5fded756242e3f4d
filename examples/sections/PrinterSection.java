import com.apple.alpha.app.TextField;
import com.apple.alpha.app.View;
import com.apple.alpha.assistant.Page;
import com.apple.alpha.assistant.SectionBundle;
import com.apple.alpha.core.Rect;

/** The printer assistant's section: the name of the printer to add. */
public class PrinterSection extends SectionBundle {

    public PrinterSection(String path) {
        super(path);
    }

    public void loadPages() {
        View view = new View(new Rect(0, 0, 392, 240));
        TextField prompt = new TextField(new Rect(20, 150, 352, 24)), printer = new TextField(new Rect(20, 120, 352, 24));
        prompt.setStringValue("Printer name:");
        view.addSubview(prompt);
        view.addSubview(printer);
        firstPage = new Page(this, view, "Choose a Printer") {
            /** Without a name no printer is added, and the assistant exits with code 1. */
            public void finish() {
                if (printer.stringValue().isEmpty()) {
                    System.out.println("No printer was added");
                    appController.setExitCode(1);
                } else
                    System.out.println("Added the printer " + printer.stringValue());
            }
        };
        firstPage.firstKeyView = firstPage.lastKeyView = printer;
    }
}
