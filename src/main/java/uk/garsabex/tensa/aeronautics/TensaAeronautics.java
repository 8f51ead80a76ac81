/*
 * The mod's entry point. Its constructor wires event listeners onto two buses: the mod bus passed
 * in, for payload setup and other mod-lifecycle hooks, and NeoForge.EVENT_BUS, for game events.
 * Most listener groups are gated on ModuleRuntime.active for a dotted module key. Client-only
 * pieces are further gated on FMLEnvironment.dist being CLIENT. A few listeners are added with no
 * module check at all.
 */
package uk.garsabex.tensa.aeronautics;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

import uk.garsabex.tensa.aeronautics.cc.LuaFiles;
import uk.garsabex.tensa.aeronautics.command.TensaCommands;
import uk.garsabex.tensa.aeronautics.gameplay.ClaimSpacing;
import uk.garsabex.tensa.aeronautics.gameplay.EnderPearlMigration;
import uk.garsabex.tensa.aeronautics.gameplay.InfinityWandBlock;
import uk.garsabex.tensa.aeronautics.gameplay.LightBlocks;
import uk.garsabex.tensa.aeronautics.gameplay.LightMarkers;
import uk.garsabex.tensa.aeronautics.gameplay.ShipClaimForceload;
import uk.garsabex.tensa.aeronautics.gameplay.colony.ColonyBuildingsSync;
import uk.garsabex.tensa.aeronautics.gameplay.forced.ForcedChunksSync;
import uk.garsabex.tensa.aeronautics.module.ModuleRuntime;
import uk.garsabex.tensa.aeronautics.recipes.AutoHide;
import uk.garsabex.tensa.aeronautics.recipes.ConfigDatapack;
import uk.garsabex.tensa.aeronautics.recipes.RecipeFilter;
import uk.garsabex.tensa.aeronautics.ui.ModNames;
import uk.garsabex.tensa.aeronautics.ui.PowerLoaderTooltip;
import uk.garsabex.tensa.aeronautics.ui.ShipCamera;
import uk.garsabex.tensa.aeronautics.ui.Tooltips;
import uk.garsabex.tensa.aeronautics.ui.xaero.ColonyBuildingsLayer;
import uk.garsabex.tensa.aeronautics.ui.xaero.ForcedChunksClientSync;
import uk.garsabex.tensa.aeronautics.viewer.ViewerClientEvents;
import uk.garsabex.tensa.aeronautics.viewer.ViewerSync;

@Mod(TensaAeronautics.MOD_ID)
public final class TensaAeronautics {
    public static final String MOD_ID = "tensa_aeronautics";

    /**
     * NeoForge supplies the mod event bus to this constructor. Each ModuleRuntime.active check
     * here is evaluated once, at construction, so the set of listeners added below is decided at
     * that moment.
     */
    public TensaAeronautics(IEventBus modBus) {
        if (ModuleRuntime.active("recipes.datapack")) modBus.addListener(ConfigDatapack::register);
        if (ModuleRuntime.active("cc.rom_reload")) NeoForge.EVENT_BUS.addListener(LuaFiles::registerBaseline);
        // The viewer payload is registered even when the recipes.viewer module is inactive; only
        // the datapack-sync and server-start listeners below depend on that module.
        modBus.addListener(ViewerSync::registerPayload);
        if (ModuleRuntime.active("recipes.auto_hide")) NeoForge.EVENT_BUS.addListener(AutoHide::onServerStarted);
        if (ModuleRuntime.active("recipes.viewer")) {
            NeoForge.EVENT_BUS.addListener(ViewerSync::onDatapackSync);
            NeoForge.EVENT_BUS.addListener(ViewerSync::onServerStarted);
            // ViewerClientEvents is registered only on the physical client, and only inside the
            // recipes.viewer block.
            if (FMLEnvironment.dist == Dist.CLIENT) ViewerClientEvents.register();
        }
        if (ModuleRuntime.active("gameplay.enderpearlfix_migration")) {
            NeoForge.EVENT_BUS.addListener(EnderPearlMigration::onPlayerLoggedIn);
        }
        if (ModuleRuntime.active("gameplay.infinity_wand_block")) {
            NeoForge.EVENT_BUS.addListener(InfinityWandBlock::onRightClickBlock);
            NeoForge.EVENT_BUS.addListener(InfinityWandBlock::onRightClickItem);
        }
        if (ModuleRuntime.active("gameplay.claim_spacing")) NeoForge.EVENT_BUS.addListener(ClaimSpacing::onAddonRegister);
        if (ModuleRuntime.active("gameplay.ship_claim_forceload_off")) NeoForge.EVENT_BUS.addListener(ShipClaimForceload::onServerStarted);
        // Forced-chunk sync is split into a server half (the gameplay.forced_chunks_sync key) and
        // a client half (the ui.xaero_forced_chunks key, on the client dist only). For example, a
        // dedicated server with the gameplay key on has forcedClient false, so it gets the
        // payloads and onLoggedOut. A client with only the ui key gets the payloads and
        // onLoggingOut.
        boolean forcedServer = ModuleRuntime.active("gameplay.forced_chunks_sync");
        boolean forcedClient = FMLEnvironment.dist == Dist.CLIENT && ModuleRuntime.active("ui.xaero_forced_chunks");
        // Payload types are registered when either half is active, so whichever side runs the
        // module has them defined.
        if (forcedServer || forcedClient) modBus.addListener(ForcedChunksSync::registerPayloads);
        if (forcedServer) NeoForge.EVENT_BUS.addListener(ForcedChunksSync::onLoggedOut);
        if (forcedClient) NeoForge.EVENT_BUS.addListener(ForcedChunksClientSync::onLoggingOut);
        // Colony buildings follow the same server/client split as forced chunks above. The
        // payloads are registered if either half is active, and each logout handler is added only
        // for its own half.
        boolean buildingsServer = ModuleRuntime.active("gameplay.colony_buildings_sync");
        boolean buildingsClient = FMLEnvironment.dist == Dist.CLIENT && ModuleRuntime.active("ui.xaero_colony_buildings");
        if (buildingsServer || buildingsClient) modBus.addListener(ColonyBuildingsSync::registerPayloads);
        if (buildingsServer) NeoForge.EVENT_BUS.addListener(ColonyBuildingsSync::onLoggedOut);
        if (buildingsClient) NeoForge.EVENT_BUS.addListener(ColonyBuildingsLayer::onLoggingOut);
        if (ModuleRuntime.active("gameplay.light_blocks")) {
            NeoForge.EVENT_BUS.addListener(LightBlocks::onBreak);
            // Light markers are client-side and sit under the same gameplay.light_blocks key as
            // the break handler.
            if (FMLEnvironment.dist == Dist.CLIENT) LightMarkers.register();
        }
        if (ModuleRuntime.active("ui.tooltips") && FMLEnvironment.dist == Dist.CLIENT) NeoForge.EVENT_BUS.addListener(Tooltips::onTooltip);
        if (ModuleRuntime.active("ui.power_loader_tooltip") && FMLEnvironment.dist == Dist.CLIENT) NeoForge.EVENT_BUS.addListener(PowerLoaderTooltip::onTooltip);
        // ModNames.apply runs immediately during construction rather than being added as an event
        // listener.
        if (ModuleRuntime.active("ui.mod_names")) ModNames.apply();
        // ShipCamera receives the mod bus itself, so it does its own registration there.
        if (ModuleRuntime.active("ui.ship_camera") && FMLEnvironment.dist == Dist.CLIENT) ShipCamera.register(modBus);
        // The recipe filter check and both command hooks are added on every side with no module
        // check.
        NeoForge.EVENT_BUS.addListener(RecipeFilter::checkRan);
        NeoForge.EVENT_BUS.addListener(TensaCommands::registerNodes);
        NeoForge.EVENT_BUS.addListener(TensaCommands::register);
    }

}
