// Stand-in for FML's net.neoforged.fml.ModList: the loaded mods, built from the loader's loading mod list.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.fml.loading.moddiscovery.ModInfo;

public final class ModList {
    private static ModList current;

    private final LoadingModList source;
    private final Map<String, ModContainer> containers = new LinkedHashMap<>();

    private ModList(LoadingModList source) {
        this.source = source;
        for (ModInfo info : source.getMods()) containers.put(info.getModId(), new ModContainer(info));
    }

    /** The list for the current loading mod list (rebuilt only when the host replaces that list). */
    public static synchronized ModList get() {
        LoadingModList loading = FMLLoader.getLoadingModList();
        // FML's get() returns the one list made during loading; this stub rebuilds it whenever the
        // loader's list has been replaced.
        if (current == null || current.source != loading) current = new ModList(loading);
        return current;
    }

    public boolean isLoaded(String modId) {
        return containers.containsKey(modId);
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(containers.get(modId));
    }
}
