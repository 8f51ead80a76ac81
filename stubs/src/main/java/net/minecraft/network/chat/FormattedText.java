// Stand-in for Minecraft's net.minecraft.network.chat.FormattedText: text that can be shown.
package net.minecraft.network.chat;

public interface FormattedText {
    FormattedText EMPTY = () -> "";

    String getString();

    static FormattedText of(String text) {
        return () -> text;
    }
}
