// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: a plain server with no game loop (tasks from other
// threads wait for the host's console loop, its server thread). It holds the game folder, levels, players, commands,
// game rules and the data-pack engine: the world's <game>/world/datapacks/*/ packs plus packs added by the host,
// loaded through the reload listeners (host's, AddReloadListenerEvent's, the recipe manager, then the tag loaders
// of the built-in registries, whose tags it binds).
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.LockSupport;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.FolderRepositorySource;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.util.profiling.InactiveProfiler;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer implements Executor {
    private static final Logger LOG = LoggerFactory.getLogger("MinecraftServer");

    private final Path gameDir;
    private final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    private final PackRepository packRepository;
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final GameRules gameRules = new GameRules();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final RegistryAccess.Frozen registries = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    private MultiPackResourceManager resourceManager = new MultiPackResourceManager(PackType.SERVER_DATA, List.of());
    private RecipeManager recipeManager = new RecipeManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile Thread serverThread;

    public MinecraftServer(Path gameDir) {
        this.gameDir = gameDir;
        this.packRepository = new PackRepository(
                new FolderRepositorySource(getWorldPath().resolve("datapacks"), PackType.SERVER_DATA, PackSource.WORLD));
    }

    /** The world folder, {@code <game>/world}. */
    public Path getWorldPath() {
        return gameDir.resolve("world");
    }

    /** Adds one pack (e.g. from an AddPackFindersEvent source); it is found at the next loadDataPacks. */
    public void addPack(Pack pack) {
        packRepository.addPackFinder(onLoad -> onLoad.accept(pack));
    }

    /** Host: a listener that runs first on every load (before those of AddReloadListenerEvent). */
    public void addReloadListener(PreparableReloadListener listener) {
        reloadListeners.add(listener);
    }

    public PackRepository getPackRepository() {
        return packRepository;
    }

    /** Start-up load: finds the packs, selects them all, loads them (the AddReloadListenerEvent is posted
     *  on every load; the host does not post it). */
    public CompletableFuture<Void> loadDataPacks() {
        packRepository.reload();
        return load(packRepository.getAvailableIds());
    }

    /** A reload of the given packs (as /reload does), then a data pack sync to every player. */
    public CompletableFuture<Void> reloadResources(Collection<String> packIds) {
        // The load has finished when this call returns, where Minecraft's reload returns at once
        // and completes later on its worker and server threads.
        CompletableFuture<Void> done = load(packIds);
        if (!done.isCompletedExceptionally()) {
            // Minecraft also saves all players here and swaps in the new functions and structure
            // templates; this stub only syncs the players.
            playerList.reloadResources();
        }
        return done;
    }

    /** Runs every reload listener over the selected packs, one after another; finished when it returns. */
    private synchronized CompletableFuture<Void> load(Collection<String> packIds) {
        try {
            // The selection changes before the listeners run, so it stays changed when the load
            // fails; Minecraft selects the packs only after a successful reload.
            packRepository.setSelected(packIds);
            MultiPackResourceManager manager =
                    new MultiPackResourceManager(PackType.SERVER_DATA, packRepository.openAllSelected());
            RecipeManager recipes = new RecipeManager();
            List<PreparableReloadListener> listeners = new ArrayList<>(reloadListeners);
            AddReloadListenerEvent event = new AddReloadListenerEvent();
            NeoForge.EVENT_BUS.post(event);
            listeners.addAll(event.getListeners());
            listeners.add(recipes);
            for (PreparableReloadListener listener : listeners) {
                managedBlock(listener.reload(CompletableFuture::completedFuture, manager, InactiveProfiler.INSTANCE,
                        InactiveProfiler.INSTANCE, Util.backgroundExecutor(), this));
            }
            for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
                loadTags(registry, manager);
            }
            resourceManager = manager;
            recipeManager = recipes;
            LOG.info("Loaded data packs: {}", packRepository.getSelectedIds());
            return CompletableFuture.completedFuture(null);
        } catch (RuntimeException exc) {
            LOG.error("Failed to load data packs", exc);
            return CompletableFuture.failedFuture(exc);
        }
    }

    /** Loads {@code tags/<registry>} through a TagLoader and binds the result to the registry. */
    private <T> void loadTags(Registry<T> registry, ResourceManager manager) {
        TagLoader<Holder<T>> loader = new TagLoader<>(id -> registry.getHolder(id),
                "tags/" + registry.key().location().getPath());
        Map<ResourceLocation, Collection<Holder<T>>> built = loader.build(loader.load(manager));
        Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();
        built.forEach((id, holders) -> tags.put(TagKey.create(registry.key(), id), List.copyOf(holders)));
        registry.bindTags(tags);
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public RegistryAccess.Frozen registryAccess() {
        return registries;
    }

    /** The command dispatcher (the host posts RegisterCommandsEvent with it). */
    public Commands getCommands() {
        return commands;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    /** Host: adds a level (the first overworld one is {@link #overworld()}). */
    public void addLevel(ServerLevel level) {
        levels.put(level.dimension(), level);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    @Nullable
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    /** Host: the thread that runs the server (its console loop), or null when none does. */
    public void setRunningThread(@Nullable Thread thread) {
        serverThread = thread;
    }

    /** Queued for the server thread when called from another thread while one runs; otherwise runs now. */
    @Override
    public void execute(Runnable task) {
        Thread thread = serverThread;
        // With no server thread set, the task runs at once on the caller's thread; Minecraft
        // always has a server thread and queues other threads' tasks for it.
        if (thread == null || thread == Thread.currentThread()) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    /** Waits for the future; the server thread runs the queued tasks meanwhile (its own work among them). */
    private void managedBlock(CompletableFuture<?> future) {
        while (!future.isDone()) {
            if (Thread.currentThread() == serverThread) runAllTasks();
            LockSupport.parkNanos(100_000);
        }
        future.join();
    }

    /** Server thread: runs the queued tasks, in order. */
    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
