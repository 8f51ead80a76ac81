// Stand-in for Minecraft's net.minecraft.world.entity.Entity: id, UUID, level, position, rotation, motion,
// tick count, removal and NeoForge's persistent data.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private final float width;
    private final float height;
    private boolean removed;
    private CompoundTag persistentData;
    public int tickCount;

    protected Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public MinecraftServer getServer() {
        return level == null ? null : level.getServer();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public String getStringUUID() {
        return uuid.toString();
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void setPos(Vec3 pos) {
        position = pos;
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public double getEyeY() {
        return position.y + height * 0.85;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    public int getBlockX() {
        return (int) Math.floor(position.x);
    }

    public int getBlockY() {
        return (int) Math.floor(position.y);
    }

    public int getBlockZ() {
        return (int) Math.floor(position.z);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public float getBbWidth() {
        return width;
    }

    public float getBbHeight() {
        return height;
    }

    /** The box of width x height standing on the position. */
    public AABB getBoundingBox() {
        double half = width / 2.0;
        return new AABB(position.x - half, position.y, position.z - half, position.x + half, position.y + height, position.z + half);
    }

    public double distanceToSqr(double x, double y, double z) {
        return position.distanceToSqr(x, y, z);
    }

    public double distanceToSqr(Vec3 pos) {
        return position.distanceToSqr(pos);
    }

    public double distanceToSqr(Entity other) {
        return position.distanceToSqr(other.position);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    /** One game tick of this entity; the stand-in only counts it. */
    public void tick() {
        tickCount++;
    }

    public void move(MoverType type, Vec3 delta) {
        // Adds delta straight to the position, with no collision against blocks or entities and no
        // change to the motion, unlike Minecraft, whose move stops at colliding shapes.
        position = position.add(delta);
    }

    public void absMoveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        // Stores both angles exactly as given, whereas Minecraft's absMoveTo wraps yRot by 360 and
        // clamps xRot to the range -90 to 90.
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** Marks the entity removed; its level drops it from its entity list. */
    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isAlive() {
        return !removed;
    }

    /** NeoForge's per-entity data that mods keep across saves. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    protected int getPermissionLevel() {
        return 0;
    }

    public boolean hasPermissions(int level) {
        return getPermissionLevel() >= level;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[id=" + id + ", pos=" + position + (removed ? ", removed" : "") + "]";
    }
}
