// Stand-in for Minecraft's net.minecraft.network.chat.Style: colour and bold/italic/... flags of a component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Flags are plain booleans here, so unset and false are the same. Minecraft keeps nullable flags
 * that inherit from a parent style, plus click, hover, insertion and font fields.
 */
public record Style(TextColor color, boolean bold, boolean italic, boolean underlined, boolean strikethrough,
                    boolean obfuscated) {
    public static final Style EMPTY = new Style(null, false, false, false, false, false);

    public TextColor getColor() {
        return color;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public boolean isStrikethrough() {
        return strikethrough;
    }

    public boolean isObfuscated() {
        return obfuscated;
    }

    public boolean isEmpty() {
        return equals(EMPTY);
    }

    public Style withColor(ChatFormatting format) {
        return new Style(TextColor.fromLegacyFormat(format), bold, italic, underlined, strikethrough, obfuscated);
    }

    public Style applyFormat(ChatFormatting format) {
        return switch (format) {
            case BOLD -> new Style(color, true, italic, underlined, strikethrough, obfuscated);
            case ITALIC -> new Style(color, bold, true, underlined, strikethrough, obfuscated);
            case UNDERLINE -> new Style(color, bold, italic, true, strikethrough, obfuscated);
            case STRIKETHROUGH -> new Style(color, bold, italic, underlined, true, obfuscated);
            case OBFUSCATED -> new Style(color, bold, italic, underlined, strikethrough, true);
            case RESET -> EMPTY;
            default -> withColor(format);
        };
    }

    public Style applyFormats(ChatFormatting... formats) {
        Style style = this;
        for (ChatFormatting format : formats) {
            style = style.applyFormat(format);
        }
        return style;
    }
}
