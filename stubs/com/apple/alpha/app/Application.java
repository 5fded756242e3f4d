// Stand-in for the UI framework's Application: its run loop reads the user's events as typed lines
// from standard input (the README lists them) and ends with the input.
package com.apple.alpha.app;

import com.apple.alpha.core.ObjectiveCSelector;

import javax.imageio.ImageIO;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Application {
    private static final Application sharedApplication = new Application();
    private final Map<String, Object[]> menu = new HashMap<>();
    private Object delegate;
    private BufferedReader input;
    Window keyWindow;

    public static Application sharedApplication() {
        return sharedApplication;
    }

    public void setDelegate(Object delegate) {
        this.delegate = delegate;
    }

    /** Typing the item's title sends the action to the target. */
    public void addMenuItem(String title, Object target, ObjectiveCSelector action) {
        menu.put(title, new Object[] { target, action });
    }

    /** Opens the documents through the delegate, tells it that launching is done, then handles each typed line. */
    public void run(List<String> documents) throws IOException {
        input = new BufferedReader(new InputStreamReader(System.in));
        for (String document : documents)
            new ObjectiveCSelector("applicationOpenFile").invoke(delegate, this, document);
        new ObjectiveCSelector("applicationDidFinishLaunching").invoke(delegate, this);
        for (String line; (line = readLine()) != null; )
            handle(line.trim());
    }

    /** The next typed line, or null at the end of the input. */
    String readLine() {
        try {
            return input.readLine();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * One typed line, in the key window: press TITLE, click ROW, double-click ROW, choose CELL, tab,
     * type TEXT, print, save FILE.png; open PATH; or a menu item's title.
     */
    public void handle(String line) throws IOException {
        String command = line.split(" ", 2)[0], argument = line.substring(command.length()).trim();
        switch (command) {
            case "press": case "choose": case "click": case "double-click":
                View control = keyWindow.contentView().find(command.equals("press") ? Button.class : command.equals("choose") ? Matrix.class : Browser.class,
                        command.endsWith("click") ? null : argument);
                if (control instanceof Button)
                    ((Button) control).press();
                else if (control instanceof Matrix)
                    ((Matrix) control).choose(argument);
                else if (control != null)
                    ((Browser) control).click(Integer.parseInt(argument), command.equals("double-click"));
                else
                    System.err.println("Nothing in the window for: " + line);
                break;
            case "tab":
                keyWindow.tab();
                break;
            case "type":
                keyWindow.type(argument);
                break;
            case "print":
                System.out.print(keyWindow.describe());
                break;
            case "save":
                ImageIO.write(keyWindow.display(), "png", new File(argument));
                break;
            case "open":
                new ObjectiveCSelector("applicationOpenFile").invoke(delegate, this, argument);
                break;
            default:
                Object[] item = menu.get(line);
                if (item != null)
                    ((ObjectiveCSelector) item[1]).invoke(item[0], this);
                else
                    System.err.println("Unknown command: " + line);
        }
    }
}
