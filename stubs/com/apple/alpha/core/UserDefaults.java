// Stand-in for the core framework's UserDefaults: "-Key value" pairs of the command line over a
// per-user file (~/.AssistantDefaults) that setObjectForKey writes.
package com.apple.alpha.core;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class UserDefaults {
    private static UserDefaults standardUserDefaults;
    private final Map<String, String> arguments = new HashMap<>();
    private final File file = new File(System.getProperty("user.home"), ".AssistantDefaults");

    public static UserDefaults standardUserDefaults() {
        if (standardUserDefaults == null)
            standardUserDefaults = new UserDefaults();
        return standardUserDefaults;
    }

    /** Takes the "-Key value" pairs of the command line and returns the other arguments. */
    public static List<String> setArguments(String[] args) {
        Map<String, String> arguments = standardUserDefaults().arguments;
        List<String> rest = new ArrayList<>();
        arguments.clear();
        for (int i = 0; i < args.length; i++)
            if (args[i].startsWith("-") && i + 1 < args.length)
                arguments.put(args[i].substring(1), args[++i]);
            else
                rest.add(args[i]);
        return rest;
    }

    public Object objectForKey(String key) {
        String value = arguments.get(key);
        return value != null ? value : stored().getProperty(key);
    }

    public boolean booleanForKey(String key) {
        return "YES".equalsIgnoreCase((String) objectForKey(key));
    }

    public void setObjectForKey(Object value, String key) {
        Properties stored = stored();
        stored.setProperty(key, value.toString());
        try (Writer writer = new FileWriter(file)) {
            stored.store(writer, null);
        } catch (IOException e) {
            SystemLog.log("Cannot save the user defaults in " + file + ": " + e.getMessage());
        }
    }

    private Properties stored() {
        Properties stored = new Properties();
        if (file.exists())
            try (Reader reader = new FileReader(file)) {
                stored.load(reader);
            } catch (IOException e) {
                SystemLog.log("Cannot read the user defaults in " + file + ": " + e.getMessage());
            }
        return stored;
    }
}
