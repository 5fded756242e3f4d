/*
 * Starts the program. main turns "-Key value" arguments into user defaults, builds the interface
 * and runs the shared application on the remaining document paths. build creates both controllers,
 * gives them the views they use and wires the targets, actions, delegates and Quit menu item. Only
 * after all of that does it wake the controllers, because their awakeFromNib runs against views
 * that must already be in place. The tests call build directly and then run the application the
 * same way main does, so build returns the assistant controller for them to inspect.
 */
import com.apple.alpha.app.Application;
import com.apple.alpha.app.Browser;
import com.apple.alpha.app.Button;
import com.apple.alpha.app.ImageView;
import com.apple.alpha.app.Matrix;
import com.apple.alpha.app.ProgressIndicator;
import com.apple.alpha.app.TextField;
import com.apple.alpha.app.View;
import com.apple.alpha.app.Window;
import com.apple.alpha.core.ObjectiveCSelector;
import com.apple.alpha.core.Rect;
import com.apple.alpha.core.UserDefaults;

import java.io.IOException;
import java.util.List;

import static com.apple.alpha.app.View.HEIGHT_SIZABLE;
import static com.apple.alpha.app.View.MIN_X_MARGIN;
import static com.apple.alpha.app.View.MIN_Y_MARGIN;
import static com.apple.alpha.app.View.WIDTH_SIZABLE;

/**
 * Starts the Assistant. It does what the interface file did: builds the intro window and the main
 * window with the views that the controllers' outlets name, connects outlets, targets, actions and
 * delegates, wakes both controllers and runs the application. "-Key value" arguments are user
 * defaults; any other argument is a document to open.
 */
public class Assistant {

    public static void main(String[] args) throws IOException {
        // The returned list holds only the arguments that were not consumed as key-value defaults.
        List<String> documents = UserDefaults.setArguments(args);
        build();
        Application.sharedApplication().run(documents);
    }

    static AssistantController build() {
        AssistantController assistant = new AssistantController();
        IntroController intro = new IntroController();

        Window introWindow = new Window(new Rect(0, 0, 500, 300), "Assistants");
        View introContent = introWindow.contentView();
        // Both controllers share the one intro window.
        intro.introWindow = assistant.introWindow = introWindow;
        intro.assistantController = assistant;
        intro.assistantList = add(introContent, 0, new Browser(new Rect(10, 50, 200, 240)));
        // intro is both the browser's delegate and its action target, so a change of selection
        // reaches selectedNewAssistant:.
        intro.assistantList.setDelegate(intro);
        intro.assistantList.setTarget(intro);
        intro.assistantList.setAction(new ObjectiveCSelector("selectedNewAssistant:"));
        intro.assistantIcon = add(introContent, 0, new ImageView(new Rect(220, 226, 64, 64)));
        intro.assistantTitle = add(introContent, 0, new TextField(new Rect(294, 250, 196, 24)));
        intro.assistantDescription = add(introContent, 0, new TextField(new Rect(220, 50, 270, 160)));
        intro.launchButton = add(introContent, 0, button("Launch", new Rect(410, 10, 80, 30), intro, "launchSelectedAssistant:"));

        // The main window: the vertical strip on the left, and beside it bigBox with the top bar, the
        // horizontal strip, the buttons' bar and the page area.
        Window mainWindow = new Window(new Rect(0, 0, 400, 400), "Assistant");
        View content = mainWindow.contentView();
        mainWindow.setDelegate(assistant);
        assistant.mainWindow = mainWindow;
        // The strip is 80 wide at x 0, and bigBox starts at x 80, so the two sit side by side;
        // choosing the vertical strip widens the window by these 80.
        assistant.verticalStripBox = add(content, HEIGHT_SIZABLE, new View(new Rect(0, 0, 80, 400)));
        assistant.verticalSectionIconList = add(assistant.verticalStripBox, HEIGHT_SIZABLE, new VerticalSectionIconList(new Rect(0, 0, 80, 400)));
        View bigBox = assistant.bigBox = add(content, WIDTH_SIZABLE | HEIGHT_SIZABLE, new View(new Rect(80, 0, 320, 400)));
        // The top bar spans y 336 to 400 at the top of bigBox, and MIN_Y_MARGIN lets its bottom
        // margin grow so that the bar stays at the top when the window is resized.
        TopBackground top = add(bigBox, WIDTH_SIZABLE | MIN_Y_MARGIN, new TopBackground(new Rect(0, 336, 320, 64)));
        assistant.icon = add(top, 0, new ImageView(new Rect(8, 8, 48, 48)));
        assistant.title = add(top, WIDTH_SIZABLE, new TextField(new Rect(64, 20, 248, 24)));
        // The horizontal strip spans y 262 to 326, which leaves a gap of 10 below the top bar.
        assistant.horizontalSectionIconList = add(bigBox, WIDTH_SIZABLE | MIN_Y_MARGIN, new SectionIconList(new Rect(0, 262, 320, 64)));
        BottomBackground bottom = add(bigBox, WIDTH_SIZABLE, new BottomBackground(new Rect(0, 0, 320, 50)));
        Matrix matrix = assistant.iconStripPreferenceMatrix = add(bottom, 0, new Matrix(new Rect(4, 4, 90, 42), "None", "Horizontal", "Vertical"));
        // Row 1 is Horizontal, the selection this wiring starts with.
        matrix.selectCellAtLocation(1, 0);
        matrix.setTarget(assistant);
        matrix.setAction(new ObjectiveCSelector("sectionIconListPreferencesChanged:"));
        // Page numbering shows 1 for the first page.
        assistant.pageNumber = add(bottom, 0, new TextField(new Rect(100, 14, 24, 22)));
        assistant.pageNumber.setStringValue("1");
        assistant.progressBar = add(bottom, 0, new ProgressIndicator(new Rect(100, 36, 50, 10)));
        assistant.progressTitle = add(bottom, 0, new TextField(new Rect(100, 2, 50, 12)));
        // MIN_X_MARGIN keeps both buttons against the right edge as the bottom bar widens.
        assistant.previousButton = add(bottom, MIN_X_MARGIN, button("Previous", new Rect(156, 10, 76, 30), assistant, "previousButtonPushed:"));
        assistant.nextButton = add(bottom, MIN_X_MARGIN, button("Next", new Rect(238, 10, 76, 30), assistant, "nextButtonPushed:"));
        // This links Previous to Next in the Tab chain.
        assistant.previousButton.setNextKeyView(assistant.nextButton);
        // The page area spans y 56 to 256, between the 50-high bottom bar and the strip at 262.
        assistant.mainView = add(bigBox, WIDTH_SIZABLE | HEIGHT_SIZABLE, new View(new Rect(10, 56, 300, 200)));

        Application application = Application.sharedApplication();
        application.setDelegate(assistant);
        // Quit goes through the controller's quitPrematurely: rather than ending the application
        // directly.
        application.addMenuItem("Quit", assistant, new ObjectiveCSelector("quitPrematurely:"));
        // assistant wakes before intro, and both wake only after every outlet above has been set.
        assistant.awakeFromNib();
        intro.awakeFromNib();
        return assistant;
    }

    /**
     * The generic return lets callers store the view straight into a typed outlet; the mask is set
     * before the view joins its superview.
     */
    private static <T extends View> T add(View superview, int autoresizingMask, T view) {
        view.setAutoresizingMask(autoresizingMask);
        superview.addSubview(view);
        return view;
    }

    private static Button button(String title, Rect frame, Object target, String action) {
        Button button = new Button(frame, title);
        button.setTarget(target);
        button.setAction(new ObjectiveCSelector(action));
        return button;
    }
}
