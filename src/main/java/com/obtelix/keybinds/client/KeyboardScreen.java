/*
 * Shows an on-screen keyboard for the chosen layout size, where each keycap is coloured by how
 * many key mappings use that key, and clicking a key opens the binding editor for it. The layout
 * size is loaded from a properties file in the config directory when the screen is built, and
 * saved whenever a size is picked. A failed load or save sets preferenceFailed, which turns the
 * status line into an error. Each init rebuilds the catalog, the shared-key count, the view
 * layout, the size selector and the keycaps, and selectLayout triggers that rebuild through
 * rebuildWidgets.
 */
package com.obtelix.keybinds.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.obtelix.keybinds.Animation;
import com.obtelix.keybinds.KeyboardLayout;
import com.obtelix.keybinds.KeyboardViewLayout;
import com.obtelix.keybinds.LayoutPreference;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.fml.loading.FMLPaths;

import org.lwjgl.glfw.GLFW;
import org.slf4j.LoggerFactory;

public final class KeyboardScreen extends Screen {
    private final Screen parent;
    private BindingCatalog catalog;
    private KeyboardViewLayout layout;
    private final List<Keycap> keycaps = new ArrayList<>();
    /**
     * The sharedKeys value is captured once per init from the catalog and shown in the status
     * line.
     */
    private long opened, sharedKeys;
    private final EnumMap<KeyboardLayout.Size, SmoothButton> layoutButtons = new EnumMap<>(KeyboardLayout.Size.class);
    private final Path preferencePath = FMLPaths.CONFIGDIR.get().resolve("studiouskeybinds.properties");
    private KeyboardLayout.Size keyboardSize = KeyboardLayout.Size.FULL;
    private boolean preferenceFailed;

    public KeyboardScreen(Screen parent) {
        super(Theme.tr("keyboard"));
        this.parent = parent;
        // If loading fails, the assignment is skipped and the FULL default stays in place.
        try { keyboardSize = LayoutPreference.load(preferencePath); } catch (IOException error) { preferenceError(error); }
    }

    @Override
    protected void init() {
        opened = System.nanoTime();
        catalog = new BindingCatalog(minecraft.options.keyMappings);
        sharedKeys = catalog.conflictKeys();
        layout = KeyboardViewLayout.of(width, height, keyboardSize);
        layoutButtons.clear();
        // The start offset of 96 centres a row 192 px wide, which is three 60 px buttons with two
        // 6 px gaps.
        int selectorWidth = 60, selectorLeft = width / 2 - 96;
        for (KeyboardLayout.Size size : KeyboardLayout.Size.values()) {
            SmoothButton button = addRenderableWidget(new SmoothButton(selectorLeft, 46, selectorWidth, 20,
                    Component.literal(size.label()), b -> selectLayout(size)));
            button.selected = size == keyboardSize;
            button.setTooltip(Tooltip.create(Theme.tr("layout_" + size.id())));
            layoutButtons.put(size, button);
            selectorLeft += selectorWidth + 6;
        }
        keycaps.clear();
        for (var key : keyboardSize.keys()) {
            keycaps.add(addRenderableWidget(new Keycap(key, key.bounds(
                    layout.keyX(), layout.keyY(), layout.unit()))));
        }
        int buttonWidth = Math.min(150, (width - 30) / 2);
        addRenderableWidget(new SmoothButton(width / 2 - buttonWidth - 4, height - 28, buttonWidth, 20,
                Theme.tr("list_view"), b -> minecraft.gui.setScreen(new KeyBindsScreen(this, minecraft.options))));
        addRenderableWidget(new SmoothButton(width / 2 + 4, height - 28, buttonWidth, 20,
                Component.translatable("gui.done"), b -> onClose()));
    }

    private void selectLayout(KeyboardLayout.Size size) {
        // Picking the size already in use is ignored, unless the last load or save failed, in
        // which case it retries the save.
        if (keyboardSize == size && !preferenceFailed) return;
        keyboardSize = size;
        try {
            LayoutPreference.save(preferencePath, size);
            preferenceFailed = false;
        } catch (IOException error) {
            preferenceError(error);
        }
        // rebuildWidgets clears the widgets and runs init again, so the keycaps and panel are
        // recreated for the new size. Focus is then moved to the new button, because the old one
        // was discarded.
        rebuildWidgets();
        setFocused(layoutButtons.get(size));
    }

    private void preferenceError(IOException error) {
        preferenceFailed = true;
        LoggerFactory.getLogger("studiouskeybinds").warn("Could not read or save keyboard layout preference", error);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (var entry : layoutButtons.entrySet()) {
            SmoothButton button = entry.getValue();
            // Only a right click is handled here. A left click falls through to super, where the
            // button's own press action selects the layout.
            if (event.button() == GLFW.GLFW_MOUSE_BUTTON_RIGHT && button.isMouseOver(event.x(), event.y())) {
                button.playDownSound(minecraft.getSoundManager());
                selectLayout(entry.getKey());
                setFocused(layoutButtons.get(entry.getKey()));
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mx, int my, float delta) {
        g.fill(0, 0, width, height, 0x9C0D121A);
        g.centeredText(font, title, width / 2, 13, Theme.TEXT);
        Theme.centeredFit(g, font, Theme.tr("keyboard_hint").getString(), width / 2, 32, width - 24, Theme.MUTED);
        var p = layout.panel();
        Theme.panel(g, p.x(), p.y(), p.width(), p.height());
        double ease = Animation.entrance((System.nanoTime() - opened) / 1_000_000_000.0);
        // Keycaps slide up into place as the entrance value rises, from 8 px below at 0 to their
        // base position at 1. baseY is kept because setY overwrites the position every frame.
        for (Keycap cap : keycaps) cap.setY(cap.baseY + (int) Math.round((1 - ease) * 8));
        super.extractRenderState(g, mx, my, delta);
        int legendY = p.bottom() + 14;
        Theme.centeredFit(g, font, Theme.tr("legend").getString(), width / 2, legendY, width - 24, Theme.MUTED);
        String status = preferenceFailed ? Theme.tr("layout_save_failed").getString()
                : Theme.tr("conflict_count", sharedKeys, keyboardSize.label()).getString();
        // The status line is capped at height - 41 so it stays above the bottom buttons at height
        // - 28.
        Theme.centeredFit(g, font, status, width / 2, Math.min(height - 41, legendY + 14), width - 24,
                preferenceFailed || sharedKeys > 0 ? Theme.RED : Theme.GREEN);
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(parent);
    }

    /**
     * One drawn key. Hardware-only keys are inactive and show a fixed hint, while bindable keys
     * list their mappings in the tooltip.
     */
    private final class Keycap extends Button {
        private final KeyboardLayout.Key physical;
        private final int baseY;
        private final List<KeyMapping> bindings;
        private final InputConstants.Key input;
        private double hover;
        private long lastFrame = System.nanoTime();

        Keycap(KeyboardLayout.Key key, KeyboardLayout.Rect bounds) {
            super(bounds.x(), bounds.y(), bounds.width(), bounds.height(), Component.literal(key.label()),
                    button -> {}, DEFAULT_NARRATION);
            physical = key;
            baseY = bounds.y();
            // Only bindable keys resolve to an input key, and so only those have bindings or can
            // open the editor.
            input = key.bindable() ? InputConstants.getKey(key.id()) : null;
            bindings = input == null ? List.of() : catalog.onKey(input);
            active = key.bindable();
            if (!active) {
                MutableComponent text = Theme.tr("fn_hardware");
                setTooltip(Tooltip.create(text));
                setTooltipDelay(Duration.ofMillis(180));
                setMessage(text);
                return;
            }
            ArrayList<Component> lines = new ArrayList<>();
            lines.add(input.getDisplayName().copy().withColor(0xF1F5F7));
            if (bindings.isEmpty()) lines.add(Theme.tr("unassigned").withColor(0xA7B1BE));
            // At most eight mappings are listed. With 11 bindings, the tooltip shows eight lines,
            // a "3 more" line and the shared warning.
            for (KeyMapping mapping : bindings.stream().limit(8).toList()) {
                lines.add(Component.literal(BindingCatalog.name(mapping) + " · "
                        + mapping.getTranslatedKeyMessage().getString()));
            }
            if (bindings.size() > 8) lines.add(Theme.tr("more_actions", bindings.size() - 8));
            if (bindings.size() > 1) lines.add(Theme.tr("shared_warning").withColor(0xF27D89));
            lines.add(Theme.tr("click_edit").withColor(0x99DED3));
            MutableComponent tooltip = Component.empty();
            for (int i = 0; i < lines.size(); i++) {
                if (i > 0) tooltip.append("\n");
                tooltip.append(lines.get(i));
            }
            setTooltip(Tooltip.create(tooltip));
            setTooltipDelay(Duration.ofMillis(180));
            // The message repeats the tooltip text, while the cap itself draws only the physical
            // label.
            setMessage(tooltip);
        }

        @Override
        public void onPress(InputWithModifiers event) {
            if (input != null) minecraft.gui.setScreen(new BindingEditorScreen(KeyboardScreen.this, input));
        }

        @Override
        protected void extractContents(GuiGraphicsExtractor g, int mx, int my, float delta) {
            long now = System.nanoTime();
            // Hover eases toward 1 or 0 based on the real seconds since the previous frame, so the
            // animation speed does not depend on frame rate.
            hover = Animation.approach(hover, isHoveredOrFocused() ? 1 : 0, (now - lastFrame) / 1_000_000_000.0);
            lastFrame = now;
            // Red for a key used by several mappings, green for exactly one, grey border for none.
            int color = bindings.size() > 1 ? Theme.RED : bindings.size() == 1
                    ? Theme.GREEN : Theme.BORDER;
            int lift = (int) Math.round(hover * 2);
            int y = getY() - lift;
            // The shadow stays at the resting position while the face lifts up to 2 px with hover.
            Theme.rounded(g, getX(), getY() + 3, width, height, 0xCC080C11);
            Theme.rounded(g, getX(), y, width, height, Theme.mix(color, 0xFFFFFFFF, hover * 0.22));
            Theme.rounded(g, getX() + 1, y + 1, width - 2, height - 3,
                    Theme.mix(0xFF2B3441, 0xFF485C68, hover));
            // The highlight strip and the conflict dot are skipped on caps too small to fit them.
            if (height > 12) {
                g.fill(getX() + 3, y + 2, getRight() - 3, y + 3, Theme.mix(0xFF485361, 0xFF6E8790, hover));
            }
            Theme.centeredFit(g, font, physical.label(), getX() + width / 2, y + height / 2,
                    width - 5, active ? Theme.TEXT : Theme.MUTED);
            if (bindings.size() > 1 && width > 15) g.fill(getRight() - 4, y + 3, getRight() - 2, y + 5, Theme.RED);
            if (isFocused()) g.fill(getX() + 3, y + height - 3, getRight() - 3, y + height - 2, Theme.ACCENT);
        }
    }
}
