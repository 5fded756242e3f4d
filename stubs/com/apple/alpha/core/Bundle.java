// Stand-in for the core framework's Bundle: a folder with an old-style property list Info.plist,
// its resources, and a Localizable.strings table for each language in <Language>.lproj.
package com.apple.alpha.core;

import com.dd.plist.ASCIIPropertyListParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.Map;

public class Bundle {
    private final String path;
    private final Dictionary infoDictionary;

    /** Fails when there is no folder at path or its Info.plist cannot be read. */
    public Bundle(String path) {
        this.path = path;
        try {
            infoDictionary = new Dictionary((Map<?, ?>) ASCIIPropertyListParser.parse(new File(path, "Info.plist")).toJavaObject());
        } catch (IOException | ParseException | ClassCastException e) {
            throw new IllegalArgumentException("No bundle at " + path, e);
        }
    }

    public Dictionary infoDictionary() {
        return infoDictionary;
    }

    public String bundlePath() {
        return path;
    }

    /** The resource's path in the bundle, or in the chosen language's folder; null when neither has it. */
    public String pathForResourceOfType(String name, String type) {
        String file = type == null || type.isEmpty() ? name : name + "." + type;
        for (String folder : new String[] { path, languageFolder() })
            if (new File(folder, file).exists())
                return folder + "/" + file;
        return null;
    }

    /** The key's entry in the chosen language's strings table, or value when there is none. */
    public String localizedStringForKey(String key, String value, String table) {
        File strings = new File(languageFolder(), (table == null ? "Localizable" : table) + ".strings");
        if (!strings.exists())
            return value;
        try {
            Object text = ((Map<?, ?>) ASCIIPropertyListParser.parse("{" + Files.readString(strings.toPath()) + "}").toJavaObject()).get(key);
            return text != null ? (String) text : value;
        } catch (IOException | ParseException e) {
            SystemLog.log("Cannot read " + strings + ": " + e.getMessage());
            return value;
        }
    }

    /** The folder of the language that the Language user default chooses, English when it is unset. */
    private String languageFolder() {
        Object language = UserDefaults.standardUserDefaults().objectForKey("Language");
        return path + "/" + (language == null ? "English" : language) + ".lproj";
    }
}
