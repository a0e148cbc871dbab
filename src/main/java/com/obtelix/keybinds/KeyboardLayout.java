/*
 * Builds keyboard layouts in key units, where one unit is a standard key width. The full 100%
 * layout is placed by hand. The 60% and 75% layouts are derived from it by filtering, shifting and
 * patching its keys. Size ties each layout to an id and its extent in units. Key turns its unit
 * rectangle into pixel bounds for a given origin and scale, and Rect does hit testing on those
 * bounds. Keys built through add or row get the key.keyboard. prefix on their ids.
 */
package com.obtelix.keybinds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class KeyboardLayout {

    /**
     * The full extent comes from the keypad: keypad.add at x 22 with width 1 reaches 23, and
     * keypad.enter at row 4.5 with height 2 reaches 6.5.
     */
    public static final double WIDTH = 23.0;
    public static final double HEIGHT = 6.5;
    public static final List<Key> KEYS = create();

    public enum Size {
        SIXTY("60", 15.0, 5.0, createSixty()),
        SEVENTY_FIVE("75", 16.0, 6.25, createSeventyFive()),
        FULL("100", WIDTH, HEIGHT, KEYS);

        private final String id;
        private final double width;
        private final double height;
        private final List<Key> keys;

        Size(String id, double width, double height, List<Key> keys) {
            this.id = id;
            this.width = width;
            this.height = height;
            this.keys = List.copyOf(keys);
        }

        public String id() {
            return id;
        }

        public String label() {
            return id + "%";
        }

        public double width() {
            return width;
        }

        public double height() {
            return height;
        }

        public List<Key> keys() {
            return keys;
        }

        /**
         * An unknown id, null included, falls back to the full layout.
         */
        public static Size fromId(String id) {
            for (Size size : values()) {
                if (size.id.equals(id)) {
                    return size;
                }
            }
            return FULL;
        }
    }

    public record Key(String id, String label, double x, double y, double width, double height) {

        /**
         * The Fn pseudo-key, which has no key.keyboard. id, is the only key that cannot be bound.
         */
        public boolean bindable() {
            return !id.equals("studiouskeybinds.fn");
        }

        /**
         * Each edge is rounded from its own unit position, so neighbouring keys share pixel edges,
         * and the gap is then cut from the right and bottom only. At unit 40, a key at x 1 with
         * width 1 spans 40 to 80, the gap is 3, and the width is 37. Width and height never drop
         * below 1.
         */
        public Rect bounds(int originX, int originY, double unit) {
            int right = originX + (int) Math.round((x + width) * unit);
            int bottom = originY + (int) Math.round((y + height) * unit);
            int gap = Math.max(2, (int) (unit * 0.09));
            int left = originX + (int) Math.round(x * unit);
            int top = originY + (int) Math.round(y * unit);
            return new Rect(left, top, Math.max(1, right - gap - left), Math.max(1, bottom - gap - top));
        }
    }

    public record Rect(int x, int y, int width, int height) {
        public int right() {
            return x + width;
        }

        public int bottom() {
            return y + height;
        }

        /**
         * The right and bottom edges are excluded, so rects that share an edge never both contain
         * a point.
         */
        public boolean contains(double cursorX, double cursorY) {
            return cursorX >= x && cursorY >= y && cursorX < right() && cursorY < bottom();
        }
    }

    private static List<Key> create() {
        var keys = new ArrayList<Key>();
        add(keys, "escape", "Esc", 0.0, 0.0, 1.0, 1.0);
        // Function keys come in groups of four, with half-unit gaps after F4 and F8. F5 lands at 2
        // + 4 + 0.5 = 6.5, and F12 lands at 14.0 and ends at 15.0.
        for (int function = 1; function <= 12; function++) {
            add(keys, "f" + function, "F" + function, 2.0 + (function - 1) + ((function - 1) / 4) * 0.5, 0.0, 1.0, 1.0);
        }
        // Half a unit separates the main block, which ends at 15.0, from the navigation cluster at
        // 15.5.
        row(keys, 15.5, 0.0, "print.screen|Prt", "scroll.lock|Scr", "pause|Pau");

        // Rows below the function row start at 1.5, leaving a half-unit gap under it.
        row(keys, 0.0, 1.5, "grave.accent|`", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "minus|-", "equal|=");
        add(keys, "backspace", "Back", 13.0, 1.5, 2.0, 1.0);
        add(keys, "tab", "Tab", 0.0, 2.5, 1.5, 1.0);
        row(keys, 1.5, 2.5, "q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "left.bracket|[", "right.bracket|]");
        add(keys, "backslash", "\\", 13.5, 2.5, 1.5, 1.0);
        add(keys, "caps.lock", "Caps", 0.0, 3.5, 1.75, 1.0);
        row(keys, 1.75, 3.5, "a", "s", "d", "f", "g", "h", "j", "k", "l", "semicolon|;", "apostrophe|'");
        add(keys, "enter", "Enter", 12.75, 3.5, 2.25, 1.0);
        add(keys, "left.shift", "Shift", 0.0, 4.5, 2.25, 1.0);
        row(keys, 2.25, 4.5, "z", "x", "c", "v", "b", "n", "m", "comma|,", "period|.", "slash|/");
        add(keys, "right.shift", "Shift", 12.25, 4.5, 2.75, 1.0);
        add(keys, "left.control", "Ctrl", 0.0, 5.5, 1.25, 1.0);
        add(keys, "left.win", "Win", 1.25, 5.5, 1.25, 1.0);
        add(keys, "left.alt", "Alt", 2.5, 5.5, 1.25, 1.0);
        add(keys, "space", "Space", 3.75, 5.5, 6.25, 1.0);
        add(keys, "right.alt", "Alt", 10.0, 5.5, 1.25, 1.0);
        add(keys, "right.win", "Win", 11.25, 5.5, 1.25, 1.0);
        add(keys, "application", "Menu", 12.5, 5.5, 1.25, 1.0);
        add(keys, "right.control", "Ctrl", 13.75, 5.5, 1.25, 1.0);

        row(keys, 15.5, 1.5, "insert|Ins", "home|Home", "page.up|PgU");
        row(keys, 15.5, 2.5, "delete|Del", "end|End", "page.down|PgD");
        add(keys, "up", "↑", 16.5, 4.5, 1.0, 1.0);
        row(keys, 15.5, 5.5, "left|←", "down|↓", "right|→");

        // The keypad starts at 19.0, half a unit after the arrows end at 18.5.
        row(keys, 19.0, 1.5, "num.lock|Num", "keypad.divide|/", "keypad.multiply|*", "keypad.subtract|-");
        row(keys, 19.0, 2.5, "keypad.7|7", "keypad.8|8", "keypad.9|9");
        row(keys, 19.0, 3.5, "keypad.4|4", "keypad.5|5", "keypad.6|6");
        row(keys, 19.0, 4.5, "keypad.1|1", "keypad.2|2", "keypad.3|3");
        add(keys, "keypad.add", "+", 22.0, 2.5, 1.0, 2.0);
        add(keys, "keypad.enter", "Ent", 22.0, 4.5, 1.0, 2.0);
        add(keys, "keypad.0", "0", 19.0, 5.5, 2.0, 1.0);
        add(keys, "keypad.period", ".", 21.0, 5.5, 1.0, 1.0);
        return List.copyOf(keys);
    }

    /**
     * Keeps only main-block keys, those with x below 15.0 and y from 1.5, and shifts them up 1.5
     * so the number row becomes row 0. This gives the 15 by 5.0 extent.
     */
    private static List<Key> createSixty() {
        var keys = new ArrayList<Key>();
        for (Key source : KEYS) {
            if (source.x() >= 15.0 || source.y() < 1.5) {
                continue;
            }
            String id = source.id();
            String label = source.label();
            // The grave-accent slot becomes Escape, since this layout has no function row.
            if (id.equals("key.keyboard.grave.accent")) {
                id = "key.keyboard.escape";
                label = "Esc";
            }
            // Right Win turns into the unbindable Fn key in the same spot.
            if (id.equals("key.keyboard.right.win")) {
                id = "studiouskeybinds.fn";
                label = "Fn";
            }
            keys.add(new Key(id, label, source.x(), source.y() - 1.5, source.width(), source.height()));
        }
        return List.copyOf(keys);
    }

    /**
     * Places Esc and F1 to F12 edge to edge on row 0, then takes the main block shifted down to
     * 1.25. The right side is rebuilt with a one-unit navigation column at x 15 and arrows under a
     * shortened right Shift, all within 16 by 6.25.
     */
    private static List<Key> createSeventyFive() {
        var keys = new ArrayList<Key>();
        add(keys, "escape", "Esc", 0.0, 0.0, 1.0, 1.0);
        for (int function = 1; function <= 12; function++) {
            add(keys, "f" + function, "F" + function, function, 0.0, 1.0, 1.0);
        }
        row(keys, 13.0, 0.0, "print.screen|Prt", "insert|Ins", "delete|Del");

        for (Key source : KEYS) {
            // The condition groups as a || b || (c && d). It also drops the bottom-row keys from x
            // 10.0 (right Alt, right Win, Menu, right Ctrl), which are re-added narrower below.
            if (source.x() >= 15.0 || source.y() < 1.5
                    || source.y() == 5.5 && source.x() >= 10.0) {
                continue;
            }
            // Right Shift shrinks from 2.75 to 1.75 and now ends at 14.0, leaving room for the up
            // arrow there.
            double width = source.id().equals("key.keyboard.right.shift") ? 1.75 : source.width();
            keys.add(new Key(source.id(), source.label(), source.x(), source.y() - 0.25, width, source.height()));
        }
        // The bottom right becomes Alt, Fn and Ctrl at x 10, 11 and 12, followed by the arrows at
        // 13 to 15.
        add(keys, "right.alt", "Alt", 10.0, 5.25, 1.0, 1.0);
        keys.add(new Key("studiouskeybinds.fn", "Fn", 11.0, 5.25, 1.0, 1.0));
        add(keys, "right.control", "Ctrl", 12.0, 5.25, 1.0, 1.0);
        add(keys, "home", "Home", 15.0, 1.25, 1.0, 1.0);
        add(keys, "page.up", "PgU", 15.0, 2.25, 1.0, 1.0);
        add(keys, "page.down", "PgD", 15.0, 3.25, 1.0, 1.0);
        add(keys, "end", "End", 15.0, 4.25, 1.0, 1.0);
        add(keys, "up", "↑", 14.0, 4.25, 1.0, 1.0);
        row(keys, 13.0, 5.25, "left|←", "down|↓", "right|→");
        return List.copyOf(keys);
    }

    /**
     * Each definition is either id or id|label. Keys are one unit square and run left to right,
     * because x is incremented after each key.
     */
    private static void row(List<Key> keys, double x, double y, String... definitions) {
        for (String definition : definitions) {
            String[] parts = definition.split("\\|", 2);
            String id = parts[0];
            // Without a label the id is uppercased with Locale.ROOT, so "q" shows as "Q" whatever
            // the default locale.
            String label = parts.length == 2 ? parts[1] : parts[0].toUpperCase(Locale.ROOT);
            add(keys, id, label, x++, y, 1.0, 1.0);
        }
    }

    private static void add(List<Key> keys, String id, String label, double x, double y, double width, double height) {
        keys.add(new Key("key.keyboard." + id, label, x, y, width, height));
    }
}
