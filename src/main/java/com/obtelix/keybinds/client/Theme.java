/*
 * Static colours and drawing helpers for the keybind screens. rounded fakes rounded corners with
 * overlapping fills, and panel layers it into shadow, border, dark body and a top highlight. mix
 * blends colours per channel, as SmoothButton does for hover fades. fit and centeredFit keep text
 * within a width, by truncating with an ellipsis or by scaling down.
 */
package com.obtelix.keybinds.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.MutableComponent;

/**
 * Shared colours, translation helper and drawing helpers for the keybind
 * screens.
 */
final class Theme {
	static MutableComponent tr(String path, Object... args) {
		return UiText.tr(path, args);
	}

	static final int TEXT = 0xFFF1F5F7, MUTED = 0xFFA7B1BE, ACCENT = 0xFF99DED3,
			GREEN = 0xFF71D69A, RED = 0xFFF27D89, BORDER = 0xFF46515F;

	static void rounded(GuiGraphicsExtractor g, int x, int y, int w, int h, int color) {
		// Below 5 px the stepped corners would eat the shape, so a plain rectangle is drawn.
		if (w < 5 || h < 5) {
			g.fill(x, y, x + w, y + h, color);
			return;
		}
		// Three fills inset 2/0, 1/1 and 0/2 px leave each corner cut by a two-step staircase.
		g.fill(x + 2, y, x + w - 2, y + h, color);
		g.fill(x + 1, y + 1, x + w - 1, y + h - 1, color);
		g.fill(x, y + 2, x + w, y + h - 2, color);
	}

	static void panel(GuiGraphicsExtractor g, int x, int y, int w, int h) {
		rounded(g, x, y + 3, w, h, 0x85000000);
		rounded(g, x, y, w, h, BORDER);
		rounded(g, x + 1, y + 1, w - 2, h - 2, 0xFF171D25);
		g.fill(x + 7, y + 1, x + w - 7, y + 2, 0xFF566170);
	}

	static int mix(int a, int b, double delta) {
		// Clamping keeps each channel between a and b, so it stays within 0..255; e.g. channels 0
		// and 100 at 0.5 give 50.
		final double part = Math.clamp(delta, 0, 1);
		int result = 0;
		for(final int shift : new int[] {24, 16, 8, 0}) {
			final int av = (a >>> shift) & 0xFF, bv = (b >>> shift) & 0xFF;
			result |= ((int) Math.round(av + (bv - av) * part)) << shift;
		}
		return result;
	}

	static String fit(Font font, String text, int width) {
		if(font.width(text) <= width) return text;
		// Room for the ellipsis is reserved first, and Math.max stops the width going negative
		// when it is narrower than "…".
		return font.plainSubstrByWidth(text, Math.max(0, width - font.width("…"))) + "…";
	}

	static void centeredFit(GuiGraphicsExtractor g, Font font, String text, int cx, int cy,
							int width, int color) {
		// The scale never exceeds 1, so text only shrinks; e.g. 100 px of text in width 50 gives
		// 0.5. Math.max avoids dividing by zero for empty text.
		final float scale = (float) Math.min(1, (double) Math.max(1, width) / Math.max(1, font.width(text)));
		final var pose = g.pose();
		pose.pushMatrix();
		pose.translate(cx, cy);
		pose.scale(scale, scale);
		// Drawn around the origin after translating, so scaling shrinks the text toward its
		// centre.
		g.text(font, text, -font.width(text) / 2, -font.lineHeight / 2, color, false);
		pose.popMatrix();
	}
}
