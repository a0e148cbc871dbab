// Stand-in for Forge's FMLPaths: folders inside the game folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;

public enum FMLPaths {
    CONFIGDIR("config");

    private final String folder;

    FMLPaths(String folder) {
        this.folder = folder;
    }

    public Path get() {
        return Minecraft.getInstance().gameDirectory.resolve(folder);
    }
}
