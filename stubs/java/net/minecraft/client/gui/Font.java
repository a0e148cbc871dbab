// Stand-in for Minecraft's Font: every character is 6 GUI pixels wide and a line 9 high.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return 6 * text.length();
    }

    /**
     * The longest start of the text that fits the width.
     */
    public String plainSubstrByWidth(String text, int width) {
        return text.substring(0, Math.clamp(width / 6, 0, text.length()));
    }
}
