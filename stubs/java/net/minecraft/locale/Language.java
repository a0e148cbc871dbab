// Stand-in for Minecraft's Language: the English strings of each namespace, from assets/<namespace>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> STRINGS = new HashMap<>();

    private Language() {
    }

    public static void load(String namespace) throws IOException {
        // Only the English file on the classpath is read, while Minecraft also takes the chosen
        // language and resource packs.
        var stream = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (stream == null) {
            return;
        }
        try (var reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                    .forEach(entry -> STRINGS.put(entry.getKey(), entry.getValue().getAsString()));
        }
    }

    public static String get(String key, String fallback) {
        return STRINGS.getOrDefault(key, fallback);
    }
}
