// Stand-in for Minecraft's KeyMapping, with Forge's key modifier: one action and the key bound to it.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.KeyModifier;

public class KeyMapping {
    private final String name;
    private final InputConstants.Key defaultKey;
    private final Category category;
    private InputConstants.Key key;
    private KeyModifier modifier = KeyModifier.NONE;

    /**
     * Unlike Minecraft's, this constructor registers the mapping nowhere.
     */
    public KeyMapping(String name, InputConstants.Key defaultKey, Category category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
        this.key = defaultKey;
    }

    public String getName() {
        return name;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public Category getCategory() {
        return category;
    }

    public KeyModifier getKeyModifier() {
        return modifier;
    }

    /**
     * "Shift + G" with a modifier, else the key's own name.
     */
    public Component getTranslatedKeyMessage() {
        if (modifier == KeyModifier.NONE) {
            return key.getDisplayName();
        }
        String modifierName = modifier.name().charAt(0) + modifier.name().substring(1).toLowerCase(Locale.ROOT);
        return Component.literal(modifierName + " + ").append(key.getDisplayName());
    }

    public boolean isUnbound() {
        return key.equals(InputConstants.UNKNOWN);
    }

    public boolean isDefault() {
        return key.equals(defaultKey) && modifier == KeyModifier.NONE;
    }

    public boolean same(KeyMapping other) {
        return key.equals(other.key) && modifier == other.modifier;
    }

    public String saveString() {
        return key.getName();
    }

    public void setKeyModifierAndCode(KeyModifier modifier, InputConstants.Key key) {
        this.modifier = modifier;
        this.key = key;
    }

    public void setToDefault() {
        setKeyModifierAndCode(KeyModifier.NONE, defaultKey);
    }

    /**
     * The stand-in feeds no game input to mappings, so none is ever held.
     */
    public static void releaseAll() {
    }

    /**
     * The stand-in keeps no key-to-mapping lookup to rebuild.
     */
    public static void resetMapping() {
    }

    public record Category(String id) {
        public Component label() {
            return Component.translatable("key.categories." + id);
        }
    }
}
