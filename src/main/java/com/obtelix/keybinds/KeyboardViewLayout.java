/*
 * Fits a keyboard Size on screen using the largest unit that fits width minus 40 and height minus
 * 165, clamped to between 1 and 40 pixels. The panel adds 10 pixels of padding around the keys.
 */
package com.obtelix.keybinds;

public record KeyboardViewLayout(KeyboardLayout.Rect panel, int keyX, int keyY, double unit) {

    public static KeyboardViewLayout of(int width, int height) {
        return of(width, height, KeyboardLayout.Size.FULL);
    }

    public static KeyboardViewLayout of(int width, int height, KeyboardLayout.Size size) {
        double availableWidth = width - 40.0;
        double availableHeight = height - 165.0;
        double unit = Math.max(1.0, Math.min(40.0, Math.min(availableWidth / size.width(), availableHeight / size.height())));
        int keyboardWidth = (int) Math.ceil(size.width() * unit);
        int keyboardHeight = (int) Math.ceil(size.height() * unit);
        int panelWidth = keyboardWidth + 20;
        int panelHeight = keyboardHeight + 20;

        int panelX = (width - panelWidth) / 2;
        // The panel sits at least 76 pixels down and is centred in the space beneath.
        int panelY = 76 + Math.max(0, (height - 145 - panelHeight) / 2);
        return new KeyboardViewLayout(new KeyboardLayout.Rect(panelX, panelY, panelWidth, panelHeight),
                panelX + 10, panelY + 10, unit);
    }
}
