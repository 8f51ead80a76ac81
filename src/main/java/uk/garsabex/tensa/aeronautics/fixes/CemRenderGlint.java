/*
 * Reads CEM's render-glint config flag and falls back to enabled when the read fails, and
 * publishes a JVM method descriptor for CEM's material-selecting lambda.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import io.github.cotrin8672.cem.config.CemConfig;

/**
 * Reads CEM's render-glint setting. {@link #MATERIAL_LAMBDA} is the descriptor of CEM's material-selecting lambda.
 */
public final class CemRenderGlint {

    /**
     * Takes a RenderType and a boxed Boolean and returns a Flywheel Material; as a descriptor it
     * must match the target signature character for character.
     */
    public static final String MATERIAL_LAMBDA =
            "(Lnet/minecraft/client/renderer/RenderType;Ljava/lang/Boolean;)Ldev/engine_room/flywheel/api/material/Material;";

    private CemRenderGlint() {
    }

    public static boolean enabled() {
        // Treat any read failure as enabled.
        try {
            // get() yields a boxed Boolean; a null there throws NullPointerException on unboxing,
            // which is caught below and also gives true.
            return CemConfig.Companion.getCONFIG().getRenderGlint().get();
        } catch (RuntimeException e) {
            return true;
        }
    }
}
