// Stand-in for FML's net.neoforged.fml.loading.FMLPaths: the game folder and its config folder.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private static volatile Path gameDir = Path.of("").toAbsolutePath();
    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        return relative.isEmpty() ? gameDir : gameDir.resolve(relative);
    }

    /** Host: sets the game folder (config is its config/ subfolder). */
    public static void setGameDir(Path dir) {
        gameDir = dir.toAbsolutePath().normalize();
    }
}
