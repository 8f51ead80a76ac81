/*
 * Finds a displayed coordinate line and turns it into a space-separated X Y Z string for the
 * clipboard.
 */
package uk.garsabex.tensa.aeronautics.ui;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class XaeroCoordinates {
    private static final Pattern LINE = Pattern.compile(
            "X: (-?\\d+), (?:Y: (-?\\d+|~), )?Z: (-?\\d+)"
    );

    private XaeroCoordinates() {}

    public static String clipboardText(String displayedLine) {
        Matcher matcher = LINE.matcher(displayedLine.strip());
        if (!matcher.matches()) return null;
        // The Y part is optional, so "X: 5, Z: -3" gives "5 ~ -3".
        String y = matcher.group(2) == null ? "~" : matcher.group(2);
        return matcher.group(1) + " " + y + " " + matcher.group(3);
    }

    public static int coordinatesLine(List<String> plain) {
        for (int i = 0; i < plain.size(); i++) {
            // The first line whose stripped text matches wins, and -1 is returned when none match.
            if (clipboardText(plain.get(i)) != null) return i;
        }
        return -1;
    }
}
