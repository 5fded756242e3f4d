import com.apple.alpha.app.Application;
import com.apple.alpha.core.UserDefaults;
import com.apple.security.NullSecurityManager;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Runs the Assistant in this process as its start does, on typed lines, and keeps what it printed
 * and the status it exited with.
 */
public abstract class AssistantRun {
    static final String SETUP = "/System/Library/Assistants/Setup.assistant", PRINTER = "/System/Library/Assistants/Printer.assistant";

    static class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    final ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
    AssistantController assistant;
    Integer exitStatus;

    @BeforeClass
    public static void catchExit() {
        System.setSecurityManager(new NullSecurityManager() {
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
    }

    @AfterClass
    public static void allowExit() {
        System.setSecurityManager(null);
    }

    @Before
    public void forgetDefaults() throws IOException {
        Files.deleteIfExists(new File(System.getProperty("user.home"), ".AssistantDefaults").toPath());
    }

    /** Starts the program with these arguments and types the lines; returns what it printed. */
    String run(String lines, String... args) throws IOException {
        System.setIn(new ByteArrayInputStream(lines.getBytes()));
        return capture(() -> {
            var documents = UserDefaults.setArguments(args);
            assistant = Assistant.build();
            Application.sharedApplication().run(documents);
        });
    }

    /** Types one more line after the input of run has ended. */
    String type(String line) throws IOException {
        return capture(() -> Application.sharedApplication().handle(line));
    }

    /** An assistant document in target/ with this Info.plist and the given section bundles' ones. */
    static String document(String name, String info, String... sections) throws IOException {
        Path document = Files.createDirectories(Path.of("target", name));
        Files.writeString(document.resolve("Info.plist"), info);
        for (int i = 0; i < sections.length; i += 2)
            Files.writeString(Files.createDirectories(document.resolve(sections[i])).resolve("Info.plist"), sections[i + 1]);
        return document.toAbsolutePath().toString();
    }

    private interface Job {
        void run() throws IOException;
    }

    private String capture(Job job) throws IOException {
        PrintStream stdout = System.out, stderr = System.err;
        out.reset();
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
        try {
            job.run();
        } catch (Exit e) {
            exitStatus = e.status;
        } finally {
            System.setOut(stdout);
            System.setErr(stderr);
        }
        return out.toString();
    }
}
