/*
 * Translates a schematic path one slash-separated segment at a time, using keys under KEY_PREFIX.
 * A segment with no key of its own can still match when it ends in a number. In that case the text
 * before the number is looked up and the number is appended. Untranslated and blank segments stay
 * as written, so the slashes are unchanged.
 */
package uk.garsabex.tensa.aeronautics.ui;

import java.util.Locale;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.locale.Language;

/**
 * Localises the segments of Structurize schematic paths, keeping a trailing
 * number of a segment after its translation.
 */
public final class StructurizeNames {
    public static final String KEY_PREFIX = "tensa_aeronautics.structurize.";

    /**
     * Group 1 must end in a non-digit, so group 2 takes every trailing digit: "House 12" splits
     * into "House " and "12", giving the translation of house followed by " 12".
     */
    private static final Pattern TRAILING_NUMBER = Pattern.compile("(.*\\D)(\\d+)");

    private StructurizeNames() {
    }

    public static String translate(String name) {
        Language language = Language.getInstance();
        // has is checked first so a missing key yields null, letting the caller fall back to the
        // original segment.
        return translate(name, key -> language.has(key) ? language.getOrDefault(key) : null);
    }

    public static String translate(String name, Function<String, String> lookup) {
        if (name == null || name.isEmpty()) return name;
        // Limit -1 keeps trailing empty segments, so "a/" and "a//b" keep all their slashes.
        String[] segments = name.split("/", -1);
        StringBuilder out = new StringBuilder(name.length());
        for (int i = 0; i < segments.length; i++) {
            if (i > 0) out.append('/');
            String segment = segments[i];
            String translated = segment.isBlank() ? null : translateSegment(segment, lookup);
            out.append(translated != null ? translated : segment);
        }
        return out.toString();
    }

    private static String translateSegment(String segment, Function<String, String> lookup) {
        String translated = lookup.apply(KEY_PREFIX + key(segment));
        if (translated != null) return translated;
        Matcher numbered = TRAILING_NUMBER.matcher(segment.trim());
        if (!numbered.matches()) return null;
        String base = lookup.apply(KEY_PREFIX + key(numbered.group(1)));
        return base == null ? null : base + " " + numbered.group(2);
    }

    static String key(String segment) {
        return segment.trim().toLowerCase(Locale.ROOT).replace(' ', '_');
    }
}
