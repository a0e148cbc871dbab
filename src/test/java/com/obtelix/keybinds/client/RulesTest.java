/*
 * Unit tests for the binding rules the editor uses: BindingCatalog's key lookups, conflict checks,
 * search and rebinding, ModifierInput's turning of key events into a key and modifier choice, and
 * Theme's colour mixing and text fitting.
 */
package com.obtelix.keybinds.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.Font;
import net.minecraft.client.input.KeyEvent;
import net.minecraftforge.client.settings.KeyModifier;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class RulesTest {
    private static final InputConstants.Key A = InputConstants.getKey("key.keyboard.a"),
            B = InputConstants.getKey("key.keyboard.b"), CONTROL = InputConstants.getKey("key.keyboard.left.control");

    /**
     * The given key is also the default key, so the mapping counts as default only while its
     * modifier is NONE.
     */
    private static KeyMapping mapping(String name, InputConstants.Key key, KeyModifier modifier) {
        var mapping = new KeyMapping(name, key, new KeyMapping.Category("test"));
        mapping.setKeyModifierAndCode(modifier, key);
        return mapping;
    }

    @Test
    void catalogFindsKeysConflictsAndSearches() {
        var jump = mapping("jump", A, KeyModifier.NONE);
        var attack = mapping("attack", A, KeyModifier.NONE);
        var shiftA = mapping("crouch", A, KeyModifier.SHIFT);
        var chat = mapping("chat", B, KeyModifier.NONE);
        var free = mapping("free", InputConstants.UNKNOWN, KeyModifier.NONE);
        var idle = mapping("idle", InputConstants.UNKNOWN, KeyModifier.NONE);
        var catalog = new BindingCatalog(new KeyMapping[] {jump, attack, shiftA, chat, free, idle});

        assertEquals(List.of(jump, attack, shiftA), catalog.onKey(A));
        assertTrue(catalog.conflict(jump));
        // jump and attack share A with no modifier and so conflict, crouch has A with SHIFT, and
        // free and idle share the unbound key yet never conflict, which leaves A as the one
        // conflicting key.
        assertFalse(catalog.conflict(shiftA), "another modifier is another binding");
        assertFalse(catalog.conflict(free), "unbound never conflicts");
        assertEquals(1, catalog.conflictKeys());

        // Results come in name order here (attack, crouch, jump) rather than array order, and a
        // blank query matches every action on the key.
        assertEquals(List.of(attack, shiftA, jump), catalog.search(A, true, " "));
        assertEquals(List.of(jump), catalog.search(A, true, "JUM"));
        // With the flag false, every action is searched, not just those on A; "JUM" above shows
        // that case is ignored.
        assertEquals(List.of(chat), catalog.search(A, false, "cha"));
        assertEquals(List.of(shiftA), catalog.search(A, false, "shift"), "the key's text is searched");
        assertEquals(List.of(), catalog.search(InputConstants.UNKNOWN, true, ""), "no tab for unbound actions");
    }

    @Test
    void rebindDropsTheModifierWhenUnbindingOrOnAModifierKey() {
        var mapping = mapping("drop", A, KeyModifier.NONE);
        BindingCatalog.rebind(mapping, B, KeyModifier.SHIFT);
        assertEquals(List.of(B, KeyModifier.SHIFT), List.of(mapping.getKey(), mapping.getKeyModifier()));
        BindingCatalog.rebind(mapping, A);
        assertEquals(KeyModifier.SHIFT, mapping.getKeyModifier(), "a plain rebind keeps the modifier");
        // A modifier key takes no modifier, so left control with CONTROL is kept with NONE;
        // unbinding clears ALT the same way.
        BindingCatalog.rebind(mapping, CONTROL, KeyModifier.CONTROL);
        assertEquals(List.of(CONTROL, KeyModifier.NONE), List.of(mapping.getKey(), mapping.getKeyModifier()));
        BindingCatalog.rebind(mapping, B, KeyModifier.ALT);
        BindingCatalog.rebind(mapping, InputConstants.UNKNOWN, KeyModifier.ALT);
        assertEquals(KeyModifier.NONE, mapping.getKeyModifier());
        assertTrue(mapping.isUnbound());
    }

    @Test
    void modifierInputTurnsPressesAndReleasesIntoChoices() {
        var input = new ModifierInput();
        int shiftAndControl = GLFW.GLFW_MOD_SHIFT | GLFW.GLFW_MOD_CONTROL;
        assertEquals(new ModifierInput.Choice(B, KeyModifier.SHIFT), input.press(new KeyEvent(GLFW.GLFW_KEY_B, shiftAndControl)));

        assertNull(input.press(new KeyEvent(GLFW.GLFW_KEY_LEFT_CONTROL, GLFW.GLFW_MOD_CONTROL)));
        assertNull(input.press(new KeyEvent(GLFW.GLFW_KEY_UNKNOWN, 0)));
        assertNull(input.release(new KeyEvent(GLFW.GLFW_KEY_B, 0)));
        // A modifier pressed alone waits, and only its release yields a choice, with no modifier;
        // releasing a key that is not pending gives null.
        assertEquals(new ModifierInput.Choice(CONTROL, KeyModifier.NONE),
                input.release(new KeyEvent(GLFW.GLFW_KEY_LEFT_CONTROL, 0)));

        input.press(new KeyEvent(GLFW.GLFW_KEY_LEFT_CONTROL, GLFW.GLFW_MOD_CONTROL));
        assertEquals(new ModifierInput.Choice(A, KeyModifier.CONTROL), input.press(new KeyEvent(GLFW.GLFW_KEY_A, GLFW.GLFW_MOD_CONTROL)));
        assertNull(input.release(new KeyEvent(GLFW.GLFW_KEY_LEFT_CONTROL, 0)), "an ordinary key cancels the pending modifier");
        assertFalse(ModifierInput.isModifier(InputConstants.getKey("key.keyboard.left.win")));
        // A mouse button whose number equals GLFW's left shift code is still not a modifier.
        assertFalse(ModifierInput.isModifier(InputConstants.Type.MOUSE.getOrCreate(GLFW.GLFW_KEY_LEFT_SHIFT)));
    }

    @Test
    void themeMixesChannelsAndFitsTextWithAnEllipsis() {
        // Each channel goes halfway from 0x00 to 0xFF and lands on 0x80, and a factor of 7 gives
        // the second colour unchanged.
        assertEquals(0x80808080, Theme.mix(0x00000000, 0xFFFFFFFF, 0.5));
        assertEquals(0xFF102030, Theme.mix(0x00000000, 0xFF102030, 7));
        var font = new Font();
        assertEquals("short", Theme.fit(font, "short", 30));
        // At 6 pixels a character, a width of 30 holds "short" exactly, or four letters plus the
        // ellipsis; at width 2 the ellipsis is kept even though it is wider.
        assertEquals("abcd…", Theme.fit(font, "abcdefghij", 30));
        assertEquals("…", Theme.fit(font, "abcdefghij", 2));
    }
}
