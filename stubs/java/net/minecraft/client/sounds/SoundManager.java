// Stand-in for Minecraft's SoundManager, a sound device: this one plays nothing.
package net.minecraft.client.sounds;

public class SoundManager {
}
