// Stand-in for Open Parties and Claims' xaero.pac.common.event.api.v2.OPACServerAddonRegisterEvent:
// only what tensa_aeronautics uses. The host posts it on NeoForge.EVENT_BUS once the claims manager exists.
package xaero.pac.common.event.api.v2;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

public class OPACServerAddonRegisterEvent extends Event {
    private final MinecraftServer server;
    private final OPACServerAddonRegisterContext context;

    public OPACServerAddonRegisterEvent(MinecraftServer server, OPACServerAddonRegisterContext context) {
        this.server = server;
        this.context = context;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public OPACServerAddonRegisterContext getContext() {
        return context;
    }
}
