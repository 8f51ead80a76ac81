// Stand-in for the client's part of single player (Minecraft's, NeoForge's and EMI's host part only): the language
// from every assets/<namespace>/lang/en_us.json, a Minecraft with its options, the mod and the stand-in server, the
// key mappings, EMI's plugins found by @EmiEntrypoint, and a local player who joins and leaves the server.
// Loaded only after StandInServer.setUp (on Dist.CLIENT), as StandInGame.
package example;

import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import dev.emi.emi.runtime.EmiReloadManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Language comes only from en_us.json files on the class path, and a key found twice keeps the
 * first value met, while Minecraft loads its language files through resource packs, where a later
 * pack's value replaces an earlier one and the chosen language loads over en_us.
 */
public final class StandInClient {
    private static final Logger LOG = LoggerFactory.getLogger("Minecraft");
    private static final String EMI_ENTRYPOINT = "Ldev/emi/emi/api/EmiEntrypoint;";

    public final StandInGame game;
    private ServerPlayer joined;

    private StandInClient(StandInGame game) {
        this.game = game;
    }

    /** The example on the client: starts, joins as {@code name}, reads console commands, leaves at "stop". */
    static void run(Path gameDir, String name) throws Exception {
        StandInClient client = start(gameDir);
        client.join(name);
        try {
            client.game.readCommands(System.in, System.out);
        } finally {
            client.leave();
        }
    }

    /** The client's start up to the title screen, then the server of a single player world with the mod. */
    public static StandInClient start(Path gameDir) throws Exception {
        Language.inject(language());
        Minecraft.setInstance(new Minecraft());
        StandInClient client = new StandInClient(StandInGame.start(gameDir));
        client.game.modBus.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().options));
        if (ModList.get().isLoaded("emi")) {
            for (String plugin : emiEntrypoints()) EmiReloadManager.addEntrypoint(Class.forName(plugin));
        }
        return client;
    }

    /** Every assets/<namespace>/lang/en_us.json on the class path, in class path order. */
    private static Map<String, String> language() throws Exception {
        Map<String, String> table = new HashMap<>();
        for (URL url : Collections.list(StandInClient.class.getClassLoader().getResources("assets"))) {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException open) {
                    // already open
                }
            }
            try (Stream<Path> namespaces = Files.list(Path.of(uri))) {
                for (Path lang : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                    try (Reader reader = Files.newBufferedReader(lang, StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                .forEach(e -> table.putIfAbsent(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        }
        return table;
    }

    /** The classes of the mod that carry @EmiEntrypoint, read (as NeoForge's scan data) without loading them. */
    private static List<String> emiEntrypoints() throws Exception {
        // Only the mod's own code source is walked for @EmiEntrypoint, while EMI on NeoForge takes
        // such classes from the scan data of every loaded mod.
        Path root = Path.of(Class.forName(StandInGame.MOD_CLASS).getProtectionDomain().getCodeSource().getLocation().toURI());
        List<String> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                boolean[] marked = {false};
                new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        marked[0] |= descriptor.equals(EMI_ENTRYPOINT);
                        return null;
                    }
                }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                String path = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                if (marked[0]) found.add(path.substring(0, path.length() - ".class".length()));
            }
        }
        return found;
    }

    /** A local player in the overworld joins: both ends of its connection have every registered channel; the
     *  server syncs the data packs to it and posts the logged-in event; EMI reloads on the client. */
    public void join(String name) {
        PlayerList players = game.server.getPlayerList();
        GameProfile profile = new GameProfile(
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        ServerPlayer player = new ServerPlayer(game.server, game.server.overworld(), profile);
        ClientPacketListener connection = new ClientPacketListener();
        // Every registered channel is put on both ends at once, in place of the channel
        // negotiation NeoForge runs while it configures a connection.
        for (ResourceLocation channel : NetworkRegistry.ids()) {
            player.connection.clientChannels.add(channel);
            connection.serverChannels.add(channel);
        }
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = new ClientLevel(Level.OVERWORLD);
        minecraft.player = new LocalPlayer(minecraft.level, profile, connection);
        PacketDistributor.setClientPlayerOnServer(player);
        players.addPlayer(player);
        joined = player;
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(players, player));
        LOG.info("{} joined the game", name);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        if (ModList.get().isLoaded("emi")) EmiReloadManager.reload();
    }

    /** The local player leaves: logging out on the client, logged out and removed on the server. */
    public void leave() {
        Minecraft minecraft = Minecraft.getInstance();
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(minecraft.player));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(joined));
        game.server.getPlayerList().remove(joined);
        LOG.info("{} left the game", joined.getGameProfile().getName());
        PacketDistributor.setClientPlayerOnServer(null);
        minecraft.player = null;
        minecraft.level = null;
        joined = null;
    }
}
