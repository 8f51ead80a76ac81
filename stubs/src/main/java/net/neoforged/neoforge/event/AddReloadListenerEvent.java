// Stand-in for NeoForge's net.neoforged.neoforge.event.AddReloadListenerEvent: mods add server data
// reload listeners; the host runs them on every data pack load.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.neoforged.bus.api.Event;

public class AddReloadListenerEvent extends Event {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    public AddReloadListenerEvent() {
    }

    public void addListener(PreparableReloadListener listener) {
        listeners.add(listener);
    }

    /** Host: the listeners added, in order. */
    public List<PreparableReloadListener> getListeners() {
        return List.copyOf(listeners);
    }
}
