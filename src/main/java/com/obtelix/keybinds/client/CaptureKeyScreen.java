/*
 * Waits for one key or mouse button and saves it, with any modifier, as the new binding for a
 * single mapping, then returns to the parent screen. Key presses and releases both go through a
 * shared ModifierInput, and a binding is saved only when it returns a choice. Escape closes the
 * screen without saving. A mouse click saves at once, using the button and the modifier taken from
 * the event.
 */
package com.obtelix.keybinds.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

final class CaptureKeyScreen extends Screen {
    private final Screen parent;
    private final KeyMapping mapping;
    /**
     * Keeps state between press and release calls. Either call may produce a Choice, and null
     * means keep waiting.
     */
    private final ModifierInput input = new ModifierInput();
    private long opened;

    CaptureKeyScreen(Screen parent, KeyMapping mapping) {
        super(Theme.tr("capture_title"));
        this.parent = parent;
        this.mapping = mapping;
    }

    @Override
    protected void init() {
        opened = System.nanoTime();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mx, int my, float delta) {
        g.fill(0, 0, width, height, 0xC00D121A);
        int w = Math.min(420, width - 24), x = (width - w) / 2, y = height / 2 - 62;
        Theme.panel(g, x, y, w, 124);
        // The pulse runs from 0 to 1 and back on a sine of three radians per second, one cycle
        // about every 2.1 s, starting at 0.5 when the screen opens.
        double pulse = 0.5 + 0.5 * Math.sin((System.nanoTime() - opened) / 1_000_000_000.0 * 3.0);
        Theme.rounded(g, width / 2 - 13, y + 12, 26, 22,
                Theme.mix(Theme.BORDER, Theme.ACCENT, pulse));
        Theme.rounded(g, width / 2 - 12, y + 13, 24, 20, 0xFF283743);
        g.centeredText(font, "_", width / 2, y + 18, Theme.TEXT);
        Theme.centeredFit(g, font, title.getString(), width / 2, y + 49, w - 28, Theme.TEXT);
        Theme.centeredFit(g, font, BindingCatalog.name(mapping), width / 2, y + 68, w - 28, Theme.ACCENT);
        Theme.centeredFit(g, font, Theme.tr("capture_hint").getString(), width / 2, y + 88, w - 28, Theme.MUTED);
        Theme.centeredFit(g, font, Theme.tr("capture_cancel").getString(), width / 2, y + 106, w - 28, Theme.MUTED);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.isEscape()) onClose();
        else commit(input.press(event));
        // Every key event is reported as handled, so it does not reach other handlers while
        // capturing.
        return true;
    }

    @Override
    public boolean keyReleased(KeyEvent event) {
        commit(input.release(event));
        return true;
    }

    private void commit(ModifierInput.Choice choice) {
        if (choice == null) return;
        BindingCatalog.save(mapping, choice.key(), choice.modifier());
        onClose();
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        BindingCatalog.save(mapping, InputConstants.Type.MOUSE.getOrCreate(event.button()),
                ModifierInput.modifier(event));
        onClose();
        return true;
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        // Typed characters are swallowed so that no text input leaks through during capture.
        return true;
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(parent);
    }
}
