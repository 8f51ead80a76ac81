/*
 * Tells a Pump to leave a held stack alone when the caller's predicate marks it as a linked
 * endpoint and it is not the container itself, and logs the first such case once.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stops a Pump from using a held linked backpack whose fluid handler belongs to the group's carrier.
 */
public final class LinkedPumpHand {

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");
    private static volatile boolean logged;

    private LinkedPumpHand() {
    }

    /** A linked group member in the hand that is not the container itself. */
    public static <S> boolean skipsHand(S held, S container, Predicate<S> isLinkedEndpoint) {
        // Identity comparison: the container object itself is never skipped, and the predicate is
        // not called in that case.
        if (container == held || !isLinkedEndpoint.test(held)) {
            return false;
        }
        // Logs only the first skip after class load.
        if (!logged) {
            logged = true;
            LOG.info("Pump left a held linked backpack alone (its fluid handler belongs to the group carrier)");
        }
        return true;
    }
}
