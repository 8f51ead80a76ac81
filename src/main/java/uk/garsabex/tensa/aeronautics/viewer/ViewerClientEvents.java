/*
 * Once register() is called, a listener on the NeoForge event bus clears the client's received
 * viewer list through ViewerSync.forget() whenever the player logs out.
 */
package uk.garsabex.tensa.aeronautics.viewer;

import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;

/** The server's list never survives a disconnect. */
public final class ViewerClientEvents {

    private ViewerClientEvents() {
    }

    public static void register() {
        NeoForge.EVENT_BUS.addListener(ClientPlayerNetworkEvent.LoggingOut.class,
                event -> ViewerSync.forget());
    }
}
