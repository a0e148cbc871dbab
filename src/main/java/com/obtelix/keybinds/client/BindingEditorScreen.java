/*
 * Lets the player edit which key mappings use one target key, through a paged, searchable list of
 * actions and four action buttons. Each change to the tab, search text or page goes through
 * refresh, which asks the catalog for the filtered list, clamps the page, binds the visible rows
 * and then updates the action buttons. Clicking a row only records it as the selection. The
 * buttons then assign the target key, open a capture screen for any other key, unbind the mapping
 * or restore its default, and each of these is followed by a refresh.
 */
package com.obtelix.keybinds.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.obtelix.keybinds.Animation;
import com.obtelix.keybinds.EditorLayout;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.network.chat.Component;

final class BindingEditorScreen extends Screen {
    private final Screen parent;
    private final InputConstants.Key target;
    private BindingCatalog catalog;
    private EditorLayout layout;
    private EditBox search;
    /**
     * These fields are not reset in init, so the tab, query, page and selection survive each time
     * init runs again, for example after returning from the capture screen.
     */
    private boolean onlyThisKey = true;
    private String query = "";
    private int page;
    private KeyMapping selected;
    private List<KeyMapping> filtered = List.of();
    private final List<ActionRow> rows = new ArrayList<>();
    private SmoothButton assignedTab, allTab, previous, next, assign, capture, unbind, reset;
    private long opened;

    BindingEditorScreen(Screen parent, InputConstants.Key target) {
        super(Theme.tr("edit_title", target.getDisplayName()));
        this.parent = parent;
        this.target = target;
    }

    @Override
    protected void init() {
        opened = System.nanoTime();
        // The catalog is rebuilt from the current key mappings on every init, so bindings changed
        // on another screen show up on return.
        catalog = new BindingCatalog(minecraft.options.keyMappings);
        layout = EditorLayout.of(width, height);
        var p = layout.panel();
        // The inner width leaves a 12 px margin on each side, and half splits it into two tabs
        // with a 6 px gap. For a 300 px panel, inner is 276 and half is 135, so the second tab
        // runs from x+153 to x+288.
        int inner = p.width() - 24;
        int half = (inner - 6) / 2;
        rows.clear();
        assignedTab = addRenderableWidget(new SmoothButton(p.x() + 12, p.y() + 29, half, 20,
                Theme.tr("on_key"), b -> switchTab(true)));
        allTab = addRenderableWidget(new SmoothButton(p.x() + 18 + half, p.y() + 29, half, 20,
                Theme.tr("all_actions"), b -> switchTab(false)));
        search = addRenderableWidget(new EditBox(font, p.x() + 12, p.y() + 56, inner, 20, Theme.tr("search")));
        search.setMaxLength(128);
        search.setHint(Theme.tr("search"));
        // The value is set before the responder is attached, so restoring a saved query does not
        // reset the page to 0.
        search.setValue(query);
        search.setResponder(value -> { query = value; page = 0; refresh(); });
        for (int i = 0; i < layout.rows(); i++)
            rows.add(addRenderableWidget(new ActionRow(p.x() + 12, layout.listTop() + i * EditorLayout.ROW_HEIGHT, inner, 29)));
        previous = addRenderableWidget(new SmoothButton(p.x() + 12, layout.footerY(), 30, 20,
                Component.literal("←"), b -> changePage(-1)));
        next = addRenderableWidget(new SmoothButton(p.right() - 42, layout.footerY(), 30, 20,
                Component.literal("→"), b -> changePage(1)));
        // Four buttons share the inner width with three 5 px gaps, which is why the x offsets step
        // by w + 5. For inner 276, w is (261) / 4 = 65.
        int w = (inner - 15) / 4;
        int y = layout.footerY() + 40;
        assign = action(p.x() + 12, y, w, "assign", "assign_tip", b -> {
            if (selected != null) { BindingCatalog.save(selected, target); refresh(); }
        });
        capture = action(p.x() + 17 + w, y, w, "rebind", "rebind_tip",
                b -> { if (selected != null) minecraft.gui.setScreen(new CaptureKeyScreen(this, selected)); });
        unbind = action(p.x() + 22 + w * 2, y, w, "unbind", "unbind_tip", b -> {
            if (selected != null) { BindingCatalog.save(selected, InputConstants.UNKNOWN); refresh(); }
        });
        reset = action(p.x() + 27 + w * 3, y, w, "reset", "reset_tip", b -> {
            if (selected != null) { BindingCatalog.saveDefault(selected); refresh(); }
        });
        addRenderableWidget(new SmoothButton(width / 2 - 60, layout.footerY() + 66, 120, 20,
                Component.translatable("gui.done"), b -> onClose()));
        refresh();
    }

    private SmoothButton action(int x, int y, int w, String label, String tip, Button.OnPress onPress) {
        SmoothButton button = addRenderableWidget(new SmoothButton(x, y, w, 20, Theme.tr(label), onPress));
        button.setTooltip(Tooltip.create(Theme.tr(tip, target.getDisplayName())));
        return button;
    }

    private void switchTab(boolean on) {
        onlyThisKey = on; page = 0; selected = null; refresh();
    }

    private void changePage(int direction) {
        page = layout.clampPage(page + direction, filtered.size());
        refresh();
    }

    private void refresh() {
        // Returns early until init has created the tab and page buttons, because the rest of the
        // method dereferences them.
        if (assignedTab == null || previous == null) return;
        filtered = catalog.search(target, onlyThisKey, query);
        page = layout.clampPage(page, filtered.size());
        assignedTab.selected = onlyThisKey;
        allTab.selected = !onlyThisKey;
        assignedTab.setMessage(Theme.tr("on_key_count", catalog.onKey(target).size()));
        for (int i = 0; i < rows.size(); i++) {
            // Rows map to a window of the filtered list. With 6 rows on page 2 the indices are 12
            // to 17, and if only 14 actions match, the last four rows are bound to null and
            // hidden.
            int index = page * layout.rows() + i;
            rows.get(i).bind(index < filtered.size() ? filtered.get(index) : null);
        }
        previous.active = page > 0;
        next.active = page + 1 < layout.pages(filtered.size());
        updateActions();
    }

    private void updateActions() {
        // Skips until the action buttons exist, since they are created after the tabs and rows.
        if (assign == null) return;
        // Assign is disabled when the selection already uses the target key, unbind when it is
        // already unbound, and reset when it already has its default.
        assign.active = selected != null && !selected.getKey().equals(target);
        capture.active = selected != null;
        unbind.active = selected != null && !selected.isUnbound();
        reset.active = selected != null && !selected.isDefault();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mx, int my, float delta) {
        g.fill(0, 0, width, height, 0xB80D121A);
        var p = layout.panel();
        Theme.panel(g, p.x(), p.y(), p.width(), p.height());
        // The accent line across the panel top grows with the entrance value computed from seconds
        // since init.
        double enter = Animation.entrance((System.nanoTime() - opened) / 1_000_000_000.0);
        g.fill(p.x() + 10, p.y() + 1, p.x() + 10 + (int) ((p.width() - 20) * enter), p.y() + 2, Theme.ACCENT);
        Theme.centeredFit(g, font, title.getString(), width / 2, p.y() + 15, p.width() - 26, Theme.TEXT);
        super.extractRenderState(g, mx, my, delta);
        if (filtered.isEmpty()) {
            // An empty list on the this-key tab with a blank query means nothing is bound; any
            // other empty case means the search found nothing.
            Theme.centeredFit(g, font, Theme.tr(onlyThisKey && query.isBlank() ? "no_bindings" : "no_results").getString(),
                    width / 2, layout.listTop() + 14, p.width() - 32, Theme.MUTED);
        }
        Theme.centeredFit(g, font, Theme.tr("page", page + 1, layout.pages(filtered.size()), filtered.size()).getString(),
                width / 2, layout.footerY() + 10, p.width() - 108, Theme.MUTED);
        String detail = selected == null ? Theme.tr("select_action").getString()
                : Theme.tr("selected_action", BindingCatalog.name(selected),
                        selected.getTranslatedKeyMessage()).getString();
        g.text(font, Theme.fit(font, detail, p.width() - 24), p.x() + 12, layout.footerY() + 26,
                selected != null && catalog.conflict(selected) ? Theme.RED : Theme.ACCENT, false);
        // The detail line is drawn through Theme.fit with a width limit, so hovering that strip
        // shows the complete text as a tooltip.
        if (selected != null && mx >= p.x() + 12 && mx < p.right() - 12
                && my >= layout.footerY() + 24 && my < layout.footerY() + 38) {
            g.setTooltipForNextFrame(font, Component.literal(detail), mx, my);
        }
    }

    @Override
    public boolean mouseScrolled(double x, double y, double horizontal, double vertical) {
        // Any nonzero scroll inside the panel is consumed. Scrolling up (positive) goes to the
        // previous page and scrolling down goes to the next.
        if (layout.panel().contains(x, y) && vertical != 0) {
            changePage(vertical > 0 ? -1 : 1);
            return true;
        }
        return super.mouseScrolled(x, y, horizontal, vertical);
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(parent);
    }

    /**
     * A list row bound to one mapping, or to null when it lies past the end of the filtered list.
     */
    private final class ActionRow extends SmoothButton {
        private KeyMapping mapping;

        ActionRow(int x, int y, int w, int h) { super(x, y, w, h, Component.empty(), b -> {}); }

        void bind(KeyMapping mapping) {
            this.mapping = mapping;
            // A null mapping makes the row both invisible and inactive, so it cannot be clicked or
            // tabbed to.
            visible = active = mapping != null;
            if (mapping == null) {
                // A hidden row must not keep focus
                if (isFocused()) BindingEditorScreen.this.setFocused(search);
                return;
            }
            // The status is chosen in priority order: unbound first, then a conflict reported by
            // the catalog, otherwise a single binding.
            String status = mapping.isUnbound() ? Theme.tr("unassigned").getString()
                    : catalog.conflict(mapping) ? Theme.tr("shared_warning").getString()
                    : Theme.tr("single_binding").getString();
            var tip = Component.literal(BindingCatalog.name(mapping) + "\n"
                    + mapping.getCategory().label().getString() + " · "
                    + mapping.getTranslatedKeyMessage().getString() + "\n" + status);
            // The message holds the full multi-line text, while extractContents draws its own
            // layout instead.
            setMessage(tip);
            setTooltip(Tooltip.create(tip));
        }

        @Override
        public void onPress(InputWithModifiers event) {
            BindingEditorScreen.this.selected = mapping;
            updateActions();
        }

        @Override
        protected void extractContents(GuiGraphicsExtractor g, int mx, int my, float delta) {
            if (mapping == null) return;
            // The left side is the row's own inherited selected flag. The right side is the
            // screen's selection, compared by identity.
            selected = mapping == BindingEditorScreen.this.selected;
            Component fullMessage = getMessage();
            // The message is cleared around the superclass draw so the background is drawn without
            // its text, then restored for tooltips and narration.
            setMessage(Component.empty());
            super.extractContents(g, mx, my, delta);
            setMessage(fullMessage);
            // Grey border for unbound, red for a conflict, green otherwise. The key text below
            // uses muted grey instead of the border colour.
            int status = mapping.isUnbound() ? Theme.BORDER
                    : catalog.conflict(mapping) ? Theme.RED : Theme.GREEN;
            g.fill(getX() + 5, getY() + 7, getX() + 7, getBottom() - 7, status);
            // The key column takes a third of the row, capped at 124 px. For a 276 px row that is
            // 92 px, leaving 154 px for the name and category.
            int keyWidth = Math.min(width / 3, 124);
            g.text(font, Theme.fit(font, BindingCatalog.name(mapping), width - keyWidth - 30),
                    getX() + 13, getY() + 5, Theme.TEXT, false);
            g.text(font, Theme.fit(font, mapping.getCategory().label().getString(), width - keyWidth - 30),
                    getX() + 13, getY() + 16, Theme.MUTED, false);
            String key = Theme.fit(font, mapping.getTranslatedKeyMessage().getString(), keyWidth - 8);
            g.text(font, key, getRight() - 10 - font.width(key), getY() + 10,
                    status == Theme.BORDER ? Theme.MUTED : status, false);
        }
    }
}
