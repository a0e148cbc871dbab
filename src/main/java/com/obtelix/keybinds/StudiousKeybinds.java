package com.obtelix.keybinds;

import net.minecraftforge.fml.common.Mod;

/**
 * Empty entry class; Forge needs it to load this mod id.
 */
@Mod("studiouskeybinds")
public final class StudiousKeybinds {
}
