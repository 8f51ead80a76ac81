// Stand-in for Minecraft's net.minecraft.client.gui.components.Checkbox: a click flips it and reports the value.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractWidget {
    private boolean selected;
    private final OnValueChange onValueChange;

    private Checkbox(int x, int y, int width, Component message, boolean selected, OnValueChange onValueChange) {
        super(x, y, width, 17, message);
        this.selected = selected;
        this.onValueChange = onValueChange;
    }

    public static Builder builder(Component message, Font font) {
        return new Builder(message, font);
    }

    public boolean selected() {
        return selected;
    }

    public void onPress() {
        selected = !selected;
        onValueChange.onValueChange(this, selected);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress();
    }

    public interface OnValueChange {
        OnValueChange NOP = (box, value) -> {
        };

        void onValueChange(Checkbox checkbox, boolean value);
    }

    public static class Builder {
        private final Component message;
        private final Font font;
        private int x;
        private int y;
        private boolean selected;
        private OnValueChange onValueChange = OnValueChange.NOP;

        Builder(Component message, Font font) {
            this.message = message;
            this.font = font;
        }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder selected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public Builder onValueChange(OnValueChange onValueChange) {
            this.onValueChange = onValueChange;
            return this;
        }

        public Checkbox build() {
            return new Checkbox(x, y, 17 + 4 + font.width(message), message, selected, onValueChange);
        }
    }
}
