package uk.garsabex.tensa.aeronautics.recipes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** A parsed {@code recipes.json}: rules matched against recipe files, rules
 *  matched against items for the viewer, tag additions and generators. Grammar
 *  errors fail the whole load. Rules are numbered in file order, and for both
 *  recipes and items the last matching rule wins.
 *
 *  <p>Match keys, by action:
 *  <ul>
 *    <li>disable / enable — {@code id}, {@code mod}, {@code type}, {@code output},
 *        any subset, each a glob or list of globs. All keys must match.</li>
 *    <li>hide / show — {@code item}, an item-id glob or list of globs.</li>
 *    <li>tag — {@code registry} and {@code tag} name the tag, {@code values} lists
 *        elements or nested tags; {@code #} marks a tag reference.</li>
 *    <li>add — {@code stacks} is a list of item ids appended to the viewer.</li>
 *    <li>generate — {@code generator} names one of the copper generators.</li>
 *  </ul> */
public final class RecipeRules {

    /**
     * TAG, ADD and GENERATE answer false to both forRecipes and forItems, so filter and viewer
     * ignore them.
     */
    public enum Action {
        DISABLE, ENABLE, HIDE, SHOW, ADD, TAG, GENERATE;
        boolean forRecipes() { return this == DISABLE || this == ENABLE; }
        boolean forItems() { return this == HIDE || this == SHOW; }
    }

    /** Runtime rules: hidden ids, added stacks, and item rules that matched no item. */
    public record ViewerList(List<String> hidden, List<String> added, List<String> unmatched) {}

    /**
     * One tag's configured additions, resolved against the registry.
     *
     * @param tag      tag id, without {@code #}
     * @param elements element ids to add: explicit ids first, then glob matches.
     * @param tags     tag references to nest, without {@code #}.
     * @param problems explicit ids that are not registered and globs that
     *                 matched nothing.
     * @param reason copied from the rule.
     */
    public record TagAddition(String tag, List<String> elements, List<String> tags,
                              List<String> problems, String reason) {}

    /**
     * Must list the same names as the switch in RecipeFilter.apply.
     */
    private static final Set<String> GENERATORS = Set.of(
        "copper_oxidation", "copper_waxing", "copper_unwaxing");

    private static final Set<String> MATCH_KEYS = Set.of("id", "mod", "type", "output");
    private static final Set<String> ITEM_KEYS = Set.of("item");

    /**
     * In file order. After loadAll, the pack's rules come first and the local rules after them.
     */
    private final List<Rule> rules;

    /**
     * One rule. Only the fields its action uses are populated. {@code reason}
     * is mandatory.
     *
     * @param match {@code disable}/{@code enable}: keys {@code id}, {@code mod},
     *              {@code type}, {@code output}. {@code hide}/{@code show}: one key, {@code item}.
     */
    private record Rule(int number, Action action, Map<String, List<Pattern>> match,
                        List<String> stacks, String registry, String tag,
                        String description, String reason, boolean optional) {

        /**
         * Only item rules reach here. Parsing guarantees their match map is non-empty and uses
         * only the item key, so get("item") is present.
         */
        boolean matchesItem(String itemId) {
            return match.get("item").stream().anyMatch(p -> p.matcher(itemId).matches());
        }

        /** @param recipeId the recipe's id as the loader assigned it. */
        boolean matches(String recipeId, JsonElement body) {
            // Keys combine with AND. Within one key, any glob matching any candidate is enough.
            for (var entry : match.entrySet()) {
                // Only `type` and `output` read the recipe body.
                List<String> candidates = switch (entry.getKey()) {
                    case "id" -> List.of(recipeId);
                    // A missing type gives "", which only a glob like "*" matches.
                    case "type" -> List.of(typeOf(body));
                    // The text before the first colon: "create:foo" gives "create". An id with no
                    // colon gives "".
                    case "mod" -> List.of(recipeId.substring(0, Math.max(recipeId.indexOf(':'), 0)));
                    // A body with no readable outputs gives no candidates, so an output key then
                    // never matches.
                    default -> RecipeOutputs.of(body); // "output"
                };
                if (entry.getValue().stream().noneMatch(
                        p -> candidates.stream().anyMatch(c -> p.matcher(c).matches()))) {
                    return false;
                }
            }
            return true;
        }
    }

    private RecipeRules(List<Rule> rules) { this.rules = rules; }

    public int size() {
        return rules.size();
    }

    /** Both files, combined. The local rules come after the pack's, so one of
     *  them wins when both match. */
    public static RecipeRules loadAll(Path dir) {
        // A failure in either file aborts the whole combined load.
        RecipeRules pack = load(dir.resolve("recipes.json"));
        RecipeRules local = load(dir.resolve("recipes.local.json"));
        List<Rule> all = new ArrayList<>(pack.rules);
        // Local rules keep their own file-local numbers, so numbers can repeat. The "local "
        // prefix tells them apart in messages.
        local.rules.forEach(r -> all.add(new Rule(
            r.number(), r.action(), r.match(), r.stacks(), r.registry(), r.tag(),
            "local " + r.description(), r.reason(), r.optional())));
        return new RecipeRules(List.copyOf(all));
    }

    /** Loads both files. A bad file reports its error and keeps the last good
     *  load serving (an empty rule set if there was none). */
    public static RecipeRules loadLastGood(Path dir, Consumer<String> onError) {
        try {
            // Replaced only on success. The field is shared by RecipeFilter and TagRuleHook.
            lastGood = loadAll(dir);
        } catch (RuntimeException e) {
            onError.accept(e.getMessage());
            // The first failure with no earlier good load serves an empty set. Later successes
            // replace it.
            if (lastGood == null) {
                lastGood = new RecipeRules(List.of());
            }
        }
        return lastGood;
    }

    private static volatile RecipeRules lastGood;

    public static RecipeRules load(Path file) {
        // A missing file is an empty rule set, not an error.
        if (!Files.exists(file)) {
            return new RecipeRules(List.of());
        }
        try {
            return parse(Files.readString(file));
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + file, e);
        }
    }

    public static RecipeRules parse(String json) {
        JsonElement root;
        try {
            root = JsonParser.parseString(json);
        } catch (JsonParseException e) {
            // Rethrown as an IllegalArgumentException so loadLastGood's RuntimeException catch
            // reports the message.
            throw new IllegalArgumentException("not valid JSON: " + e.getMessage(), e);
        }
        if (!root.isJsonObject()) {
            throw new IllegalArgumentException("the top level must be an object with a \"rules\" list");
        }
        JsonElement list = root.getAsJsonObject().get("rules");
        if (list == null) {
            // An absent list is an empty rule set, not an error.
            return new RecipeRules(List.of());
        }
        if (!list.isJsonArray()) {
            throw new IllegalArgumentException("\"rules\" must be a list");
        }
        List<Rule> rules = new ArrayList<>();
        for (JsonElement element : list.getAsJsonArray()) {
            // Rules are numbered from 1 in list order.
            rules.add(rule(rules.size() + 1, element));
        }
        return new RecipeRules(List.copyOf(rules));
    }

    private static Rule rule(int number, JsonElement element) {
        if (!element.isJsonObject()) {
            throw new IllegalArgumentException("rule #" + number + " must be an object");
        }
        JsonObject object = element.getAsJsonObject();
        String actionName = string(object, "action", number);
        Action action;
        try {
            // Case-insensitive, so "Disable" and "DISABLE" both work.
            action = Action.valueOf(actionName.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("rule #" + number + ": unknown action \"" + actionName
                + "\" (disable, enable, hide, show, add)");
        }
        String reason = string(object, "reason", number);
        if (reason.isBlank()) {
            throw new IllegalArgumentException("rule #" + number + ": every rule needs a reason");
        }
        // Optional rules are not reported when they match nothing.
        boolean optional = object.has("optional") && object.get("optional").getAsBoolean();

        if (action == Action.ADD) {
            JsonElement stacks = object.get("stacks");
            if (stacks == null) {
                throw new IllegalArgumentException("rule #" + number + ": \"add\" needs a \"stacks\" list");
            }
            List<String> ids = globs(stacks, number);
            // Stacks go through globs() only for the string-or-list shape. They are used as plain
            // ids. The description reads like "#3 add [a:b]".
            return new Rule(number, action, Map.of(), ids, null, null, "#" + number + " add " + ids, reason, optional);
        }
        if (action == Action.GENERATE) {
            String generator = string(object, "generator", number);
            if (!GENERATORS.contains(generator)) {
                throw new IllegalArgumentException("rule #" + number + ": unknown generator \""
                    + generator + "\" " + new TreeSet<>(GENERATORS));
            }
            // The generator's name is kept in the rule's tag field, its items in stacks.
            List<String> items = object.has("items") ? globs(object.get("items"), number) : List.of();
            // Only copper_unwaxing requires items. The other generators take none.
            if (generator.equals("copper_unwaxing") && items.isEmpty()) {
                throw new IllegalArgumentException("rule #" + number
                    + ": copper_unwaxing needs an \"items\" list (waxed base ids)");
            }
            // The tag field carries the generator's name, and generators() reads it back from
            // there.
            return new Rule(number, action, Map.of(), items, null, generator,
                "#" + number + " generate " + generator, reason, optional);
        }
        if (action == Action.TAG) {
            String registry = string(object, "registry", number);
            String tag = string(object, "tag", number);
            JsonElement values = object.get("values");
            if (values == null) {
                throw new IllegalArgumentException("rule #" + number + ": \"tag\" needs a \"values\" list");
            }
            List<String> ids = globs(values, number);
            return new Rule(number, action, Map.of(), ids, registry, tag,
                "#" + number + " tag " + registry + " " + tag, reason, optional);
        }
        // TAG, ADD and GENERATE returned above, so the action here is disable, enable, hide or
        // show.
        Set<String> keys = action.forItems() ? ITEM_KEYS : MATCH_KEYS;
        JsonElement matchElement = object.get("match");
        // An empty match would make matches() loop over nothing and return true for every recipe,
        // so it is rejected.
        if (matchElement == null || !matchElement.isJsonObject() || matchElement.getAsJsonObject().isEmpty()) {
            throw new IllegalArgumentException(
                "rule #" + number + ": \"match\" needs at least one of " + new TreeSet<>(keys));
        }
        Map<String, List<Pattern>> match = new LinkedHashMap<>();
        // shown keeps the raw globs for the description. match keeps the compiled patterns.
        Map<String, List<String>> shown = new LinkedHashMap<>();
        for (var entry : matchElement.getAsJsonObject().entrySet()) {
            if (!keys.contains(entry.getKey())) {
                throw new IllegalArgumentException("rule #" + number + ": match key \"" + entry.getKey()
                    + "\" is not valid for " + actionName + " (use " + new TreeSet<>(keys) + ")");
            }
            List<String> globs = globs(entry.getValue(), number);
            shown.put(entry.getKey(), globs);
            match.put(entry.getKey(), globs.stream().map(RecipeRules::glob).toList());
        }
        return new Rule(number, action, match, List.of(), null, null, describe(number, action, shown), reason, optional);
    }

    /**
     * Numbers and booleans are primitives too and come back as their string form. Objects, arrays
     * and absent keys are rejected.
     */
    private static String string(JsonObject object, String key, int number) {
        JsonElement value = object.get(key);
        if (value == null || !value.isJsonPrimitive()) {
            throw new IllegalArgumentException("rule #" + number + ": \"" + key + "\" is required");
        }
        return value.getAsString();
    }

    /**
     * Accepts one string or a list of strings. JSON null and [] both end in the "empty match
     * value" error. An object element makes Gson throw, which fails the load like any other
     * grammar error.
     */
    private static List<String> globs(JsonElement value, int number) {
        List<String> out = new ArrayList<>();
        if (value.isJsonArray()) {
            for (JsonElement element : value.getAsJsonArray()) {
                out.add(element.getAsString());
            }
        } else if (value.isJsonPrimitive()) {
            out.add(value.getAsString());
        }
        if (out.isEmpty()) {
            throw new IllegalArgumentException("rule #" + number + ": empty match value");
        }
        return out;
    }

    /** {@code *} and {@code ?} wildcards; everything else literal. */
    private static Pattern glob(String glob) {
        // Literal runs are quoted and wildcards become regex. "create:*_ingot" compiles to
        // \Qcreate:\E.*\Q_ingot\E. Callers use matches(), so the whole string must fit, and ?
        // stands for exactly one character.
        StringBuilder regex = new StringBuilder();
        StringBuilder literal = new StringBuilder();
        for (char c : glob.toCharArray()) {
            if (c == '*' || c == '?') {
                regex.append(Pattern.quote(literal.toString())).append(c == '*' ? ".*" : ".");
                literal.setLength(0);
            } else {
                literal.append(c);
            }
        }
        regex.append(Pattern.quote(literal.toString()));
        return Pattern.compile(regex.toString());
    }

    private static String describe(int number, Action action, Map<String, List<String>> match) {
        return "#" + number + " " + action.name().toLowerCase(Locale.ROOT) + " "
            + match.entrySet().stream()
            .map(e -> e.getKey() + "=" + (e.getValue().size() == 1 ? e.getValue().get(0) : e.getValue().toString()))
            .collect(Collectors.joining(", ", "{", "}"));
    }

    private static String typeOf(JsonElement body) {
        if (body != null && body.isJsonObject()) {
            JsonElement type = body.getAsJsonObject().get("type");
            if (type != null && type.isJsonPrimitive()) {
                return type.getAsString();
            }
        }
        return "";
    }

    /** Filters recipes keyed by their string ids. Last rule wins per recipe. */
    public FilterReport filter(Map<String, ? extends JsonElement> recipes, Set<String> ours) {
        return filter(recipes, Function.identity(), ours);
    }

    /** Removes the recipes whose last matching rule is {@code disable}, except
     *  the ids in {@code ours}, which are kept and reported. */
    public <K> FilterReport filter(Map<K, ? extends JsonElement> recipes,
                                   Function<K, String> idOf, Set<String> ours) {
        // Only disable and enable rules take part. Their indexes here differ from the rule
        // numbers.
        List<Rule> rules = this.rules.stream().filter(r -> r.action().forRecipes()).toList();
        if (rules.isEmpty()) {
            // With no recipe rules, nothing is removed and nothing is reported unmatched.
            return new FilterReport(recipes.size(), Map.of(), Set.of(), List.of(), Set.of(), Set.of(), Set.of());
        }
        boolean[] matched = new boolean[rules.size()];
        Map<String, String> disabled = new TreeMap<>();
        // Recipes a disable rule matched but that our data pack supplies.
        Set<String> kept = new TreeSet<>();
        // Counted before removal, so seen includes the disabled recipes.
        int seen = recipes.size();
        Iterator<? extends Map.Entry<K, ? extends JsonElement>> it = recipes.entrySet().iterator();
        while (it.hasNext()) {
            var entry = it.next();
            String id = idOf.apply(entry.getKey());
            Rule winner = null;
            // Every rule is tested against every recipe with no early exit, so each matched flag
            // is accurate for the unmatched report.
            for (int i = 0; i < rules.size(); i++) {
                if (rules.get(i).matches(id, entry.getValue())) {
                    matched[i] = true;
                    winner = rules.get(i); // last rule wins
                }
            }
            // If enable is the last matching rule, the recipe stays even when an earlier disable
            // matched.
            if (winner != null && winner.action() == Action.DISABLE) {
                // Our own recipes are never disabled.
                if (ours.contains(id)) {
                    // Reported as kept only when a disable rule actually decided the recipe.
                    kept.add(id);
                } else {
                    disabled.put(id, winner.reason());
                    // Removing through the iterator is what allows the map to shrink during
                    // iteration. The caller's map must support removal.
                    it.remove();
                }
            }
        }
        List<String> unmatched = new ArrayList<>();
        for (int i = 0; i < rules.size(); i++) {
            // Optional rules are never reported as matching nothing.
            if (!matched[i] && !rules.get(i).optional()) {
                unmatched.add(rules.get(i).description());
            }
        }
        return new FilterReport(seen, disabled, kept, unmatched, Set.of(), Set.of(), Set.of());
    }

    /** Evaluates the item rules and collects the add stacks. */
    public ViewerList viewer(Collection<String> itemIds) {
        return viewer(itemIds, Set.of());
    }

    /** Item ids whose viewer entries must be hidden. The last matching rule
     *  wins; an id no rule matches is hidden only when it is in
     *  {@code autoHidden}. */
    public ViewerList viewer(Collection<String> itemIds, Set<String> autoHidden) {
        List<Rule> itemRules = this.rules.stream().filter(r -> r.action().forItems()).toList();
        boolean[] matched = new boolean[itemRules.size()];
        Set<String> hidden = new TreeSet<>();
        for (String id : itemIds) {
            Action deciding = null;
            for (int i = 0; i < itemRules.size(); i++) {
                if (itemRules.get(i).matchesItem(id)) {
                    matched[i] = true;
                    deciding = itemRules.get(i).action(); // last rule wins
                }
            }
            // An explicit show on an auto-hidden id keeps it visible. Only ids no rule matches
            // fall back to autoHidden.
            if (deciding == Action.HIDE || (deciding == null && autoHidden.contains(id))) {
                hidden.add(id);
            }
        }
        List<String> unmatched = new ArrayList<>();
        for (int i = 0; i < itemRules.size(); i++) {
            if (!matched[i] && !itemRules.get(i).optional()) {
                unmatched.add(itemRules.get(i).description());
            }
        }
        // Added stacks come from every add rule in order and are not checked against hidden.
        List<String> added = rules.stream().filter(r -> r.action() == Action.ADD)
            .flatMap(r -> r.stacks().stream()).toList();
        return new ViewerList(List.copyOf(hidden), added, unmatched);
    }

    /**
     * The additions the tag rules make to one registry's tags.
     *
     * <p>Element globs match the provided registry ids; explicit ids are taken
     * as written, and an unregistered one is reported as a problem rather than
     * dropped. Values starting with {@code #} are tag references.
     *
     * @param registry    the tag registry, e.g. {@code item}
     * @param registryIds every id registered for that registry
     */
    public List<TagAddition> tagAdditions(String registry, Collection<String> registryIds) {
        // An existing Set is reused for lookups. Any other collection is copied once.
        Set<String> registered = registryIds instanceof Set<String> s ? s : new HashSet<>(registryIds);
        List<TagAddition> out = new ArrayList<>();
        for (Rule rule : rules) {
            if (rule.action() != Action.TAG || !rule.registry().equals(registry)) {
                continue;
            }
            LinkedHashSet<String> elements = new LinkedHashSet<>();
            Set<String> fromGlobs = new TreeSet<>();
            List<String> tags = new ArrayList<>();
            List<String> problems = new ArrayList<>();
            for (String value : rule.stacks()) {
                // "#c:ingots" becomes the reference "c:ingots". References are not checked against
                // the registry.
                if (value.startsWith("#")) {
                    tags.add(value.substring(1));
                } else if (value.indexOf('*') >= 0 || value.indexOf('?') >= 0) {
                    Pattern pattern = glob(value);
                    // Glob hits come only from registryIds, so a glob can never add an
                    // unregistered id.
                    List<String> hits = registryIds.stream().filter(id -> pattern.matcher(id).matches()).toList();
                    if (hits.isEmpty()) {
                        problems.add(value + " matched nothing");
                    }
                    fromGlobs.addAll(hits);
                } else {
                    if (!registered.contains(value)) {
                        problems.add(value + " is not registered");
                    }
                    // An unregistered explicit id is still added. TagRuleHook adds it as an
                    // optional entry.
                    elements.add(value);
                }
            }
            // Explicit ids keep their written order, followed by glob hits in sorted order. An id
            // given both ways stays at its explicit position once.
            elements.addAll(fromGlobs);
            out.add(new TagAddition(rule.tag(), List.copyOf(elements), List.copyOf(tags), List.copyOf(problems), rule.reason()));
        }
        return out;
    }

    /** A generate rule: the generator's name and its items. */
    public record Generator(String name, List<String> items) {}

    public List<Generator> generators() {
        return rules.stream().filter(r -> r.action() == Action.GENERATE)
            .map(r -> new Generator(r.tag(), r.stacks())).toList();
    }
}
