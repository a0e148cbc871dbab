// Stand-in for Minecraft's AbstractWidget: a rectangle on a screen with a message, a tooltip and focus.
package net.minecraft.client.gui.components;

import java.time.Duration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int width, height;
    public boolean active = true, visible = true;
    private int x, y;
    private boolean focused, hovered;
    private Component message;
    private Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getRight() {
        return x + width;
    }

    public int getBottom() {
        return y + height;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * A frame of the stand-in is drawn after the mouse has rested, so every delay has passed.
     */
    public void setTooltipDelay(Duration delay) {
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isHoveredOrFocused() {
        return hovered || focused;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseY >= y && mouseX < getRight() && mouseY < getBottom();
    }

    /**
     * Hovering shows the tooltip, even on an inactive widget.
     */
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        if (!visible) {
            return;
        }
        hovered = isMouseOver(mouseX, mouseY);
        extractContents(g, mouseX, mouseY, delta);
        if (hovered && tooltip != null) {
            g.setTooltipForNextFrame(Minecraft.getInstance().font, tooltip.message(), mouseX, mouseY);
        }
    }

    protected abstract void extractContents(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta);

    /**
     * Only an active widget under the cursor takes a left click.
     */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // No down sound plays before onClick here, while Minecraft's widget plays its click sound
        // first.
        if (!active || event.button() != 0 || !isMouseOver(event.x(), event.y())) {
            return false;
        }
        onClick(event);
        return true;
    }

    protected void onClick(MouseButtonEvent event) {
    }

    public boolean keyPressed(KeyEvent event) {
        return false;
    }

    public boolean charTyped(CharacterEvent event) {
        return false;
    }
}
