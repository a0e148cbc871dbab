package com.obtelix.keybinds;

import com.obtelix.keybinds.client.KeyboardScreen;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;

/**
 * Entry class that Forge constructs; it offers the keyboard screen as this mod's config screen.
 */
@Mod("studiouskeybinds")
public final class StudiousKeybinds {

    public StudiousKeybinds() {
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> new KeyboardScreen(parent)));
    }
}
