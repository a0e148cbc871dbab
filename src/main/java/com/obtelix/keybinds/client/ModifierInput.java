package com.obtelix.keybinds.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.KeyEvent;
import net.minecraftforge.client.settings.KeyModifier;

/**
 * Turns key presses and releases into key choices.
 *
 * <p>
 * A modifier key pressed on its own is held back until it is released again,
 * so that Control, Alt and Shift can be chosen as a key by themselves.
 *
 * @see KeyModifier
 */
final class ModifierInput {
	/**
	 * A chosen key together with its modifier.
	 *
	 * @param key The chosen key.
	 * @param modifier The selected modifier.
	 */
	record Choice(InputConstants.Key key, KeyModifier modifier) {}

	private InputConstants.Key pending;

	/**
	 * Remembers a modifier press and otherwise records the pressed key with any
	 * modifier already held.
	 *
	 * @param event The key press.
	 * @return The pressed key with any held modifier, or {@code null} for an
	 *         unknown key or a press of a modifier.
	 */
	Choice press(KeyEvent event) {
		final var key = InputConstants.getKey(event);
		// An unknown key leaves any pending modifier untouched, so a later release of that
		// modifier still completes it.
		if (key.equals(InputConstants.UNKNOWN)) return null;
		// Only one modifier is remembered; pressing a second replaces the first, so only the last
		// one pressed can complete on release.
		if (isModifier(key)) {
			pending = key;
			return null;
		}
		// Any ordinary key cancels the pending modifier, so releasing Control after Control+A
		// yields nothing more.
		pending = null;
		return new Choice(key, modifier(event));
	}

	/**
	 * Completes a modifier that was pressed and released on its own.
	 *
	 * @param event The key release.
	 * @return The released modifier bound to {@link KeyModifier#NONE} when it is
	 *         the pending modifier, otherwise {@code null}.
	 */
	Choice release(KeyEvent event) {
		final var key = InputConstants.getKey(event);
		// Releases of any other key, or with nothing pending, are ignored; a null pending never
		// equals a real key.
		if (!key.equals(pending)) return null;
		pending = null;
		return new Choice(key, KeyModifier.NONE);
	}

	/**
	 * Determines whether a keyboard key is a modifier key.
	 *
	 * @param key The key.
	 * @return {@code true} for Control, Shift, or Alt on either side.
	 */
	static boolean isModifier(InputConstants.Key key) {
		if(key.getType() != InputConstants.Type.KEYBOARD) return false;
		return switch(key.getValue()) {
			// These are GLFW codes for left and right Control, Shift and Alt; the Super keys are
			// left out.
			case 340, 341, 342, 344, 345, 346 -> true;
			default -> false;
		};
	}

	/**
	 * Determines which modifier the event already has.
	 *
	 * @param event The key press or release.
	 * @return The first held modifier among Shift, Control and Alt, or
	 *         {@link KeyModifier#NONE}.
	 */
	static KeyModifier modifier(InputWithModifiers event) {
		// With several modifiers held only one is kept, Shift first, so Shift+Control+A becomes
		// Shift+A.
		if (event.hasShiftDown()) return KeyModifier.SHIFT;
		if (event.hasControlDown()) return KeyModifier.CONTROL;
		if (event.hasAltDown()) return KeyModifier.ALT;
		return KeyModifier.NONE;
	}
}
