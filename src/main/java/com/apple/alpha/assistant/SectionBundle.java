package com.apple.alpha.assistant;

import com.apple.alpha.app.Image;
import com.apple.alpha.core.Bundle;
import com.apple.alpha.core.Path;

import java.net.URL;

/**
 * A section of an assistant: a bundle whose Info.plist names its class (SectionClass), its icons
 * (SectionIcon, BadgeIcon), the least page size it needs (MinimumWidth, MinimumHeight) and whether
 * its pages load with the document (PreloadPages). The class builds the pages in loadPages.
 */
public abstract class SectionBundle extends Bundle {
    public AssistantAppController appController;
    protected Page firstPage;

    public SectionBundle(String path) {
        super(path);
    }

    /**
     * The section named name: the document's own bundle of that name, else the program's own on the
     * class path, created as the class its Info.plist names. Null where there is no such bundle or
     * it names no class.
     */
    public static Bundle bundleFromAssistantDoc(String name, Bundle document) throws ReflectiveOperationException {
        String path = document.pathForResourceOfType(Path.stringByDeletingPathExtension(name), Path.pathExtension(name));
        if (path == null) {
            URL own = SectionBundle.class.getResource("/" + name);
            if (own == null)
                return null;
            path = own.getPath();
        }
        Object className = new Bundle(path).infoDictionary().objectForKey("SectionClass");
        if (className == null)
            return null;
        return (Bundle) Class.forName((String) className).getConstructor(String.class).newInstance(path);
    }

    /** Builds the pages, in the language now chosen, and sets firstPage. */
    public abstract void loadPages();

    public Page firstPage() {
        if (firstPage == null)
            loadPages();
        return firstPage;
    }

    public boolean preloadPages() {
        return "YES".equals(infoDictionary().objectForKey("PreloadPages"));
    }

    public float minimumWidth() {
        return number("MinimumWidth");
    }

    public float minimumHeight() {
        return number("MinimumHeight");
    }

    public Image sectionIcon() {
        return image("SectionIcon");
    }

    public Image badgeIcon() {
        return image("BadgeIcon");
    }

    private float number(String key) {
        Object value = infoDictionary().objectForKey(key);
        return value == null ? 0 : Float.parseFloat((String) value);
    }

    private Image image(String key) {
        String name = (String) infoDictionary().objectForKey(key);
        String path = name == null ? null : pathForResourceOfType(Path.stringByDeletingPathExtension(name), Path.pathExtension(name));
        return path == null ? null : new Image(path);
    }
}
