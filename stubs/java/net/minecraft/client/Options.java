// Stand-in for Minecraft's Options: the game's key mappings, kept in options.txt in the game folder.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.client.settings.KeyModifier;

public class Options {
    public final KeyMapping[] keyMappings;
    private final Path file;

    Options(Path gameDirectory) throws IOException {
        var mappings = new ArrayList<KeyMapping>();
        add(mappings, "movement", "forward", "key.keyboard.w", "left", "key.keyboard.a", "back", "key.keyboard.s",
                "right", "key.keyboard.d", "jump", "key.keyboard.space", "sneak", "key.keyboard.left.shift",
                "sprint", "key.keyboard.left.control");
        add(mappings, "gameplay", "attack", "key.mouse.left", "use", "key.mouse.right", "pickItem", "key.mouse.middle");
        add(mappings, "inventory", "inventory", "key.keyboard.e", "drop", "key.keyboard.q",
                "swapOffhand", "key.keyboard.f");
        for (int slot = 1; slot <= 9; slot++) {
            add(mappings, "inventory", "hotbar." + slot, "key.keyboard." + slot);
        }
        add(mappings, "multiplayer", "chat", "key.keyboard.t", "playerlist", "key.keyboard.tab",
                "command", "key.keyboard.slash");
        add(mappings, "misc", "screenshot", "key.keyboard.f2", "togglePerspective", "key.keyboard.f5",
                "fullscreen", "key.keyboard.f11");
        // Only these 28 mappings exist here, while Minecraft's Options also has others, such as
        // the hotbar save and load keys.
        keyMappings = mappings.toArray(KeyMapping[]::new);
        file = gameDirectory.resolve("options.txt");
        load();
    }

    private static void add(List<KeyMapping> mappings, String category, String... namesAndKeys) {
        for (int i = 0; i < namesAndKeys.length; i += 2) {
            mappings.add(new KeyMapping("key." + namesAndKeys[i], InputConstants.getKey(namesAndKeys[i + 1]),
                    new KeyMapping.Category(category)));
        }
    }

    /**
     * Lines read "key_key.drop:key.keyboard.g", with ":SHIFT" after the key when a modifier is needed.
     */
    private void load() throws IOException {
        if (Files.notExists(file)) {
            return;
        }
        for (String line : Files.readAllLines(file)) {
            String[] parts = line.split(":");
            for (KeyMapping mapping : keyMappings) {
                if (parts.length > 1 && parts[0].equals("key_" + mapping.getName())) {
                    mapping.setKeyModifierAndCode(parts.length > 2 ? KeyModifier.valueOf(parts[2]) : KeyModifier.NONE,
                            InputConstants.getKey(parts[1]));
                }
            }
        }
    }

    public void save() {
        var lines = new ArrayList<String>();
        for (KeyMapping mapping : keyMappings) {
            lines.add("key_" + mapping.getName() + ":" + mapping.saveString()
                    + (mapping.getKeyModifier() == KeyModifier.NONE ? "" : ":" + mapping.getKeyModifier()));
        }
        try {
            Files.write(file, lines);
        } catch (IOException error) {
            // A failed write throws here, while Minecraft's Options.save logs the error and
            // returns.
            throw new UncheckedIOException(error);
        }
    }
}
