// Stand-in for Minecraft's net.minecraft.server.packs.repository.PackRepository: the packs its sources
// find, and the selected ones in load order (later packs override earlier ones).
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.server.packs.PackResources;

public class PackRepository {
    private final Set<RepositorySource> sources = new LinkedHashSet<>();
    private Map<String, Pack> available = Map.of();
    private List<Pack> selected = List.of();

    public PackRepository(RepositorySource... sources) {
        this.sources.addAll(List.of(sources));
    }

    /** NeoForge's addition: another source of packs (e.g. from AddPackFindersEvent). */
    public synchronized void addPackFinder(RepositorySource source) {
        sources.add(source);
    }

    /** Asks every source again; selected packs that still exist stay selected. */
    public synchronized void reload() {
        List<String> wasSelected = getSelectedIds().stream().toList();
        // Packs keep discovery order here, while Minecraft's PackRepository collects the available
        // packs sorted by id.
        Map<String, Pack> found = new LinkedHashMap<>();
        for (RepositorySource source : sources) {
            source.loadPacks(pack -> found.put(pack.getId(), pack));
        }
        available = found;
        selected = rebuildSelected(wasSelected);
    }

    public synchronized void setSelected(Collection<String> ids) {
        selected = rebuildSelected(ids);
    }

    private List<Pack> rebuildSelected(Collection<String> ids) {
        List<Pack> packs = new ArrayList<>();
        ids.stream().map(available::get).filter(p -> p != null && !packs.contains(p)).forEach(packs::add);
        available.values().stream().filter(p -> p.isRequired() && !packs.contains(p)).forEach(packs::add);
        List<Pack> ordered = new ArrayList<>();
        packs.stream().filter(p -> p.isFixedPosition() && p.getDefaultPosition() == Pack.Position.BOTTOM).forEach(ordered::add);
        packs.stream().filter(p -> !p.isFixedPosition()).forEach(ordered::add);
        packs.stream().filter(p -> p.isFixedPosition() && p.getDefaultPosition() == Pack.Position.TOP).forEach(ordered::add);
        return List.copyOf(ordered);
    }

    public synchronized Collection<String> getAvailableIds() {
        return List.copyOf(available.keySet());
    }

    @Nullable
    public synchronized Pack getPack(String id) {
        return available.get(id);
    }

    public synchronized Collection<String> getSelectedIds() {
        return selected.stream().map(Pack::getId).toList();
    }

    public synchronized Collection<Pack> getSelectedPacks() {
        return selected;
    }

    /** Opens the selected packs, bottom first. */
    public synchronized List<PackResources> openAllSelected() {
        return selected.stream().map(Pack::open).toList();
    }
}
