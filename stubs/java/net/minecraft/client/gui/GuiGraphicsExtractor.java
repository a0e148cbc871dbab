// Stand-in for Minecraft's GuiGraphicsExtractor: draws into a headless image at a whole-number scale, with the pose applied.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final int scale;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<String> texts = new ArrayList<>();
    private Font tooltipFont;
    private Component tooltip;
    private int tooltipX, tooltipY;

    public GuiGraphicsExtractor(int width, int height, int scale) {
        this.scale = scale;
        image = new BufferedImage(width * scale, height * scale, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        // A monospaced font at size 10 advances about 6 pixels, as the stand-in Font counts.
        graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        place(color);
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * Also kept as "X Y TEXT", the position after the pose, for {@link #texts()}.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        place(color);
        // The font and shadow arguments are ignored here, and AWT draws no drop shadow, while
        // Minecraft draws a shadow when shadow is true.
        graphics.drawString(text, x, y + 8);
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        texts.add(Math.round(at.x) + " " + Math.round(at.y) + " " + text);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        centeredText(font, text.getString(), x, y, color);
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        tooltipFont = font;
        tooltip = text;
        tooltipX = x;
        tooltipY = y;
    }

    /**
     * Draws the frame's last tooltip, one line a "\n", kept inside the window.
     */
    public void drawTooltip() {
        if (tooltip == null) {
            return;
        }
        pose.identity();
        String[] lines = tooltip.getString().split("\n");
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, tooltipFont.width(line));
        }
        // A tooltip that would overflow is clamped to the window edge here, while Minecraft flips
        // it to the other side of the cursor.
        int x = Math.max(4, Math.min(tooltipX + 12, image.getWidth() / scale - width - 4));
        int y = Math.max(4, Math.min(tooltipY - 12, image.getHeight() / scale - lines.length * 10 - 4));
        fill(x - 3, y - 3, x + width + 3, y + lines.length * 10 + 1, 0xF0100010);
        for (int i = 0; i < lines.length; i++) {
            text(tooltipFont, lines[i], x, y + i * 10, 0xFFFFFFFF, true);
        }
    }

    public BufferedImage image() {
        return image;
    }

    public List<String> texts() {
        return texts;
    }

    private void place(int color) {
        graphics.setTransform(new AffineTransform(scale * pose.m00(), scale * pose.m01(), scale * pose.m10(),
                scale * pose.m11(), scale * pose.m20(), scale * pose.m21()));
        graphics.setColor(new Color(color, true));
    }
}
