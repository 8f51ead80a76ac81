/*
 * Decides how a player's move is handled: dead players are skipped and steps longer than MAX_STEP
 * are rejected. The decision and the logging are kept apart, and log prints only skipped or
 * rejected moves that cover a long distance.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Decides how a player's move is handled: dead players are skipped, implausibly long steps are rejected.
 */
public final class ShipDeathMove {

    /** Longest step, in blocks, that is treated as plausible. */
    public static final double MAX_STEP = 1000.0;

    /**
     * Outcome of check, passed back to log by the caller.
     */
    public enum Verdict {
        /** A living player whose step is plausible. */
        MOVE,
        /** A dead player; the move is not carried out. */
        SKIP,
        /** A living player whose step is longer than {@link #MAX_STEP}. */
        REJECT
    }

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");

    private ShipDeathMove() {
    }

    /** Compares the squared step length against the square of {@link #MAX_STEP}. */
    public static Verdict check(boolean dead, double dx, double dy, double dz) {
        // Tested first, so a dead player's long step yields SKIP, never REJECT.
        if (dead) {
            return Verdict.SKIP;
        }
        // Comparing squares avoids a square root; (600, 800, 0) gives exactly 1,000,000, which is
        // not greater, so a step of exactly MAX_STEP is a MOVE.
        return dx * dx + dy * dy + dz * dz > MAX_STEP * MAX_STEP ? Verdict.REJECT : Verdict.MOVE;
    }

    /** Logs a skipped or rejected move whose summed axis distances exceed {@link #MAX_STEP}. */
    public static void log(Verdict verdict, String player, double dx, double dy, double dz) {
        // The summed axis distances are at least the straight-line length, so every REJECT is
        // logged, while a SKIP like (600, 800, 0) is logged because its sum is 1400.
        if (verdict != Verdict.MOVE && Math.abs(dx) + Math.abs(dy) + Math.abs(dz) > MAX_STEP) {
            // The printed length is the rounded straight-line distance and the axes are rounded
            // separately.
            LOG.warn("{}: {} move of {} blocks ({}, {}, {}) without collision sweep", player,
                    verdict == Verdict.SKIP ? "dead player's" : "rejected",
                    Math.round(Math.sqrt(dx * dx + dy * dy + dz * dz)), Math.round(dx), Math.round(dy), Math.round(dz));
        }
    }
}
