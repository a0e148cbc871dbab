// Stand-in for Minecraft's own key binds list: each action and its key, in two columns.
package net.minecraft.client.gui.screens.options.controls;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class KeyBindsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;

    public KeyBindsScreen(Screen lastScreen, Options options) {
        super(Component.translatable("controls.keybinds.title"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        g.fill(0, 0, width, height, 0xFF101010);
        g.centeredText(font, title, width / 2, 10, 0xFFFFFFFF);
        // Keys are drawn as plain text with no buttons, so nothing here rebinds a key as
        // Minecraft's list does.
        KeyMapping[] mappings = options.keyMappings;
        int perColumn = (mappings.length + 1) / 2;
        for (int i = 0; i < mappings.length; i++) {
            int x = i < perColumn ? 20 : width / 2 + 10, y = 30 + (i % perColumn) * 12;
            g.text(font, Component.translatable(mappings[i].getName()).getString(), x, y, 0xFFFFFFFF, true);
            g.text(font, mappings[i].getTranslatedKeyMessage().getString(), x + 170, y, 0xFFA0A0A0, true);
        }
        super.extractRenderState(g, mouseX, mouseY, delta);
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(lastScreen);
    }
}
