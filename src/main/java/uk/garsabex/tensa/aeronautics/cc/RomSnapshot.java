/*
 * An immutable pairing of resource ids to lowercase hex SHA-1 hashes. It can diff itself against a
 * later snapshot and map ids onto ComputerCraft rom mount paths.
 */
package uk.garsabex.tensa.aeronautics.cc;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public record RomSnapshot(Map<String, String> files) {

    public record Changes(List<String> added, List<String> removed, List<String> changed) {
        public int count() { return added.size() + removed.size() + changed.size(); }
    }

    /**
     * The receiver is the "before" snapshot. For example, diffing before {a:1, b:2} against after
     * {b:3, c:4} gives added [c], removed [a], changed [b], and count 3. Each list is sorted.
     */
    public Changes diff(RomSnapshot after) {
        return new Changes(
                after.files.keySet().stream()
                        .filter(id -> !files.containsKey(id)).sorted().toList(),
                files.keySet().stream()
                        .filter(id -> !after.files.containsKey(id)).sorted().toList(),
                files.keySet().stream()
                        .filter(after.files::containsKey)
                        .filter(id -> !Objects.equals(files.get(id), after.files.get(id)))
                        .sorted().toList());
    }

    /** Maps a "computercraft:lua/rom/..." id onto the path inside the rom mount, or null for other ids. */
    public static String romPath(String id) {
        // For example, "computercraft:lua/rom/apis/x.lua" maps to "apis/x.lua".
        return id.startsWith(ROM_PREFIX) ? id.substring(ROM_PREFIX.length()) : null;
    }

    public static String sha1(byte[] bytes) {
        try {
            // This produces 40 lowercase hex characters for any input, including an empty array.
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(bytes));
        } catch (NoSuchAlgorithmException exc) {
            // Every Java platform is required to provide SHA-1, so this path is treated as an
            // unchecked state error.
            throw new IllegalStateException(exc);
        }
    }

    private static final String ROM_PREFIX = "computercraft:lua/rom/";
}
