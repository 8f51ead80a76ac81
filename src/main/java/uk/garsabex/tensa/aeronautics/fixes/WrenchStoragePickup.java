/*
 * Lets a wrench pickup run the break hook only on the server, with a player, for a block in the
 * Sophisticated Storage namespace.
 */
package uk.garsabex.tensa.aeronautics.fixes;

/**
 * Decides whether a wrench pickup runs a Sophisticated Storage block's break hook.
 */
public final class WrenchStoragePickup {

    /** Namespace of the blocks whose break hook is run. */
    public static final String NAMESPACE = "sophisticatedstorage";

    private WrenchStoragePickup() {
    }

    public static boolean runsBreakHook(boolean serverSide, boolean hasPlayer, String blockNamespace) {
        // All three must hold; a null namespace is false because equals is called on the constant.
        return serverSide && hasPlayer && NAMESPACE.equals(blockNamespace);
    }
}
