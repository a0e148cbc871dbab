// Stand-in for Minecraft's Button: runs its action when pressed; subclasses draw it.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;

public abstract class Button extends AbstractWidget {
    public static final CreateNarration DEFAULT_NARRATION = new CreateNarration() {
    };

    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress,
            CreateNarration narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /**
     * Only clicks reach this here, while a focused Minecraft button also presses on Enter or
     * Space.
     */
    public void onPress(InputWithModifiers input) {
        onPress.onPress(this);
    }

    @Override
    protected void onClick(MouseButtonEvent event) {
        onPress(event);
    }

    /**
     * The stand-in's sound device plays nothing.
     */
    public void playDownSound(SoundManager soundManager) {
    }

    public interface OnPress {
        void onPress(Button button);
    }

    /**
     * The stand-in narrates nothing.
     */
    public interface CreateNarration {
    }
}
