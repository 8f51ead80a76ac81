// Stand-in for Minecraft's net.minecraft.client.gui.components.EditBox: a text value with a length limit
// and a responder told of every change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
        }
    }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) {
            responder.accept(value);
        }
    }

    /** Typed text, appended at the end of the value as the cursor would be there. */
    public void insertText(String text) {
        // Unlike Minecraft's EditBox, which drops characters not allowed in chat and replaces any
        // selection, this stub appends the text unfiltered.
        setValue(value + text);
    }

    public String getValue() {
        return value;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public Component getHint() {
        return hint;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }
}
