package uk.garsabex.tensa.aeronautics.recipes;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the recipe filter did.
 *
 * @param seen             number of recipes seen
 * @param disabled         disabled recipe id -> reason
 * @param keptOurs         ids of our recipes that were kept
 * @param unmatched        unmatched entries
 * @param restoredOurs     pack recipes put back
 * @param generated        generated recipe ids
 * @param generatorRemoved recipe ids the generators removed
 */
public record FilterReport(
        int seen,
        Map<String, String> disabled,
        Set<String> keptOurs,
        List<String> unmatched,
        Set<String> restoredOurs,
        Set<String> generated,
        Set<String> generatorRemoved
) {

    /**
     * All counts zero and all collections empty; the Map.of, Set.of and List.of instances reject
     * mutation.
     */
    public static final FilterReport NONE = new FilterReport(0, Map.of(), Set.of(), List.of(), Set.of(), Set.of(), Set.of());

    /**
     * Builds a new report; the other fields are shared with this one, not copied.
     */
    public FilterReport withRestored(Set<String> restored) {
        return new FilterReport(seen, disabled, keptOurs, unmatched, restored, generated, generatorRemoved);
    }

    public FilterReport withGenerated(Set<String> generated, Set<String> generatorRemoved) {
        return new FilterReport(seen, disabled, keptOurs, unmatched, restoredOurs, generated, generatorRemoved);
    }
}
