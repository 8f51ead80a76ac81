// Stand-in for Minecraft's net.minecraft.nbt.StringTag: an NBT string, written quoted in SNBT.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String value;

    private StringTag(String value) {
        this.value = value;
    }

    public static StringTag valueOf(String value) {
        return new StringTag(value);
    }

    @Override
    public byte getId() {
        return TAG_STRING;
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public String getAsString() {
        return value;
    }

    /** Quotes with " unless the text holds " and no ', escaping backslashes and the quote. */
    public static String quoteAndEscape(String text) {
        // Minecraft picks the quote opposite the first quote character it meets, so for a"b'c it
        // uses ' where this uses ".
        char quote = text.indexOf('"') >= 0 && text.indexOf('\'') < 0 ? '\'' : '"';
        StringBuilder out = new StringBuilder().append(quote);
        for (char c : text.toCharArray()) {
            if (c == '\\' || c == quote) out.append('\\');
            out.append(c);
        }
        return out.append(quote).toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringTag s && s.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return quoteAndEscape(value);
    }
}
