// Stand-in for FML's net.neoforged.fml.loading.FMLLoader: holds the loading mod list the host builds.
package net.neoforged.fml.loading;

import java.util.List;

public final class FMLLoader {
    private static volatile LoadingModList loadingModList = new LoadingModList(List.of());

    private FMLLoader() {
    }

    public static LoadingModList getLoadingModList() {
        return loadingModList;
    }

    /** Host: the mods found before mod construction. */
    public static void setLoadingModList(LoadingModList list) {
        loadingModList = list;
    }
}
