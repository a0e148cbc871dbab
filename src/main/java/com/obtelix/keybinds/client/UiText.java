/*
 * Builds translatable UI labels under the mod's key prefix, falling back to English text read once
 * from the bundled language file.
 */
package com.obtelix.keybinds.client;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.slf4j.LoggerFactory;

public final class UiText {
	/**
	 * Loaded once at class initialization; stays empty if the file could not be read.
	 */
	private static final Map<String, String> ENGLISH = loadEnglish();

	private UiText() {
	}

	public static MutableComponent tr(final String key, final Object... arguments) {
		final var translationKey = "studiouskeybinds." + key;
		// Fallback order is the bundled English value, then the bare key with underscores as
		// spaces, e.g. "reset_all" becomes "reset all".
		return Component.translatableWithFallback(
				translationKey,
				ENGLISH.getOrDefault(translationKey, key.replace('_', ' ')),
				arguments);
	}

	private static Map<String, String> loadEnglish() {
		try (final var stream = UiText.class.getResourceAsStream("/assets/studiouskeybinds/lang/en_us.json")) {
			if (stream == null) {
				throw new IOException("Bundled English labels are missing");
			}
			try (final var reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
				final var values = new HashMap<String, String>();
				JsonParser.parseReader(reader).getAsJsonObject()
						.entrySet().forEach(entry -> values.put(entry.getKey(), entry.getValue().getAsString()));
				// The immutable copy keeps the shared map from changing after loading.
				return Map.copyOf(values);
			}
		} catch (final IOException | JsonParseException exception) {
			// A read or parse failure only logs, so labels degrade to the key-derived text.
			LoggerFactory.getLogger("studiouskeybinds").warn("Could not read bundled button labels", exception);
			return Map.of();
		}
	}
}
