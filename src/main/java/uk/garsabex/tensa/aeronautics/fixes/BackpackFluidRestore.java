/*
 * Given a wrapper and a stack, applies the caller's setter only while the caller's predicate still
 * sees a backpack. Otherwise it returns the wrapper unchanged and logs the first refusal.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import java.util.function.BiFunction;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Decides whether a backpack wrapper takes the stack offered back to it.
 *
 * <p>The stack is set only while it is still a backpack; otherwise the wrapper keeps its live stack.</p>
 */
public final class BackpackFluidRestore {

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");
    private static volatile boolean logged;

    private BackpackFluidRestore() {
    }

    /**
     * The result is whatever set returns, which may be a different wrapper object, so callers
     * should keep the returned value.
     */
    public static <W, S> W setUnlessGone(W wrapper, S stack, Predicate<S> isBackpack, BiFunction<W, S, W> set) {
        if (isBackpack.test(stack)) {
            return set.apply(wrapper, stack);
        }
        // Logs once per class load; later refusals are silent.
        if (!logged) {
            logged = true;
            LOG.info("Backpack wrapper kept its live stack instead of an emptied one (fluid access)");
        }
        return wrapper;
    }
}
