// Stand-in for NeoForge's mod loader (the side that ModLauncher's mixin agent reports): tells Mixin
// whether this is the CLIENT or the (dedicated) SERVER, as chosen by Launch.boot.
package example.launch;

import java.util.Collection;

import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;

public final class SideAgent extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
    @Override
    public void init() {
    }

    @Override
    public String getSideName() {
        return Launch.side();
    }

    @Override
    public Collection<IContainerHandle> getMixinContainers() {
        return null;
    }
}
