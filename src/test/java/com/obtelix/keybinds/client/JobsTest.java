/*
 * Drives the whole mod end to end through Main. Each test writes an options.txt into a fresh
 * temporary game folder, starts the game there and opens the mod's keyboard screen with the config
 * command. It then works the screen through clicks, scrolls, key presses and typed text sent as
 * command strings, checking the drawn text, a frame's pixels and the files written.
 */
package com.obtelix.keybinds.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtelix.keybinds.KeyboardLayout;
import com.obtelix.keybinds.KeyboardViewLayout;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job from the mod's start, driven by the stand-in host's own commands.
 */
class JobsTest {
    private static final String KEYBOARD = "Studious Keybinds", CAPTURE = "Press a key or mouse button";

    @TempDir
    Path game;
    private Minecraft minecraft;

    /**
     * Each option string becomes one options.txt line, such as "key_key.drop:key.keyboard.w"; with
     * none the file is empty and every mapping keeps its default.
     */
    private void start(String... options) throws Exception {
        Files.write(game.resolve("options.txt"), List.of(options));
        minecraft = Main.start(game, null);
        assertEquals(KEYBOARD, run("config"));
    }

    private String run(String command) throws IOException {
        return Main.run(minecraft, command);
    }

    private String text() throws IOException {
        return run("text");
    }

    /**
     * Clicks the first text drawn exactly so, as a person would.
     */
    private String click(String label, String... how) throws IOException {
        for (String line : text().split("\n")) {
            String[] parts = line.split(" ", 3);
            if (parts.length == 3 && parts[2].equals(label)) {
                // Each text line reads "x y label". Splitting into at most three parts keeps
                // spaces inside the label, and adding 2 to both numbers lands just inside the
                // text, so "100 40 Assign" is clicked at 102 42, followed by any how words such as
                // "right".
                return run("click " + (Integer.parseInt(parts[0]) + 2) + " " + (Integer.parseInt(parts[1]) + 2) + " "
                        + String.join(" ", how));
            }
        }
        throw new AssertionError("nothing drawn reads " + label);
    }

    private int keys() {
        // Counts the screen's children past the first five, which the tests expect to match the
        // layout's key count: 104 for FULL and 84 for 75%.
        return minecraft.screen.children().size() - 5;
    }

    private String option(String name) throws IOException {
        return Files.readAllLines(game.resolve("options.txt")).stream().filter(line -> line.startsWith("key_" + name + ":"))
                .findFirst().orElseThrow();
    }

    @Test
    void keyboardColoursKeysByUseAndCountsSharedKeys() throws Exception {
        start("key_key.drop:key.keyboard.w");
        assertEquals(104, keys());
        assertTrue(text().contains("Shared keys: 1 · Layout 100%"));
        var view = KeyboardViewLayout.of(Minecraft.WIDTH, Minecraft.HEIGHT);
        var image = minecraft.frame(1).image();
        // W carries forward by default and drop from the option line, so it is the one shared key;
        // A carries only left, and G carries nothing. Each colour is read at the key's left edge
        // halfway down. The first two hex digits, the alpha of an opaque pixel, are dropped.
        for (var key : List.of("w:F27D89", "a:71D69A", "g:46515F")) {
            var bounds = KeyboardLayout.Size.FULL.keys().stream()
                    .filter(physical -> physical.id().equals("key.keyboard." + key.substring(0, 1))).findFirst().orElseThrow()
                    .bounds(view.keyX(), view.keyY(), view.unit());
            assertEquals(key.substring(2), Integer.toHexString(image.getRGB(bounds.x(), bounds.y() + bounds.height() / 2))
                    .substring(2).toUpperCase(), key);
        }

        click("60%", "right");
        assertEquals(KEYBOARD, click("Fn"));
        assertTrue(text().contains("Fn is handled by the keyboard itself and can't be bound"));
    }

    @Test
    void editorHasTabsSearchPagesAndSelection() throws Exception {
        start("key_key.drop:key.keyboard.w");
        assertEquals("Key W", click("W"));
        assertTrue(text().contains("Page 1 of 1 · 2 actions"));
        click("All actions");
        // The options hold 28 mappings, so All actions spans 6 pages; after the arrow reaches page
        // 2, scrolling by -1 moves forward to page 3.
        assertTrue(text().contains("Page 1 of 6 · 28 actions"));
        click("→");
        run("scroll 300 200 -1");
        assertTrue(text().contains("Page 3 of 6"));
        run("scroll 300 200 1");
        assertTrue(text().contains("Page 2 of 6"));
        click("Search actions");
        run("type hotbar");
        // Only the nine Hotbar Slot mappings match "hotbar", and none of them is on W, so the On
        // this key tab then shows nothing.
        assertTrue(text().contains("Page 1 of 2 · 9 actions"));
        click("Hotbar Slot 1");
        assertTrue(text().contains("Selected: Hotbar Slot 1 · 1"));
        click("On this key (2)");
        assertTrue(text().contains("No actions match"));
    }

    private void selectDropOnG() throws Exception {
        start();
        assertEquals("Key G", click("G"));
        click("All actions");
        click("Search actions");
        run("type drop");
        click("Drop Selected Item");
    }

    @Test
    void assignUnbindAndResetAreSaved() throws Exception {
        selectDropOnG();
        click("Assign");
        // G starts free, so Assign puts drop on it; Reset later returns drop to its default, Q.
        assertEquals("key_key.drop:key.keyboard.g", option("key.drop"));
        click("Unbind");
        assertEquals("key_key.drop:key.keyboard.unknown", option("key.drop"));
        click("Reset");
        assertEquals("key_key.drop:key.keyboard.q", option("key.drop"));
    }

    @Test
    void rebindTakesModifiedKeysLoneModifiersAndMouseButtons() throws Exception {
        selectDropOnG();
        assertEquals(CAPTURE, click("Rebind"));
        assertEquals("Key G", run("key g shift"));
        assertEquals("key_key.drop:key.keyboard.g:SHIFT", option("key.drop"));
        click("Rebind");
        assertEquals(CAPTURE, run("press left.control"));
        // A lone modifier binds only on release, and then as a plain key with no modifier.
        assertEquals("Key G", run("release left.control"));
        assertEquals("key_key.drop:key.keyboard.left.control", option("key.drop"));
        click("Rebind");
        run("click 300 200 right");
        assertEquals("key_key.drop:key.mouse.right", option("key.drop"));
        click("Rebind");
        assertEquals("Key G", run("key escape"));
        assertEquals("key_key.drop:key.mouse.right", option("key.drop"));
    }

    @Test
    void listViewOpensTheGameListAndComesBack() throws Exception {
        start();
        assertEquals("Key Binds", click("List View"));
        assertTrue(text().contains("Walk Forwards"));
        assertEquals(KEYBOARD, run("key escape"));
        assertEquals("-", click("Done"));
    }

    @Test
    void layoutSizeIsSavedAndRestored() throws Exception {
        start();
        click("75%");
        assertEquals(84, keys());
        assertTrue(Files.readString(game.resolve("config/studiouskeybinds.properties")).contains("layout=75"));
        click("100%", "right");
        assertTrue(Files.readString(game.resolve("config/studiouskeybinds.properties")).contains("layout=100"));
        click("75%", "right");
        run("key escape");
        run("config");
        // Reopening the screen shows the 75% layout again; with no option lines W is not shared,
        // so the count is 0.
        assertEquals(84, keys());
        assertTrue(text().contains("Shared keys: 0 · Layout 75%"));
    }

    @Test
    void layoutThatCannotBeSavedShowsInTheStatusLine() throws Exception {
        // A folder at the file's path makes writing it fail: the message already shows at start,
        // and choosing 75% still changes the keyboard.
        Files.createDirectories(game.resolve("config/studiouskeybinds.properties"));
        start();
        assertTrue(text().contains("The keyboard layout could not be saved"));
        click("75%");
        assertEquals(84, keys());
        assertTrue(text().contains("The keyboard layout could not be saved"));
    }

    @Test
    void labelMissingFromTheLangFileShowsItsName() {
        // reset_all has no entry in the lang file, so its shown text is "reset all".
        assertEquals("reset all", Theme.tr("reset_all").getString());
    }
}
