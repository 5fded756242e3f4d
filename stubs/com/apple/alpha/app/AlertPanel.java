// Stand-in for the UI framework's AlertPanel: prints the alert and reads the chosen button from the next typed line.
package com.apple.alpha.app;

import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class AlertPanel {

    /**
     * Returns 1 for the default button, 0 for the alternate and -1 for the other; a line that names
     * neither of those, or the end of the input, chooses the default.
     */
    public static int runCritical(String title, String message, String defaultButton, String alternateButton, String otherButton) {
        System.out.println("Alert: " + title + "\n" + message + "\n" + Stream.of(defaultButton, alternateButton, otherButton)
                .filter(Objects::nonNull).map(button -> "[" + button + "]").collect(Collectors.joining(" ")));
        String line = Application.sharedApplication().readLine();
        line = line == null ? defaultButton : line.trim();
        return line.equals(alternateButton) ? 0 : line.equals(otherButton) ? -1 : 1;
    }

    public static int runInformational(String title, String message, String defaultButton, String alternateButton, String otherButton) {
        return runCritical(title, message, defaultButton, alternateButton, otherButton);
    }
}
