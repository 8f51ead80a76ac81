// Stand-in for NeoForge's server lifecycle around the mod (the host's part only): constructs the mod with a
// mod bus, posts the mod-bus and server events in NeoForge's order, loads the data packs, and runs typed
// commands as the server console (whose thread is the server thread). Loaded only after StandInServer.setUp, so
// the mixin plugin sees the mods.
package example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.PackType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import net.neoforged.neoforge.server.permission.PermissionAPI;

public final class StandInGame {
    /** The class NeoForge finds through its @Mod annotation. */
    static final String MOD_CLASS = "uk.garsabex.tensa.aeronautics.TensaAeronautics";

    public final IEventBus modBus = BusBuilder.builder().build();
    public final MinecraftServer server;

    private StandInGame(Path game) throws IOException, ReflectiveOperationException {
        Class.forName(MOD_CLASS).getConstructor(IEventBus.class).newInstance(modBus);
        modBus.post(new RegisterPayloadHandlersEvent());
        AddPackFindersEvent packFinders = new AddPackFindersEvent(PackType.SERVER_DATA);
        modBus.post(packFinders);

        server = new MinecraftServer(game);
        ServerLifecycleHooks.setCurrentServer(server);
        server.addLevel(new ServerLevel(server, Level.OVERWORLD));
        server.addLevel(new ServerLevel(server, Level.NETHER));
        server.addLevel(new ServerLevel(server, Level.END));
        Path items = game.resolve("items.txt");
        if (Files.isRegularFile(items)) {
            Files.readAllLines(items).stream().map(String::trim).filter(id -> !id.isEmpty()).forEach(Items::registerItem);
        }
        packFinders.getSources().forEach(server.getPackRepository()::addPackFinder);
        PermissionAPI.initializePermissionAPI();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        server.loadDataPacks().join();
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.getPlayerList(), null));
    }

    public static StandInGame start(Path game) throws IOException, ReflectiveOperationException {
        return new StandInGame(game);
    }

    /** One command a line, without the slash, as the console (level 4); "stop" or the end ends it. The calling
     *  thread is the server thread meanwhile: each tick (50 ms) it runs the tasks other threads queued with
     *  {@code server.execute}, then the next line read (by a console thread, as the dedicated server does). */
    public void readCommands(InputStream input, PrintStream out) throws IOException {
        CommandSourceStack console = new CommandSourceStack(server, null, 4, out::println);
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread handler = new Thread(() -> {
            try {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) lines.add(line);
            } catch (IOException exc) {
                exc.printStackTrace();
            }
            lines.add("stop"); // the end of the input stops too
        }, "Server console handler");
        handler.setDaemon(true);
        handler.start();
        server.setRunningThread(Thread.currentThread());
        try {
            for (String line; ; ) {
                line = lines.poll(50, TimeUnit.MILLISECONDS);
                // Only queued tasks run between lines; unlike MinecraftServer's tick loop, no
                // level, entity or block ticks happen here.
                server.runAllTasks();
                if (line == null || line.isBlank()) continue;
                // "stop" is matched as text and ends the loop, while the real console dispatches
                // it as Minecraft's stop command, which halts the server.
                if (line.trim().equals("stop")) break;
                out.println("> " + line.trim());
                server.getCommands().performPrefixedCommand(console, line.trim());
            }
        } catch (InterruptedException exc) {
            Thread.currentThread().interrupt();
        } finally {
            server.setRunningThread(null);
            server.runAllTasks();
        }
    }
}
