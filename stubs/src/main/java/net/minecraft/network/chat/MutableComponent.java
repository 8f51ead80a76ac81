// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: a component with siblings and a style.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    public static MutableComponent create(ComponentContents contents) {
        return new MutableComponent(contents);
    }

    @Override
    public ComponentContents getContents() {
        return contents;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(ownText());
        for (Component sibling : siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    private String ownText() {
        if (contents instanceof PlainTextContents plain) {
            return plain.text();
        }
        if (contents instanceof TranslatableContents translatable) {
            Language language = Language.getInstance();
            String key = translatable.getKey();
            String template = translatable.getFallback() != null
                    ? language.getOrDefault(key, translatable.getFallback()) : language.getOrDefault(key);
            return format(template, translatable.getArgs());
        }
        return "";
    }

    /** Fills %s, %n$s and %% as Minecraft's translatable contents do; a bad template is shown as is. */
    private static String format(String template, Object[] args) {
        Matcher matcher = FORMAT.matcher(template);
        StringBuilder out = new StringBuilder();
        int next = 0;
        int last = 0;
        while (matcher.find()) {
            out.append(template, last, matcher.start());
            last = matcher.end();
            String type = matcher.group(2);
            if ("%".equals(type) && matcher.group(1) == null) {
                out.append('%');
                continue;
            }
            if (!"s".equals(type)) {
                return template;
            }
            int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
            if (index < 0 || index >= args.length) {
                return template;
            }
            Object arg = args[index];
            out.append(arg instanceof Component component ? component.getString() : String.valueOf(arg));
        }
        out.append(template.substring(last));
        return out.toString();
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    /**
     * Replaces the whole style here; Minecraft's withStyle(Style) merges the given style over the
     * current one, so fields it leaves unset keep their old values.
     */
    public MutableComponent withStyle(Style style) {
        return setStyle(style);
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        return setStyle(style.applyFormats(formats));
    }

    public MutableComponent withStyle(ChatFormatting format) {
        return setStyle(style.applyFormat(format));
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(contents);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof MutableComponent that && contents.equals(that.contents)
                && siblings.equals(that.siblings) && style.equals(that.style);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contents, siblings, style);
    }

    /**
     * Gives only the resolved text here; Minecraft's toString describes the structure instead,
     * showing the contents, siblings and style.
     */
    @Override
    public String toString() {
        return getString();
    }
}
