// Stand-in for Minecraft's net.minecraft.world.level.Level: a dimension holding block states per position, block
// entities, entities and the game time; ServerLevel (server) and ClientLevel (client) extend it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = dimensionKey("overworld");
    public static final ResourceKey<Level> NETHER = dimensionKey("the_nether");
    public static final ResourceKey<Level> END = dimensionKey("the_end");

    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Set<Long> unloadedChunks = new HashSet<>();
    private long gameTime;
    private BlockPos spawnPos = BlockPos.ZERO;

    public Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    private static ResourceKey<Level> dimensionKey(String path) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(path));
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    /** Null here; the server's levels answer their server. */
    public MinecraftServer getServer() {
        return null;
    }

    public RegistryAccess registryAccess() {
        // Only the built-in registries; Minecraft's level answers the server's full registries,
        // datapack ones included.
        return RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public BlockPos getSharedSpawnPos() {
        return spawnPos;
    }

    public void setDefaultSpawnPos(BlockPos pos, float angle) {
        // The angle is dropped, while Minecraft stores it with the spawn position.
        this.spawnPos = pos;
    }

    // Blocks

    @Override
    public synchronized BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Stores {@code state} at {@code pos}; false when nothing changed. A changed block drops its block entity. */
    public synchronized boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored: unlike Minecraft, no neighbour updates, client sync or place and
        // remove callbacks run.
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (old.getBlock() != state.getBlock()) {
            BlockEntity blockEntity = blockEntities.remove(pos);
            if (blockEntity != null) blockEntity.setRemoved();
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // Always puts air and ignores isMoving, whereas Minecraft puts back the block of the fluid
        // there, so water remains.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** Water in a water block, else empty; a chunk that is not loaded is loaded first, on the calling thread. */
    public synchronized FluidState getFluidState(BlockPos pos) {
        setChunkLoaded(new ChunkPos(pos), true);
        return (getBlockState(pos).is(Blocks.WATER) ? Fluids.WATER : Fluids.EMPTY).defaultFluidState();
    }

    @Override
    public synchronized BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public synchronized void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        BlockEntity old = blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        if (old != null && old != blockEntity) old.setRemoved();
    }

    public synchronized void removeBlockEntity(BlockPos pos) {
        BlockEntity old = blockEntities.remove(pos);
        if (old != null) old.setRemoved();
    }

    /** Every chunk counts as loaded unless the host unloaded it with setChunkLoaded. */
    public synchronized boolean isLoaded(BlockPos pos) {
        return !unloadedChunks.contains(ChunkPos.asLong(pos));
    }

    public synchronized void setChunkLoaded(ChunkPos chunk, boolean loaded) {
        if (loaded) unloadedChunks.remove(chunk.toLong());
        else unloadedChunks.add(chunk.toLong());
    }

    /** NeoForge's block capability lookup; answered by the providers registered on the capability. */
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(this, pos, context);
    }

    /** Particles show only on a client level; this base ignores them. */
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    // Entities

    /** Adds an entity that is not yet in the level; false if it is removed or already added. */
    public synchronized boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.contains(entity)) return false;
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    /** The entities that are in this level and not removed, in the order they were added. */
    public synchronized Iterable<Entity> getAllEntities() {
        entities.removeIf(Entity::isRemoved);
        return List.copyOf(entities);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getEntitiesOfClass(type, area, entity -> true);
    }

    /** Live entities of {@code type} whose bounding box intersects {@code area} and that pass {@code filter}. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(area)) {
                T typed = type.cast(entity);
                if (filter.test(typed)) out.add(typed);
            }
        }
        return out;
    }

    /** Host helper: advances the game time by one tick and ticks every live entity once. */
    public void tickEntities() {
        gameTime++;
        for (Entity entity : getAllEntities()) {
            if (!entity.isRemoved()) entity.tick();
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + dimension.location() + "]";
    }
}
