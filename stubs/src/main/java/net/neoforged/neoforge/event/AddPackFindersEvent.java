// Stand-in for NeoForge's net.neoforged.neoforge.event.AddPackFindersEvent: mods add pack repository
// sources for one pack type; the host keeps them and asks them for packs.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.RepositorySource;
import net.neoforged.bus.api.Event;

public class AddPackFindersEvent extends Event {
    private final PackType packType;
    private final List<RepositorySource> sources = new ArrayList<>();

    public AddPackFindersEvent(PackType packType) {
        this.packType = packType;
    }

    public PackType getPackType() {
        return packType;
    }

    public void addRepositorySource(RepositorySource source) {
        sources.add(source);
    }

    /** Host: the sources added, in order. */
    public List<RepositorySource> getSources() {
        return List.copyOf(sources);
    }
}
