/*
 * Reads an assistant bundle's title, description, custom icon and list of section bundle names
 * from its info dictionary. Each value is read once and cached behind a loaded flag, so a missing
 * key is warned about only on the first read. Title and description are localized through the
 * bundle, and relocalize forces only those two to be re-read.
 */
import com.apple.alpha.app.Image;
import com.apple.alpha.assistant.DebugMessage;
import com.apple.alpha.core.Array;
import com.apple.alpha.core.Bundle;
import com.apple.alpha.core.Dictionary;
import com.apple.alpha.core.Path;

/**
 * Instance field initializers run after super(path), so infoDictionary() is read from the bundle
 * already opened at that path.
 */
public class AssistantDocument extends Bundle {

    public AssistantDocument(String path) {
        super(path);
    }

    // Instance variables

    private Dictionary infoDict = infoDictionary();

    // Variables for the document's title
    private String title;
    /**
     * Each loaded flag separates "not yet read" from "read and null", because a null icon or
     * section list is a valid cached result.
     */
    private boolean titleLoaded;
    // Variables for "CustomIcon" resource
    private Image icon;
    private boolean iconLoaded;
    // Variables for "SectionBundles" info dictionary entry
    private Array sectionBundleNames;
    private boolean sectionBundleNamesLoaded;
    // Variables for the document's description
    private String description;
    private boolean descriptionLoaded;

    // Info dictionary keys

    private static final String TITLE_KEY = "Title";
    private static final String DESCRIPTION_KEY = "Description";
    private static final String CUSTOM_ICON_KEY = "CustomIcon";
    private static final String SECTION_BUNDLE_LIST_KEY = "SectionBundles";

    // Private methods

    private void debugWarning(String msg) {
        // Warnings carry the bundle path so that messages from different documents can be told
        // apart.
        DebugMessage.print(200,
			"AssistantDocument at \"" + bundlePath() + "\":  " + msg);
    }

    // Public methods

    public String title() {
        // A missing Title key falls back to the bundle's last path component. Example: a bundle at
        // /x/Setup.assistant is titled "Setup.assistant".
        if (!titleLoaded) {
            this.title = (String) infoDict.objectForKey(TITLE_KEY);
            if (this.title == null) {
                debugWarning("missing " + TITLE_KEY + " key");    // fall back to the last path component of the bundle
                this.title = Path.lastPathComponent(bundlePath());
            } else {
                // The stored title serves as both key and default value, so a title without a
                // translation is shown as written.
                this.title = localizedStringForKey(this.title, this.title, null);
            }
            this.titleLoaded = true;
        }

        return this.title;
    }

    public String description() {
        if (!descriptionLoaded) {
            this.description = (String) infoDict.objectForKey(DESCRIPTION_KEY);
            if (this.description == null) {
                debugWarning("missing " + DESCRIPTION_KEY + " key");
                // A missing description becomes the empty string, so callers never get null from
                // this method.
                this.description = "";
            } else {
                this.description = localizedStringForKey(this.description, this.description, null);
            }
            this.descriptionLoaded = true;
        }

        return this.description;
    }

    public Image icon() {
        if (!iconLoaded) {
            String customIconName = (String) infoDict.objectForKey(CUSTOM_ICON_KEY);
            if (customIconName == null) {
                debugWarning("missing " + CUSTOM_ICON_KEY + " key");
            } else {
                // The resource name is split for the lookup. Example: "Badge.tiff" becomes
                // basename "Badge" and extension "tiff".
                String extension = Path.pathExtension(customIconName);
                String basename = Path.stringByDeletingPathExtension(customIconName);
                String iconPath = pathForResourceOfType(basename, extension);
                if (iconPath == null) {
                    debugWarning("could not find image named \"" + customIconName + "\"");
                } else {
                    icon = new Image(iconPath);
                }
            }
            // The flag is set even when no image was found, so the lookup is not repeated and
            // icon() keeps returning null; relocalize does not reset it.
            iconLoaded = true;
        }

        return icon;
    }

    public Array sectionBundleNames() {
        if (!sectionBundleNamesLoaded) {
            sectionBundleNames = (Array) infoDict.objectForKey(SECTION_BUNDLE_LIST_KEY);
            // With the key missing, callers receive null.
            if (sectionBundleNames == null) {
                debugWarning("missing " + SECTION_BUNDLE_LIST_KEY + " key");
            }
            sectionBundleNamesLoaded = true;
        }

        return sectionBundleNames;
    }

    // The icon is not reloaded; clearing titleLoaded and descriptionLoaded
    // makes the respective methods reload the localized values.
    public void relocalize() {
        titleLoaded = false;
        descriptionLoaded = false;
    }

}
