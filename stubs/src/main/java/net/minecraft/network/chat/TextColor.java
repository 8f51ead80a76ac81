// Stand-in for Minecraft's net.minecraft.network.chat.TextColor: an RGB text colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record TextColor(int value) {

    public static TextColor fromRgb(int rgb) {
        return new TextColor(rgb & 0xFFFFFF);
    }

    public static TextColor fromLegacyFormat(ChatFormatting format) {
        return format.isColor() ? fromRgb(format.getColor()) : null;
    }

    public int getValue() {
        return value;
    }

    /**
     * Names any RGB that matches a legacy colour; Minecraft names only colours built from a legacy
     * format.
     */
    public String serialize() {
        for (ChatFormatting format : ChatFormatting.values()) {
            if (format.isColor() && format.getColor() == value) {
                return format.getName();
            }
        }
        return String.format("#%06X", value);
    }
}
