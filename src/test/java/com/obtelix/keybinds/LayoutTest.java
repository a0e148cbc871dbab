/*
 * Checks the keyboard geometry and the layouts built on it: each size's keys sit at non-negative
 * positions and together reach exactly the size's width and height, the 60% size swaps keys, key
 * bounds leave a gap, editor pages are counted and clamped, and the keyboard view's unit stays
 * within its limits.
 */
package com.obtelix.keybinds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class LayoutTest {

    /**
     * Returns the key with this id in the size's list, or null when the size has none, which the
     * 60% test relies on.
     */
    private static KeyboardLayout.Key key(KeyboardLayout.Size size, String id) {
        return size.keys().stream().filter(key -> key.id().equals(id)).findFirst().orElse(null);
    }

    @Test
    void eachSizeHoldsItsKeysAndReachesItsEdges() {
        for (KeyboardLayout.Size size : KeyboardLayout.Size.values()) {
            double right = 0, bottom = 0;
            for (KeyboardLayout.Key key : size.keys()) {
                assertTrue(key.x() >= 0 && key.y() >= 0, key.id());
                right = Math.max(right, key.x() + key.width());
                bottom = Math.max(bottom, key.y() + key.height());
            }
            assertEquals(size.width(), right, size.id());
            assertEquals(size.height(), bottom, size.id());
        }
        assertEquals(List.of(104, 84), List.of(KeyboardLayout.Size.FULL.keys().size(),
                KeyboardLayout.Size.SEVENTY_FIVE.keys().size()));
        assertEquals(KeyboardLayout.Size.FULL, KeyboardLayout.Size.fromId("90"));
    }

    @Test
    void sixtyTurnsGraveIntoEscapeAndRightWinIntoAnUnbindableFn() {
        var sixty = KeyboardLayout.Size.SIXTY;
        assertEquals(null, key(sixty, "key.keyboard.grave.accent"));
        assertEquals(null, key(sixty, "key.keyboard.right.win"));
        var escape = key(sixty, "key.keyboard.escape");
        assertEquals(List.of("Esc", 0.0, 0.0), List.of(escape.label(), escape.x(), escape.y()));
        var fn = key(sixty, "studiouskeybinds.fn");
        assertEquals(List.of("Fn", 11.25, 4.0), List.of(fn.label(), fn.x(), fn.y()));
        assertFalse(fn.bindable());
        assertTrue(escape.bindable());
        assertFalse(key(KeyboardLayout.Size.SEVENTY_FIVE, "studiouskeybinds.fn").bindable());
    }

    @Test
    void boundsCutTheGapFromTheRightAndBottom() {
        var f1 = key(KeyboardLayout.Size.FULL, "key.keyboard.f1");
        // F1 sits two units from the left and is one unit wide, so at unit 40 that gives x 80 and
        // a side of 40 less a gap of 3, which is 37.
        assertEquals(new KeyboardLayout.Rect(80, 0, 37, 37), f1.bounds(0, 0, 40));
        // Below unit 22 the gap stays 2.
        assertEquals(new KeyboardLayout.Rect(110, 5, 8, 8), f1.bounds(90, 5, 10));
        var rect = new KeyboardLayout.Rect(0, 0, 10, 10);
        assertTrue(rect.contains(9.9, 0));
        // The right edge is excluded, so a rect 10 wide from 0 holds 9.9 but not 10.
        assertFalse(rect.contains(10, 5));
    }

    @Test
    void editorPagesCoverTheListWithAtLeastOnePage() {
        var layout = EditorLayout.of(700, 476);
        assertEquals(8, layout.rows());
        // At 8 rows a page, 16 actions fill two pages and 17 need a third, yet an empty list still
        // counts as one page.
        assertEquals(List.of(1, 2, 3), List.of(layout.pages(0), layout.pages(16), layout.pages(17)));
        // With 17 actions the last page index is 2, so page 5 drops to 2 and page -1 rises to 0.
        assertEquals(List.of(2, 0), List.of(layout.clampPage(5, 17), layout.clampPage(-1, 17)));
        assertEquals(1, EditorLayout.of(100, 100).rows());
    }

    @Test
    void keyboardViewFitsTheWindowWithUnitsFromOneToForty() {
        var view = KeyboardViewLayout.of(640, 360, KeyboardLayout.Size.FULL);
        assertEquals(600.0 / 23, view.unit(), 1e-9);
        assertTrue(view.panel().x() >= 0 && view.panel().right() <= 640 && view.panel().bottom() <= 360);
        assertEquals(40.0, KeyboardViewLayout.of(4000, 2000, KeyboardLayout.Size.SIXTY).unit());
        // Even a 50 by 100 window gets unit 1, the lowest, and the panel then starts at y 76.
        assertEquals(1.0, KeyboardViewLayout.of(50, 100).unit());
        assertEquals(76, KeyboardViewLayout.of(50, 100).panel().y());
    }
}
