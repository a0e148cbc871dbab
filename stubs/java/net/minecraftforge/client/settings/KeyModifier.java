// Stand-in for Forge's KeyModifier: the modifier that a key mapping needs held.
package net.minecraftforge.client.settings;

public enum KeyModifier {
    CONTROL, SHIFT, ALT, NONE
}
