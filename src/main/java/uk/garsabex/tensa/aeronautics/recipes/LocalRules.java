/*
 * Keeps a list of rule objects in one JSON file under a `rules` array and lets callers list,
 * append or remove them. Each change reads the current file through `list`, edits that list in
 * memory and rewrites the whole file through `write`. The methods are synchronized on the
 * instance, so changes through one instance never interleave their read-modify-write. `add` runs
 * the stamped rule through `RecipeRules.parse` before anything is read or written, so if that
 * parse throws, the file stays as it was.
 */
package uk.garsabex.tensa.aeronautics.recipes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The local rules store: add/list/remove. All writes go through a temp file plus an atomic
 * move, so a reader never sees a torn file.
 */
public final class LocalRules {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private final Path file;

    public LocalRules(Path file) {
        this.file = file;
    }

    public Path file() {
        return file;
    }

    /** A rule JSON object for {@code action} + single-key match plus an attached reason. */
    public static JsonObject rule(String action, String key, String value, String reason) {
        JsonObject match = new JsonObject();
        match.addProperty(key, value);
        JsonObject out = new JsonObject();
        out.addProperty("action", action);
        out.add("match", match);
        out.addProperty("reason", reason);
        return out;
    }

    public synchronized List<JsonObject> list() {
        List<JsonObject> rules = new ArrayList<>();
        // A missing file simply means no rules; the first `add` creates it.
        if (!Files.exists(file)) return rules;
        try {
            JsonElement root = JsonParser.parseString(Files.readString(file));
            // A root that is not an object, or has no `rules` array, reads as an empty list;
            // malformed JSON is not caught here and propagates from the parser.
            JsonElement list = root.isJsonObject() ? root.getAsJsonObject().get("rules") : null;
            if (list != null && list.isJsonArray()) {
                list.getAsJsonArray().forEach(e -> rules.add(e.getAsJsonObject()));
            }
        } catch (IOException exc) {
            throw new UncheckedIOException("Cannot read " + file, exc);
        }
        return rules;
    }

    /** Append a rule (validated by the rule parser, attribution attached); returns the total count. */
    public synchronized int add(JsonObject rule, String by, String at) {
        // Stamps a copy so the caller's object does not gain `by` and `at`.
        JsonObject stamped = rule.deepCopy();
        stamped.addProperty("by", by);
        stamped.addProperty("at", at);

        // Reuse the runtime parser as the validator.
        JsonObject probe = new JsonObject();
        JsonArray one = new JsonArray();
        one.add(stamped);
        probe.add("rules", one);
        // Wraps the stamped rule, attribution included, in the same `{"rules":[...]}` shape the
        // store file has, so it is validated exactly as it will later be read.
        RecipeRules.parse(probe.toString());

        List<JsonObject> rules = list();
        rules.add(stamped);
        write(rules);
        // The count includes the new rule, so it equals the 1-based number `remove` would take for
        // it.
        return rules.size();
    }

    /** Remove by 1-based index (as listed); returns the removed rule. */
    public synchronized JsonObject remove(int number) {
        List<JsonObject> rules = list();
        // With three rules, only 1 to 3 are accepted; 0 or 4 throws before any write, leaving the
        // file unchanged.
        if (number < 1 || number > rules.size()) {
            throw new IllegalArgumentException("no local rule #" + number + " (there are " + rules.size() + ")");
        }
        JsonObject removed = rules.remove(number - 1);
        write(rules);
        return removed;
    }

    private void write(List<JsonObject> rules) {
        JsonObject root = new JsonObject();
        // The note is rewritten on every save; `list` reads only `rules`, so the note never turns
        // into a rule.
        root.addProperty("note",
                "Written by /aerotensa recipe commands; evaluated after recipes.json. "
                        + "Promote rules into the pack's recipes.json by review.");
        JsonArray list = new JsonArray();
        rules.forEach(list::add);
        root.add("rules", list);

        try {
            // The parent directory is created on the first write.
            Files.createDirectories(file.getParent());
            // The temp file sits next to the target so the move stays within one directory, which
            // an atomic move needs.
            Path temp = file.resolveSibling(file.getFileName() + ".tmp");
            Files.writeString(temp, GSON.toJson(root) + "\n");
            Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException exc) {
            throw new UncheckedIOException("Cannot write " + file, exc);
        }
    }
}
