/*
 * On login of a server-side player, and only while enderpearlfix is not loaded, reads the compound
 * stored under KEY in the player's persistent data and spawns one thrown pearl per saved entry,
 * owned by that player, with the entry's position, rotation and motion. The key is then removed,
 * so each saved set is restored at most once. levelOf turns each entry's dimension id into a
 * level.
 */
package uk.garsabex.tensa.aeronautics.gameplay;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Restores ender pearls that enderpearlfix saved in a player's persistent data, when
 * enderpearlfix itself is no longer loaded.
 */
public final class EnderPearlMigration {

    public static final String KEY = "enderpearlfix:saved_pearls";
    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");

    private EnderPearlMigration() {}

    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // When enderpearlfix is loaded, its saved data is left untouched for it to handle.
        if (!(event.getEntity() instanceof ServerPlayer player) || ModList.get().isLoaded("enderpearlfix")) {
            return; // only when enderpearlfix is absent
        }
        CompoundTag data = player.getPersistentData();
        if (!data.contains(KEY, Tag.TAG_COMPOUND)) {
            return;
        }
        // A missing or non-compound "pearls" value yields an empty list, so the loop does nothing.
        ListTag pearls = data.getCompound(KEY).getList("pearls", Tag.TAG_COMPOUND);
        MinecraftServer server = player.getServer();
        int restored = 0;
        // With no server, no pearls are spawned, but the key is still removed below.
        for (int i = 0; i < pearls.size() && server != null; i++) {
            CompoundTag entry = pearls.getCompound(i);
            ServerLevel level = levelOf(server, entry.getString("Dimension"));
            ThrownEnderpearl pearl = new ThrownEnderpearl(level, player);
            pearl.setPos(entry.getDouble("X"), entry.getDouble("Y"), entry.getDouble("Z"));
            pearl.setYRot(entry.getFloat("YRot"));
            pearl.setXRot(entry.getFloat("XRot"));
            pearl.setDeltaMovement(entry.getDouble("MotionX"), entry.getDouble("MotionY"), entry.getDouble("MotionZ"));
            // Only pearls the level accepts are counted, so the log can report fewer restored than
            // saved.
            if (level.addFreshEntity(pearl)) restored++;
        }
        data.remove(KEY);
        LOG.info("Migrated {} of {} enderpearlfix pearls for {}", restored, pearls.size(), player.getGameProfile().getName());
    }

    /** The level for a dimension id, falling back to the overworld. */
    private static ServerLevel levelOf(MinecraftServer server, String dimension) {
        // A malformed id gives null here, and an id with no loaded level gives null below; both
        // end in the overworld.
        ResourceLocation id = ResourceLocation.tryParse(dimension);
        ServerLevel level = id == null ? null : server.getLevel(ResourceKey.create(Registries.DIMENSION, id));
        return level != null ? level : server.overworld();
    }
}
