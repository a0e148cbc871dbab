// Stand-in for Minecraft's Gui: shows one screen at a time.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private final Minecraft minecraft;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * The screen is laid out at the window size each time it is shown; null shows none.
     */
    public void setScreen(Screen screen) {
        // The old screen gets no removed() call, unlike Minecraft's setScreen.
        minecraft.screen = screen;
        if (screen != null) {
            screen.init(minecraft, Minecraft.WIDTH, Minecraft.HEIGHT);
        }
    }
}
