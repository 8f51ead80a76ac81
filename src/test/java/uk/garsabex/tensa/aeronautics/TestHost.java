package uk.garsabex.tensa.aeronautics;

import example.StandInClient;
import example.StandInGame;
import example.StandInServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.neoforged.api.distmarker.Dist;

/**
 * The mod started once per test JVM inside the stand-in loader (see WithMixins) through the example's
 * client start (no player joins: tests join their own), so client and server modules are both on.
 */
public final class TestHost {
    public static final Path GAME;
    public static final StandInGame HOST;

    static {
        try {
            GAME = Files.createTempDirectory("tensa-game");
            Files.createDirectories(GAME.resolve("config/tensa_aeronautics"));
            Files.writeString(GAME.resolve("config/tensa_aeronautics/modules.properties"), "ui.mod_names=true\n");
            Files.writeString(GAME.resolve("items.txt"), "minecraft:stick\nminecraft:copper_block\nconstructionwand:infinity_wand\n");
            StandInServer.setUp(GAME, Dist.CLIENT, Map.ofEntries(
                    Map.entry("computercraft", "1.120.2"), Map.entry("openpartiesandclaims", "1.0.0"),
                    Map.entry("aeroclaims", "0.9.5"), Map.entry("sable", "2.0.6"), Map.entry("minecolonies", "1.1.1420-1.21.1"),
                    Map.entry("constructionwand", "1.0.0"), Map.entry("emi", "1.1.18"), Map.entry("xaeroworldmap", "1.47.0"),
                    Map.entry("create", "6.0.10"), Map.entry("createdeco", "2.0.2"), Map.entry("powergrid", "0.6.2"),
                    Map.entry("create_power_loader", "2.0.5-mc1.21.1"), Map.entry("structurize", "1.0.837-1.21.1"),
                    Map.entry("sophisticatedcore", "1.5.17"), Map.entry("sophisticatedstorage", "1.6.8"),
                    Map.entry("sophisticatedbackpacks", "3.26.13"), Map.entry("azimuth", "1.4.10"), Map.entry("bits_n_dyes", "1.0.0"),
                    Map.entry("sliceanddice", "4.3.3"), Map.entry("ponder", "1.0.0"), Map.entry("createenchantablemachinery", "3.6.0"),
                    Map.entry("createcolony", "1.0.0"), Map.entry("simulatedcoasters", "0.1.5"), Map.entry("create_submarine", "3.3.0"),
                    Map.entry("westernpump", "0.0.12"), Map.entry("createpropulsion", "1.1.5"),
                    Map.entry("c2me_notickvd", "0.4.0-alpha.0.124+1.21.1"), Map.entry("servercore", "1.5.19+1.21.1"),
                    Map.entry("c2me_rewrites_chunk_system", "0.4.0-alpha.0.123+1.21.1")));
            HOST = StandInClient.start(GAME).game;
        } catch (Exception exc) {
            throw new IllegalStateException(exc);
        }
    }

    private TestHost() {
    }

    /** Runs commands as the console, as typed into the example; returns what it printed. */
    public static String run(String... commands) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            HOST.readCommands(new ByteArrayInputStream(String.join("\n", commands).getBytes(StandardCharsets.UTF_8)),
                    new PrintStream(out, true, StandardCharsets.UTF_8));
        } catch (IOException exc) {
            throw new UncheckedIOException(exc);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
