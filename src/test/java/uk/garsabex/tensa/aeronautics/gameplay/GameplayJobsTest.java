/*
 * Drives the gameplay listeners and mixins registered by the started mod through real events and
 * ticks, then checks their effects on the world. The jobs covered are: denying one wand item on
 * the server, dropping a light item when a light block is broken, showing particle markers for
 * light blocks, removing surplus ender pearls, restoring saved pearls at login, spacing out
 * claims, and clearing ship forceload tickets at start. Every test shares the single TestHost
 * server, so tests that change global state restore it in finally blocks.
 */
package uk.garsabex.tensa.aeronautics.gameplay;

import static org.junit.jupiter.api.Assertions.*;

import com.mapter.aeroclaims.claim.Claim;
import com.mapter.aeroclaims.claim.ClaimSavedData;
import com.mapter.aeroclaims.config.AeroClaimsConfig;
import com.mapter.aeroclaims.sublevel.SubLevelTicketManager;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.StringReader;

import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.ticket.SubLevelTicketType;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.arguments.item.ItemParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Unit;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickItem;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import uk.garsabex.tensa.aeronautics.TestHost;
import uk.garsabex.tensa.aeronautics.WithMixins;

import xaero.pac.common.claims.action.api.ClaimingAction;
import xaero.pac.common.claims.api.SpecialClaimOwners;
import xaero.pac.common.event.api.v2.OPACServerAddonRegisterContext;
import xaero.pac.common.event.api.v2.OPACServerAddonRegisterEvent;
import xaero.pac.common.server.claims.ServerClaimsManager;
import xaero.pac.common.server.claims.action.listener.override.api.ClaimActionPermissionOverride;
import xaero.pac.common.server.claims.action.listener.override.api.ClaimActionPermissionOverrideType;

/** The gameplay jobs of issue 8, through the listeners and mixins the started mod registered. */
@ExtendWith(WithMixins.class)
class GameplayJobsTest {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;
    /**
     * A box spanning far beyond any position used here, so entity lookups find everything in the
     * level.
     */
    private static final AABB ALL = new AABB(-1e7, -1e4, -1e7, 1e7, 1e4, 1e7);

    private static MinecraftServer server() {
        return TestHost.HOST.server;
    }

    private static ServerPlayer player(ServerLevel level) {
        // A random UUID keeps every player distinct, even when two are made in the same level with
        // the same name.
        return new ServerPlayer(server(), level, new GameProfile(UUID.randomUUID(), "gp" + level.hashCode()));
    }

    /**
     * Returns the posted event so a test can read back its canceled flag and cancellation result
     * after the listeners have run.
     */
    private static <T extends net.neoforged.bus.api.Event> T post(T event) {
        return NeoForge.EVENT_BUS.post(event);
    }

    @Test
    void infinityWandIsDeniedOnTheServerOnly() {
        ItemStack wand = new ItemStack(Items.registerItem("constructionwand:infinity_wand"));
        Player p = player(new ServerLevel(server(), Level.OVERWORLD));
        p.setItemInHand(HAND, wand);
        // A server-side player holding the wand is refused both when clicking a block and when
        // using the item. The item use must also report FAIL as its cancellation result.
        assertTrue(post(new RightClickBlock(p, HAND, BlockPos.ZERO)).isCanceled());
        RightClickItem use = post(new RightClickItem(p, HAND));
        assertTrue(use.isCanceled());
        assertEquals(InteractionResult.FAIL, use.getCancellationResult());
        p.setItemInHand(HAND, new ItemStack(Items.registerItem("minecraft:stick")));
        assertFalse(post(new RightClickBlock(p, HAND, BlockPos.ZERO)).isCanceled());
        assertFalse(post(new RightClickItem(p, HAND)).isCanceled());
        // A LocalPlayer on a ClientLevel stands for the client side. The same wand must not be
        // canceled there, so the denial happens on the server only.
        Player client = new LocalPlayer(new ClientLevel(Level.OVERWORLD), p.getGameProfile(), null);
        client.setItemInHand(HAND, wand);
        assertFalse(post(new RightClickBlock(client, HAND, BlockPos.ZERO)).isCanceled());
        assertFalse(post(new RightClickItem(client, HAND)).isCanceled());
    }

    @Test
    void survivalBreakOfLightDropsLight15CreativeBreaksNormally() throws Exception {
        ServerLevel level = new ServerLevel(server(), Level.OVERWORLD);
        BlockState light = Blocks.LIGHT.defaultBlockState();
        BlockPos pos = new BlockPos(3, 70, -4);
        ServerPlayer p = player(level);
        level.setBlockAndUpdate(pos, light);
        // In survival the break event is canceled, yet the block still becomes air and exactly one
        // item entity appears. The listener removes the block and makes the drop itself.
        assertTrue(post(new BlockEvent.BreakEvent(level, pos, light, p)).isCanceled());
        assertTrue(level.getBlockState(pos).isAir());
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, ALL);
        assertEquals(1, drops.size());
        // Builds the expected stack by parsing the LIGHT_15 item string with the level's
        // registries. The comparison then covers both the item and its components.
        ItemParser.ItemResult want = new ItemParser(level.registryAccess()).parse(new StringReader(LightBlocks.LIGHT_15));
        ItemStack got = drops.get(0).getItem();
        assertTrue(ItemStack.matches(new ItemStack(want.item(), 1, want.components()), got), got.toString());
        assertEquals("{light_level:15b}", got.getComponentsPatch().get(ResourceLocation.parse("minecraft:custom_data")));
        // In creative the break is not canceled and no new drop is spawned, so the count stays at
        // the single item from the survival break.
        p.setGameType(GameType.CREATIVE);
        level.setBlockAndUpdate(pos, light);
        assertFalse(post(new BlockEvent.BreakEvent(level, pos, light, p)).isCanceled());
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, ALL).size());
    }

    @Test
    void lightBlockBreaksInstantlyWithoutTool() {
        ServerLevel level = new ServerLevel(server(), Level.OVERWORLD);
        BlockState light = Blocks.LIGHT.defaultBlockState();
        // A destroy speed of 0 with no tool requirement gives a destroy progress of at least 1,
        // which means the block breaks in one tick. The stone block shows that these assertions do
        // react to a normal hardness and a tool requirement.
        assertEquals(0.0f, light.getDestroySpeed(level, BlockPos.ZERO));
        assertFalse(light.requiresCorrectToolForDrops());
        assertTrue(light.getDestroyProgress(player(level), level, BlockPos.ZERO) >= 1.0f);
        BlockState stone = new Block(BlockBehaviour.Properties.of().strength(1.5f).requiresCorrectToolForDrops()).defaultBlockState();
        assertEquals(1.5f, stone.getDestroySpeed(level, BlockPos.ZERO));
        assertTrue(stone.requiresCorrectToolForDrops());
    }

    @Test
    void heldLightMarksNearbyLightBlocks() {
        // The marker listener reads the global Minecraft instance, so a fresh one is installed and
        // the previous one is put back in finally.
        Minecraft old = Minecraft.getInstance();
        Minecraft mc = new Minecraft();
        ClientLevel level = new ClientLevel(Level.OVERWORLD);
        LocalPlayer p = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "marker"), null);
        p.setPos(0.5, 64, 0.5);
        BlockState light = Blocks.LIGHT.defaultBlockState();
        level.setBlockAndUpdate(new BlockPos(3, 66, -2), light);
        // One light block lies near the player at (0.5, 64, 0.5). The one at x=40 is far away and
        // must get no marker.
        level.setBlockAndUpdate(new BlockPos(40, 64, 0), light);
        mc.player = p;
        mc.level = level;
        Minecraft.setInstance(mc);
        try {
            // A full marker interval of client ticks with no light item held must show no
            // particles.
            for (int i = 0; i < LightMarkers.INTERVAL; i++) post(new ClientTickEvent.Post());
            assertEquals(List.of(), level.particles());
            // The off hand counts as holding the light item.
            p.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.LIGHT));
            for (int i = 0; i < LightMarkers.INTERVAL; i++) post(new ClientTickEvent.Post());
            List<ClientLevel.Particle> shown = level.particles();
            assertEquals(1, shown.size(), shown.toString());
            ClientLevel.Particle marker = shown.get(0);
            // The marker sits at the block centre: (3, 66, -2) plus 0.5 on each axis gives (3.5,
            // 66.5, -1.5).
            assertEquals(List.of(3.5, 66.5, -1.5), List.of(marker.x(), marker.y(), marker.z()));
            BlockParticleOption options = (BlockParticleOption) marker.options();
            assertSame(ParticleTypes.BLOCK_MARKER, options.getType());
            assertSame(light, options.getState());
        } finally {
            Minecraft.setInstance(old);
        }
    }

    /**
     * Spawns n pearls for one owner, spaced 0.1 apart along x. Their ages step down by one from
     * tickCount, so the first pearl in the list is the oldest.
     */
    private static List<ThrownEnderpearl> pearls(ServerLevel level, Player owner, int n, double x, int tickCount) {
        List<ThrownEnderpearl> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            ThrownEnderpearl pearl = new ThrownEnderpearl(level, owner);
            pearl.setPos(x + i * 0.1, 64, 0);
            pearl.tickCount = tickCount - i;
            level.addFreshEntity(pearl);
            out.add(pearl);
        }
        return out;
    }

    @Test
    void newestSettledPearlsBeyond16OfOneOwnerAreRemoved() {
        ServerLevel level = new ServerLevel(server(), Level.OVERWORLD);
        level.setGameTime(10_000);
        Player a = player(level);
        Player b = player(level);
        // Eighteen pearls of player a, aged 300 down to 283. Only the two youngest, at indices 16
        // and 17, should be removed.
        List<ThrownEnderpearl> crowded = pearls(level, a, 18, 0, 300);
        // Exactly sixteen settled pearls of player a at x=50 sit at the limit, so none of them may
        // be removed.
        List<ThrownEnderpearl> kept = new ArrayList<>(pearls(level, a, 16, 50, 600));
        kept.addAll(pearls(level, b, 4, 50, 200)); // settled but newer, other owner
        kept.addAll(pearls(level, a, 4, 51, 10)); // too young to count
        // Runs one full CHECK_INTERVAL of ticks, after which the test expects every settled pearl
        // to have been examined.
        for (int t = 0; t < EnderPearlLimit.CHECK_INTERVAL; t++) level.tickEntities();
        assertTrue(crowded.subList(0, 16).stream().noneMatch(ThrownEnderpearl::isRemoved));
        assertTrue(crowded.subList(16, 18).stream().allMatch(ThrownEnderpearl::isRemoved));
        assertTrue(kept.stream().noneMatch(ThrownEnderpearl::isRemoved));
    }

    /**
     * Builds one saved pearl entry with the keys the login migration reads: dimension, position,
     * rotations and motion. Y, Z, XRot, MotionY and MotionZ are the same for every entry.
     */
    private static CompoundTag saved(String dimension, double x, float yRot, double motionX) {
        CompoundTag tag = new CompoundTag();
        tag.putString("Dimension", dimension);
        tag.putDouble("X", x);
        tag.putDouble("Y", 80);
        tag.putDouble("Z", -7.5);
        tag.putFloat("YRot", yRot);
        tag.putFloat("XRot", -12f);
        tag.putDouble("MotionX", motionX);
        tag.putDouble("MotionY", 0.5);
        tag.putDouble("MotionZ", -0.25);
        return tag;
    }

    /**
     * Expects exactly one pearl of this owner in the level. It discards that pearl so it does not
     * stay in the shared server level, and still returns it so its position and motion can be
     * read.
     */
    private static ThrownEnderpearl pearlOf(ServerLevel level, Player owner) {
        List<ThrownEnderpearl> found = level.getEntitiesOfClass(ThrownEnderpearl.class,
                ALL, e -> e.getOwner() == owner);
        assertEquals(1, found.size());
        found.get(0).discard();
        return found.get(0);
    }

    @Test
    void loginRestoresEnderpearlfixPearls() {
        MinecraftServer server = server();
        ServerPlayer p = player(server.overworld());
        ListTag list = new ListTag();
        list.add(saved("minecraft:the_nether", 12.25, 90f, 0.75));
        // This entry names a dimension the server does not have. The assertions expect its pearl
        // to be made in the overworld instead.
        list.add(saved("gone:dimension", -3.5, 45f, -1));
        CompoundTag fix = new CompoundTag();
        fix.put("pearls", list);
        p.getPersistentData().put(EnderPearlMigration.KEY, fix);
        post(new PlayerEvent.PlayerLoggedInEvent(p));
        // The login handler removes the saved key, so the pearls are restored only once.
        assertFalse(p.getPersistentData().contains(EnderPearlMigration.KEY));
        ThrownEnderpearl nether = pearlOf(server.getLevel(Level.NETHER), p);
        ThrownEnderpearl fallback = pearlOf(server.overworld(), p);
        assertEquals(List.of(12.25, 80.0, -7.5, 0.75, 0.5, -0.25), List.of(nether.getX(), nether.getY(), nether.getZ(),
                nether.getDeltaMovement().x, nether.getDeltaMovement().y, nether.getDeltaMovement().z));
        assertEquals(List.of(90f, -12f), List.of(nether.getYRot(), nether.getXRot()));
        assertEquals(List.of(-3.5, 45f, -1.0), List.of(fallback.getX(), fallback.getYRot(), fallback.getDeltaMovement().x));
    }

    @Test
    void claimsTooCloseToAnotherPlayersClaimAreForbidden() throws Exception {
        Path file = TestHost.GAME.resolve("config/tensa_aeronautics/claim_spacing.properties");
        // Deleting the config first lets the addon registration write the default file, which is
        // then compared with DEFAULT_FILE.
        Files.deleteIfExists(file);
        ServerClaimsManager claims = new ServerClaimsManager();
        post(new OPACServerAddonRegisterEvent(server(), new OPACServerAddonRegisterContext(claims)));
        try {
            // Registration adds exactly one claim action listener to the manager.
            assertEquals(1, claims.getClaimActionListenerManager().getListeners().size());
            assertEquals(ClaimSpacingRules.DEFAULT_FILE, Files.readString(file));
            ResourceLocation dim = Level.OVERWORLD.location();
            UUID a = UUID.randomUUID(), b = UUID.randomUUID(), server = SpecialClaimOwners.SERVER;
            claims.claim(a, dim, 0, 0, false);
            claims.setPlayerName(a, "Alice");
            // Player b tries to claim (5, -5) near a's claim at (0, 0) and is forbidden. The
            // message key carries a's name and the number 5 as arguments, and no claim is made.
            ClaimActionPermissionOverride no = claims.tryClaimAction(b, dim, 5, -5, ClaimingAction.CLAIM, server());
            assertEquals(ClaimActionPermissionOverrideType.FORBID, no.getType());
            TranslatableContents text = (TranslatableContents) no.getMessage().getContents();
            assertEquals("tensa_aeronautics.claim_spacing.too_close", text.getKey());
            assertEquals(List.of("Alice", 5), List.of(text.getArgs()));
            assertNull(claims.get(dim, 5, -5));
            // These attempts should all pass under the default file. Player b claims (6, 0).
            // Player a claims next to a's own claim. Player a unclaims. Player b claims near a
            // server claim. The server itself claims next to player b.
            claims.tryClaimAction(b, dim, 6, 0, ClaimingAction.CLAIM, server());
            claims.tryClaimAction(a, dim, -1, 0, ClaimingAction.CLAIM, server());
            claims.claim(a, dim, 3, 0, false);
            claims.tryClaimAction(a, dim, 3, 0, ClaimingAction.UNCLAIM, server());
            claims.claim(server, dim, 20, 0, false);
            claims.tryClaimAction(b, dim, 22, 0, ClaimingAction.CLAIM, server());
            claims.tryClaimAction(server, dim, 7, 0, ClaimingAction.CLAIM, server());
            assertEquals(List.of(b, a, b, server), List.of(claims.get(dim, 6, 0).getPlayerId(),
                    claims.get(dim, -1, 0).getPlayerId(), claims.get(dim, 22, 0).getPlayerId(), claims.get(dim, 7, 0).getPlayerId()));
            assertNull(claims.get(dim, 3, 0));
            FileTime stamp = Files.getLastModifiedTime(file);
            // Rewrites the spacing to 1 chunk and makes server claims count. The modification time
            // is pushed 10 s forward so the change is seen as a newer file and reloaded.
            Files.writeString(file, "min_distance_chunks=1\ninclude_server_claims=true\n");
            Files.setLastModifiedTime(file, FileTime.fromMillis(stamp.toMillis() + 10_000));
            // With a minimum of 1 chunk, (2, 0) is now allowed even though it is two chunks from
            // a's claim at (0, 0).
            claims.tryClaimAction(b, dim, 2, 0, ClaimingAction.CLAIM, server());
            assertNotNull(claims.get(dim, 2, 0));
            // Server claims now count, so (21, 0) next to the server claim at (20, 0) is
            // forbidden.
            assertEquals(ClaimActionPermissionOverrideType.FORBID,
                    claims.tryClaimAction(b, dim, 21, 0, ClaimingAction.CLAIM, server()).getType());
        } finally {
            Files.deleteIfExists(file);
        }
    }

    @Test
    void shipClaimForceloadIsClearedAtStartWhenOff() {
        ServerLevel level = server().overworld();
        ServerSubLevelContainer container = new ServerSubLevelContainer();
        SubLevelContainer.setContainer(level, container);
        ServerSubLevel ship = new ServerSubLevel(new LevelPlot());
        ServerSubLevel other = new ServerSubLevel(new LevelPlot());
        SubLevelTicketType<Unit> own = new SubLevelTicketType<>("test:own");
        // The ship holds the claim forceload ticket and a foreign ticket. The other ship holds
        // only the foreign ticket. This shows the start handler removes only the claim ticket
        // type.
        container.addForceLoadTicket(ship, SubLevelTicketManager.CLAIM, Unit.INSTANCE);
        container.addForceLoadTicket(ship, own, Unit.INSTANCE);
        container.addForceLoadTicket(other, own, Unit.INSTANCE);
        Claim claim = new Claim();
        claim.setForceloadEnabled(true);
        claim.setForceloadTicketHeld(true);
        claim.setForceloadTicketShipId(UUID.randomUUID());
        ClaimSavedData data = ClaimSavedData.get(level);
        data.addClaim(claim);
        // Clears the dirty flag so the later check proves that the start handler itself marked the
        // data changed.
        data.setDirty(false);
        try {
            // While forceload is enabled, the start handler leaves both tickets, the claim flags
            // and the dirty flag untouched.
            post(new ServerStartedEvent(server()));
            assertEquals(2, container.collectForceLoadTickets().get(ship).size());
            assertTrue(claim.isForceloadEnabled() && claim.isForceloadTicketHeld() && !data.isDirty());
            AeroClaimsConfig.FORCELOAD_ENABLE.set(false);
            // With forceload disabled, only the CLAIM ticket goes and the other ship keeps its
            // ticket. The claim's flags and ship id are cleared and the saved data is marked
            // dirty.
            post(new ServerStartedEvent(server()));
            var tickets = container.collectForceLoadTickets();
            assertEquals(List.of(own), tickets.get(ship).stream().map(t -> t.type()).toList());
            assertEquals(1, tickets.get(other).size());
            assertFalse(claim.isForceloadEnabled() || claim.isForceloadTicketHeld());
            assertNull(claim.getForceloadTicketShipId());
            assertTrue(data.isDirty());
        } finally {
            // Restores the shared config value and detaches the container, so later tests see the
            // usual server.
            AeroClaimsConfig.FORCELOAD_ENABLE.set(true);
            SubLevelContainer.setContainer(level, null);
        }
    }
}
