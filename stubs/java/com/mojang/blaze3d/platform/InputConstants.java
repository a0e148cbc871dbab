// Stand-in for Minecraft's InputConstants: keyboard keys carry GLFW key codes, mouse buttons GLFW button numbers.
package com.mojang.blaze3d.platform;

import static org.lwjgl.glfw.GLFW.*;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public final class InputConstants {
    private static final Map<String, Integer> KEYBOARD_CODES = new HashMap<>();
    private static final List<String> MOUSE_NAMES = List.of("left", "right", "middle");

    static {
        Object[] named = {"unknown", GLFW_KEY_UNKNOWN, "space", GLFW_KEY_SPACE, "apostrophe", GLFW_KEY_APOSTROPHE,
                "comma", GLFW_KEY_COMMA, "minus", GLFW_KEY_MINUS, "period", GLFW_KEY_PERIOD, "slash", GLFW_KEY_SLASH,
                "semicolon", GLFW_KEY_SEMICOLON, "equal", GLFW_KEY_EQUAL, "left.bracket", GLFW_KEY_LEFT_BRACKET,
                "backslash", GLFW_KEY_BACKSLASH, "right.bracket", GLFW_KEY_RIGHT_BRACKET,
                "grave.accent", GLFW_KEY_GRAVE_ACCENT, "escape", GLFW_KEY_ESCAPE, "enter", GLFW_KEY_ENTER,
                "tab", GLFW_KEY_TAB, "backspace", GLFW_KEY_BACKSPACE, "insert", GLFW_KEY_INSERT,
                "delete", GLFW_KEY_DELETE, "right", GLFW_KEY_RIGHT, "left", GLFW_KEY_LEFT, "down", GLFW_KEY_DOWN,
                "up", GLFW_KEY_UP, "page.up", GLFW_KEY_PAGE_UP, "page.down", GLFW_KEY_PAGE_DOWN, "home", GLFW_KEY_HOME,
                "end", GLFW_KEY_END, "caps.lock", GLFW_KEY_CAPS_LOCK, "scroll.lock", GLFW_KEY_SCROLL_LOCK,
                "num.lock", GLFW_KEY_NUM_LOCK, "print.screen", GLFW_KEY_PRINT_SCREEN, "pause", GLFW_KEY_PAUSE,
                "keypad.period", GLFW_KEY_KP_DECIMAL, "keypad.divide", GLFW_KEY_KP_DIVIDE,
                "keypad.multiply", GLFW_KEY_KP_MULTIPLY, "keypad.subtract", GLFW_KEY_KP_SUBTRACT,
                "keypad.add", GLFW_KEY_KP_ADD, "keypad.enter", GLFW_KEY_KP_ENTER, "left.shift", GLFW_KEY_LEFT_SHIFT,
                "left.control", GLFW_KEY_LEFT_CONTROL, "left.alt", GLFW_KEY_LEFT_ALT, "left.win", GLFW_KEY_LEFT_SUPER,
                "right.shift", GLFW_KEY_RIGHT_SHIFT, "right.control", GLFW_KEY_RIGHT_CONTROL,
                "right.alt", GLFW_KEY_RIGHT_ALT, "right.win", GLFW_KEY_RIGHT_SUPER, "application", GLFW_KEY_MENU};
        for (int i = 0; i < named.length; i += 2) {
            KEYBOARD_CODES.put((String) named[i], (Integer) named[i + 1]);
        }
        for (char letter = 'a'; letter <= 'z'; letter++) {
            KEYBOARD_CODES.put(String.valueOf(letter), GLFW_KEY_A + letter - 'a');
        }
        for (int digit = 0; digit <= 9; digit++) {
            KEYBOARD_CODES.put(String.valueOf(digit), GLFW_KEY_0 + digit);
            KEYBOARD_CODES.put("keypad." + digit, GLFW_KEY_KP_0 + digit);
        }
        // Names stop at f12, and keys that Minecraft names, such as f13 or keypad.equal, are
        // missing here, so they give UNKNOWN.
        for (int function = 1; function <= 12; function++) {
            KEYBOARD_CODES.put("f" + function, GLFW_KEY_F1 + function - 1);
        }
    }

    public static final Key UNKNOWN = Type.KEYBOARD.getOrCreate(GLFW_KEY_UNKNOWN);

    private InputConstants() {
    }

    /**
     * Unknown names give UNKNOWN.
     */
    public static Key getKey(String name) {
        if (name.startsWith(Type.MOUSE.prefix)) {
            String button = name.substring(Type.MOUSE.prefix.length());
            int index = MOUSE_NAMES.indexOf(button);
            return Type.MOUSE.getOrCreate(index >= 0 ? index : Integer.parseInt(button) - 1);
        }
        Integer code = KEYBOARD_CODES.get(name.substring(Type.KEYBOARD.prefix.length()));
        return code == null ? UNKNOWN : Type.KEYBOARD.getOrCreate(code);
    }

    public static Key getKey(KeyEvent event) {
        // Minecraft gives a scancode key when the key code is unknown; this has no scancode type
        // and returns the keyboard key for the code as it is.
        return Type.KEYBOARD.getOrCreate(event.key());
    }

    public enum Type {
        KEYBOARD("key.keyboard."), MOUSE("key.mouse.");

        private final String prefix;
        private final Map<Integer, Key> keys = new HashMap<>();

        Type(String prefix) {
            this.prefix = prefix;
        }

        /**
         * One Key per code, so keys compare by identity.
         */
        public Key getOrCreate(int value) {
            // Not computeIfAbsent: a new Key may start this class's own UNKNOWN key.
            Key key = keys.get(value);
            if (key == null) {
                key = new Key(this, value);
                keys.put(value, key);
            }
            return key;
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;
        private final String name;

        private Key(Type type, int value) {
            this.type = type;
            this.value = value;
            String shortName = type == Type.MOUSE
                    ? value >= 0 && value < MOUSE_NAMES.size() ? MOUSE_NAMES.get(value) : String.valueOf(value + 1)
                    : KEYBOARD_CODES.entrySet().stream().filter(entry -> entry.getValue() == value)
                            .map(Map.Entry::getKey).findFirst().orElse(String.valueOf(value));
            this.name = type.prefix + shortName;
        }

        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        /**
         * Worked out from the name: "key.keyboard.left.control" shows "Left Control", "key.mouse.right"
         * "Right Button".
         */
        public Component getDisplayName() {
            StringBuilder text = new StringBuilder();
            for (String word : name.substring(type.prefix.length()).split("\\.")) {
                text.append(text.isEmpty() ? "" : " ").append(word.substring(0, 1).toUpperCase(Locale.ROOT))
                        .append(word.substring(1));
            }
            return Component.literal(type == Type.MOUSE ? text + " Button" : text.toString());
        }
    }
}
