/*
 * Answers lookups over a fixed list of key mappings: which mappings a key triggers, which mappings
 * clash, and a name-sorted text search. Static helpers rebind or reset one mapping, then release
 * all keys and rebuild the key lookup. The save variants also write the game options to disk.
 */
package com.obtelix.keybinds.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.KeyModifier;

public final class BindingCatalog {

    private final List<KeyMapping> mappings;

    public BindingCatalog(KeyMapping[] mappings) {
        this.mappings = List.copyOf(Arrays.asList(mappings));
    }

    public List<KeyMapping> onKey(InputConstants.Key key) {
        return mappings.stream()
                .filter(mapping -> !mapping.isUnbound() && mapping.getKey().equals(key))
                .toList();
    }

    /**
     * A mapping conflicts when it is bound and some other bound mapping reports the same key
     * through same. An unbound mapping never conflicts.
     */
    public boolean conflict(KeyMapping mapping) {
        return !mapping.isUnbound()
                && mappings.stream().anyMatch(other -> other != mapping && !other.isUnbound() && mapping.same(other));
    }

    /**
     * Counts clashing keys rather than mappings, so two conflicting mappings on one key give 1.
     */
    public long conflictKeys() {
        return mappings.stream().filter(this::conflict).map(KeyMapping::saveString).distinct().count();
    }

    /**
     * With onlyThisKey, unbound mappings and those on other keys are dropped. The query then
     * matches, case-insensitively, against the name, category, key text and raw name joined
     * together.
     */
    public List<KeyMapping> search(InputConstants.Key key, boolean onlyThisKey, String query) {
        String needle = query.strip().toLowerCase(Locale.ROOT);
        return mappings.stream()
                .filter(mapping -> !onlyThisKey || !mapping.isUnbound() && mapping.getKey().equals(key))
                .filter(mapping -> (name(mapping) + " " + mapping.getCategory().label().getString() + " "
                        + mapping.getTranslatedKeyMessage().getString() + " " + mapping.getName())
                        .toLowerCase(Locale.ROOT).contains(needle))
                .sorted(Comparator.comparing(BindingCatalog::name, String.CASE_INSENSITIVE_ORDER))
                .toList();
    }

    public static String name(KeyMapping mapping) {
        return Component.translatable(mapping.getName()).getString();
    }

    public static void rebind(KeyMapping mapping, InputConstants.Key key) {
        rebind(mapping, key, mapping.getKeyModifier());
    }

    public static void rebind(KeyMapping mapping, InputConstants.Key key, KeyModifier modifier) {
        // Unbinding, or binding a key that ModifierInput treats as a modifier, clears the
        // modifier.
        KeyModifier appliedModifier = key.equals(InputConstants.UNKNOWN) || ModifierInput.isModifier(key)
                ? KeyModifier.NONE
                : modifier;
        mapping.setKeyModifierAndCode(appliedModifier, key);
        refreshMappings();
    }

    public static void reset(KeyMapping mapping) {
        mapping.setToDefault();
        refreshMappings();
    }

    private static void refreshMappings() {
        // Releases every held mapping before rebuilding the lookup, so none stays pressed under
        // its old key.
        KeyMapping.releaseAll();
        KeyMapping.resetMapping();
    }

    /**
     * Saves the options after rebinding so the new binding persists.
     */
    static void save(KeyMapping mapping, InputConstants.Key key) {
        rebind(mapping, key);
        Minecraft.getInstance().options.save();
    }

    static void save(KeyMapping mapping, InputConstants.Key key, KeyModifier modifier) {
        rebind(mapping, key, modifier);
        Minecraft.getInstance().options.save();
    }

    static void saveDefault(KeyMapping mapping) {
        reset(mapping);
        Minecraft.getInstance().options.save();
    }
}
