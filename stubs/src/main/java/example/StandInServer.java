// Stand-in for NeoForge's dedicated server start (the host's part only): game folder, loaded mods and
// distribution, then the mod and a plain server (StandInGame) that takes typed commands on standard input;
// with --client, the client's start (StandInClient) on Dist.CLIENT instead.
// Run through example.launch.Launch, which applies the mod's mixins first.
package example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.minecraft.Util;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.fml.loading.moddiscovery.ModInfo;

public final class StandInServer {
    private StandInServer() {
    }

    /** {@code <game folder>} starts the dedicated server; {@code --client <game folder>} the client with its
     *  single player server, joined as the player "Dev" until "stop" (see StandInClient). */
    public static void main(String[] args) throws Exception {
        boolean client = args.length == 2 && args[0].equals("--client");
        if (args.length != (client ? 2 : 1)) {
            throw new IllegalArgumentException("usage: StandInServer [--client] <game folder>");
        }
        Path game = Path.of(args[args.length - 1]).toAbsolutePath();
        setUp(game, client ? Dist.CLIENT : Dist.DEDICATED_SERVER, Map.of());
        if (client) {
            StandInClient.run(game, "Dev");
        } else {
            StandInGame.start(game).readCommands(System.in, System.out);
        }
        // As Minecraft's Util.shutdownExecutors at exit: background work (e.g. a report for the console) may finish.
        Util.backgroundExecutor().shutdown();
        Util.backgroundExecutor().awaitTermination(3, TimeUnit.SECONDS);
    }

    /**
     * What the loader knows before any game class loads (the mixin plugin asks then): the game folder,
     * the distribution, and the loaded mods: minecraft, neoforge, the mod, the lines "id version" of
     * {@code <game>/mods.txt} and {@code extraMods}.
     */
    public static void setUp(Path game, Dist dist, Map<String, String> extraMods) throws IOException {
        Files.createDirectories(game);
        FMLPaths.setGameDir(game);
        FMLEnvironment.dist = dist;
        // The mod list is these fixed entries plus mods.txt and extraMods, while FML discovers
        // mods by scanning the jars in the mods folder.
        List<ModInfo> mods = new ArrayList<>(List.of(
                new ModInfo("minecraft", "1.21.1", "Minecraft"),
                new ModInfo("neoforge", "21.1.77", "NeoForge"),
                new ModInfo("tensa_aeronautics", "1.0.0", "Tensa Aeronautics")));
        Path listed = game.resolve("mods.txt");
        if (Files.isRegularFile(listed)) {
            for (String line : Files.readAllLines(listed)) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length == 2 && !parts[0].startsWith("#")) mods.add(new ModInfo(parts[0], parts[1], parts[0]));
            }
        }
        extraMods.forEach((id, version) -> mods.add(new ModInfo(id, version, id)));
        FMLLoader.setLoadingModList(new LoadingModList(mods));
    }
}
