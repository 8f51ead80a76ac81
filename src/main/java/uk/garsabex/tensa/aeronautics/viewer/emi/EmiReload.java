package uk.garsabex.tensa.aeronautics.viewer.emi;

import dev.emi.emi.runtime.EmiReloadManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Rebuilds EMI's index; on failure the new hide list applies on the next reload
 * or relog.
 */
public final class EmiReload {

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");

    private EmiReload() {
    }

    public static void reload() {
        try {
            EmiReloadManager.reload();
            LOG.info("EMI: rebuilding for the new hide list");
        } catch (Throwable error) {
            LOG.warn("EMI: cannot rebuild now ({}); the new hide list applies on the next reload or relog",
                    error.toString());
        }
    }
}
