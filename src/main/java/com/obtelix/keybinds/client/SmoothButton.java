/*
 * A rounded Button whose hover amount eases toward 1 when it is active and hovered or focused and
 * toward 0 otherwise, using the real seconds between frames, so the fade speed does not depend on
 * frame rate. Each call to extractContents derives border and fill colours from that amount, the
 * selected flag and the active state. onPress records a deadline that extractContents compares
 * against the clock to show a darker pressed fill.
 */
package com.obtelix.keybinds.client;

import com.obtelix.keybinds.Animation;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.network.chat.Component;

/**
 * A rounded button whose hover highlight fades with elapsed real time and
 * which shows a darker fill for a short moment after being pressed.
 *
 * @see Animation
 */
class SmoothButton extends Button {
	boolean selected;
	private double hover;
	private long lastFrame = System.nanoTime();
	private long pressedUntil;

	SmoothButton(int x, int y, int w, int h, Component message, OnPress action) {
		super(x, y, w, h, message, action, DEFAULT_NARRATION);
	}

	@Override
	public void onPress(InputWithModifiers input) {
		// 110_000_000 ns is 110 ms; the pressed fill shows until System.nanoTime passes this
		// value.
		pressedUntil = System.nanoTime() + 110_000_000L;
		super.onPress(input);
	}

	protected void extractContents(GuiGraphicsExtractor g, int mx, int my, float delta) {
		final Font font = Minecraft.getInstance().font;
		final long now = System.nanoTime();
		// The first frame measures time from construction, since lastFrame starts at the creation
		// time.
		hover = Animation.approach(hover, active && isHoveredOrFocused() ? 1.0 : 0, (now - lastFrame) / 1e9);
		lastFrame = now;
		int border = !active ? 0xFF343D48 : selected ? Theme.ACCENT : Theme.mix(Theme.BORDER, Theme.ACCENT, hover);
		int fill = Theme.mix(selected ? 0xFF2B4144 : 0xFF282F3A, 0xFF3B4C56, hover);
		if (!active) fill = 0xFF1B222B;
		// Checked last so the pressed fill overrides both the hover blend and the inactive fill.
		if (now < pressedUntil) {
			fill = 0xFF1B2932;
		}
		// Drawn in order: a shadow 2 px lower, the border, then the fill inset by 1 px, leaving a
		// 1 px border ring.
		Theme.rounded(g, getX(), getY() + 2, width, height, 0x66000000);
		Theme.rounded(g, getX(), getY(), width, height, border);
		Theme.rounded(g, getX() + 1, getY() + 1, width - 2, height - 2, fill);
		Theme.centeredFit(g, font, getMessage().getString(), getX() + width / 2, getY() + height / 2, width - 8,
				active ? Theme.TEXT : 0xFF707D8B);
		if (isFocused()) g.fill(getX() + 4, getBottom() - 3, getRight() - 4, getBottom() - 2, Theme.ACCENT);
	}
}
