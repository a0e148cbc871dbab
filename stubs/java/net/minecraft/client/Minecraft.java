// Stand-in for the Minecraft client: a 640 x 360 window whose mouse and keyboard input goes to the open screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    public static final int WIDTH = 640, HEIGHT = 360;
    private static Minecraft instance;

    public final Path gameDirectory;
    public final Options options;
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    public Screen screen;
    private final SoundManager soundManager = new SoundManager();
    private double mouseX, mouseY;

    public Minecraft(Path gameDirectory) throws IOException {
        instance = this;
        this.gameDirectory = gameDirectory;
        options = new Options(gameDirectory);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public void mouseMoved(double x, double y) {
        mouseX = x;
        mouseY = y;
    }

    public void click(double x, double y, int button, int modifiers) {
        mouseMoved(x, y);
        if (screen != null) {
            // Every click arrives with double-click false, while Minecraft's mouse handler sets it
            // for a quick second click.
            screen.mouseClicked(new MouseButtonEvent(x, y, button, modifiers), false);
        }
    }

    /**
     * Positive amounts scroll up.
     */
    public void scroll(double x, double y, double amount) {
        mouseMoved(x, y);
        if (screen != null) {
            screen.mouseScrolled(x, y, 0, amount);
        }
    }

    /**
     * The name is the part after "key.keyboard.", such as "q" or "left.control".
     */
    public void press(String name, int modifiers) {
        // With no screen open the key is dropped here, while Minecraft's keyboard handler would
        // pass it to the key mappings.
        if (screen != null) {
            screen.keyPressed(keyEvent(name, modifiers));
        }
    }

    public void release(String name, int modifiers) {
        if (screen != null) {
            screen.keyReleased(keyEvent(name, modifiers));
        }
    }

    private static KeyEvent keyEvent(String name, int modifiers) {
        return new KeyEvent(InputConstants.getKey("key.keyboard." + name).getValue(), modifiers);
    }

    public void type(int codepoint) {
        if (screen != null) {
            screen.charTyped(new CharacterEvent(codepoint));
        }
    }

    /**
     * One frame at the mouse position, the hovered widget's tooltip on top.
     */
    public GuiGraphicsExtractor frame(int scale) {
        var graphics = new GuiGraphicsExtractor(WIDTH, HEIGHT, scale);
        if (screen != null) {
            screen.extractRenderState(graphics, (int) mouseX, (int) mouseY, 0);
        }
        graphics.drawTooltip();
        return graphics;
    }
}
