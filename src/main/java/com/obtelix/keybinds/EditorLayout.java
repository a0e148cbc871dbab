/*
 * Centres an editor panel capped at 680 by 460 with at least 8 pixels of margin, and counts how
 * many 32-pixel rows fit between header and footer to page a list.
 */
package com.obtelix.keybinds;

public record EditorLayout(KeyboardLayout.Rect panel, int listTop, int rows, int footerY) {

    public static final int ROW_HEIGHT = 32;

    public static EditorLayout of(int width, int height) {
        int panelWidth = Math.min(680, width - 16);
        int panelHeight = Math.min(460, height - 16);
        KeyboardLayout.Rect panel = new KeyboardLayout.Rect((width - panelWidth) / 2, (height - panelHeight) / 2, panelWidth,
                panelHeight);
        int listTop = panel.y() + 84;
        int footerY = panel.bottom() - 92;
        // A 460-pixel panel leaves 460 - 84 - 92 - 4 = 280 pixels, so 8 rows.
        int rows = Math.max(1, (footerY - listTop - 4) / ROW_HEIGHT);
        return new EditorLayout(panel, listTop, rows, footerY);
    }

    public int pages(int count) {
        return Math.max(1, (count + rows - 1) / rows);
    }

    public int clampPage(int page, int count) {
        return Math.clamp(page, 0, pages(count) - 1);
    }
}
