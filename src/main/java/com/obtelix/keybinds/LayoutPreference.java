/*
 * Keeps the chosen keyboard layout size in a properties file under the single key "layout": load
 * reads it back, and save rewrites the whole file with only that entry.
 */
package com.obtelix.keybinds;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public final class LayoutPreference {

    private static final String KEY = "layout";

    private LayoutPreference() {
    }

    public static KeyboardLayout.Size load(Path path) throws IOException {
        // No file yet is the first start, not an error.
        if (Files.notExists(path)) {
            return KeyboardLayout.Size.FULL;
        }
        var properties = new Properties();
        try (var reader = Files.newBufferedReader(path)) {
            properties.load(reader);
        }
        // An id that names no size, such as "90", comes back as FULL, as LayoutTest checks.
        return KeyboardLayout.Size.fromId(properties.getProperty(KEY));
    }

    public static void save(Path path, KeyboardLayout.Size size) throws IOException {
        var properties = new Properties();
        properties.setProperty(KEY, size.id());
        try (var writer = Files.newBufferedWriter(path)) {
            properties.store(writer, null);
        }
    }
}
