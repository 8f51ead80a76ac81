// Stand-in for FML's net.neoforged.fml.loading.FMLEnvironment: the running side, set by the host.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /**
     * FML makes this final and sets it once at launch; here it is mutable and defaults to
     * DEDICATED_SERVER.
     */
    public static Dist dist = Dist.DEDICATED_SERVER;

    private FMLEnvironment() {
    }
}
