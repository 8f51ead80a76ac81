/*
 * Holds a fixed, ordered registry of module definitions and finds the module that a mixin class
 * belongs to. ALL is built once when the class loads. It mixes group headers made by
 * ModuleDefinition.group with full entries. Each full entry carries an id, a title, a long
 * description, a Side, a flag, an optional mixin package and a list of ModCondition values, each
 * pairing a mod id with either a bracketed version string or null. forMixin takes any list of
 * definitions, normally ALL, and matches a dotted class name against each entry's package in list
 * order. MIXINS sets that package for every entry that has one.
 */
package uk.garsabex.tensa.aeronautics.module;

import java.util.List;
import java.util.Optional;

import uk.garsabex.tensa.aeronautics.module.ModuleDefinition.Side;

/** Registry of all known modules. */
public final class Modules {

    /**
     * Prefix that every shown mixin package is built from: the module id is appended directly, so
     * "fixes.sable_save_guard" becomes
     * "uk.garsabex.tensa.aeronautics.mixin.fixes.sable_save_guard". The trailing dot is needed
     * because no id starts with one. forMixin matches a class only when its dotted name starts
     * with one of these packages plus another dot. So this string must match the package the mixin
     * classes are declared in, or none of them is assigned to a module. Changing it moves every
     * module's package at once.
     */
    private static final String MIXINS = "uk.garsabex.tensa.aeronautics.mixin.";

    /**
     * List.of gives an unmodifiable list and throws NullPointerException if any element is null,
     * so a stray trailing comma or an empty slot fails when the class loads. Five group headers
     * (fixes, recipes, gameplay, ui, cc) each come before their members, and every member id
     * starts with its group id plus a dot. Every non-null mixin package shown here is MIXINS plus
     * the entry's own id, so the package always mirrors the id. The flag argument is true for
     * every entry. Entries with a null package have no mixin classes that forMixin could assign to
     * them.
     */
    public static final List<ModuleDefinition> ALL = List.of(
            // --- mod fixes (STAB) ------------------------------------------------------
            ModuleDefinition.group("fixes", "Fixes for third-party mods"),
            new ModuleDefinition(
                    "fixes.bnd_floor_sprinkler",
                    "Bits 'n' Dyes floor sprinkler crash (STAB-06)",
                    "Bits 'n' Dyes 1.1.2 calls a Slice & Dice accessor that only existed in 4.3.2, "
                            + "crashing Flywheel clients near a floor sprinkler. Reads the public "
                            + "SprinklerBlockEntity.behaviour field instead. Applies nothing if Bits "
                            + "'n' Dyes no longer makes that call.",
                    Side.CLIENT,
                    true,
                    MIXINS + "fixes.bnd_floor_sprinkler",
                    List.of(new ModCondition("bits_n_dyes", null), new ModCondition("sliceanddice", null))),
            new ModuleDefinition(
                    "fixes.unstitched_sprites",
                    "Create sprites that missed the atlas stitch (STAB-12)",
                    "catnip loads its sprite shifts only during the atlas stitch, and its list of them is "
                            + "filled from several loading threads at once, so a shift can miss it and stay "
                            + "null; Bits 'n' Bobs' dyed pipes then crashed chunk meshing in Azimuth (Aero "
                            + "clients, 2026-10-18). Such a sprite is loaded from its atlas on first use and "
                            + "reloaded after every later stitch; Azimuth treats a still-missing sprite as "
                            + "no match.",
                    Side.CLIENT,
                    true,
                    MIXINS + "fixes.unstitched_sprites",
                    List.of(new ModCondition("ponder", null))),
            new ModuleDefinition(
                    "fixes.azimuth_listener_race",
                    "Azimuth cache listeners across render threads",
                    "Azimuth 1.4.10 keeps each Create block entity's cache-clear listeners in a plain "
                            + "ArrayList that Sable's parallel ship-section compiling adds to from several "
                            + "threads; the list broke (ArrayIndexOutOfBoundsException, client crash "
                            + "2026-10-21). Each list becomes a CopyOnWriteArrayList. Only for Azimuth 1.4.10.",
                    Side.CLIENT,
                    true,
                    MIXINS + "fixes.azimuth_listener_race",
                    List.of(new ModCondition("azimuth", "[1.4.10]"))),
            new ModuleDefinition(
                    "fixes.cem_render_glint",
                    "Enchantable Machinery glint switch with Flywheel",
                    "Create: Enchantable Machinery 3.6.0 has a client option renderGlint "
                            + "(config/createenchantablemachinery-client.toml), but only its block entity "
                            + "renderers read it: with Flywheel every enchanted machine and contraption still "
                            + "built an extra glint model, and a moving drill without Flywheel drew its glint "
                            + "anyway. With renderGlint = false those models stay empty; nothing changes while "
                            + "it is true. Only for Enchantable Machinery 3.6.0.",
                    Side.CLIENT,
                    true,
                    MIXINS + "fixes.cem_render_glint",
                    List.of(new ModCondition("createenchantablemachinery", "[3.6.0]"))),
            new ModuleDefinition(
                    "fixes.xaero_upload_order",
                    "Xaero's World Map texture uploads in order (LSS map filling)",
                    "Xaero's World Map 1.47.0 uploads a tile of a region being written at once but runs "
                            + "only the newest request, so an older request that allocates the same texture "
                            + "can still be waiting and the upload fails with OpenGL error 1281. LOD Server "
                            + "Support marks far regions as being written while it fills the map, and the "
                            + "owner's Roxy client crashed (2026-10-19). Such an upload now uploads the whole "
                            + "queue in order. Only for Xaero's World Map 1.47.0.",
                    Side.CLIENT,
                    true,
                    MIXINS + "fixes.xaero_upload_order",
                    List.of(new ModCondition("xaeroworldmap", "[1.47.0]"))),
            new ModuleDefinition(
                    "fixes.powergrid_wire_node",
                    "Power Grid transmission line without an end node",
                    "Power Grid 0.6.2 crashes the server when a transmission line is split while one end "
                            + "has no node (a broken factory light at 9505,-23,1386 took Aero down on "
                            + "2026-10-14). Keeps the line's previous node instead of null. Only for Power "
                            + "Grid 0.6.2.",
                    Side.BOTH,
                    true,
                    MIXINS + "fixes.powergrid_wire_node",
                    List.of(new ModCondition("powergrid", "[0.6.2]"))),
            new ModuleDefinition(
                    "fixes.powergrid_line_ends",
                    "Power Grid transmission line missing an end node",
                    "Power Grid 0.6.2 can leave a transmission line without an end node while it rebuilds "
                            + "lines in a chunk that just loaded; a junction's voltage sync then stopped "
                            + "Aero (2026-10-29 10:38, owner's base). Such a line reports the junction's own "
                            + "voltage and its ends are logged. Only for Power Grid 0.6.2.",
                    Side.BOTH,
                    true,
                    MIXINS + "fixes.powergrid_line_ends",
                    List.of(new ModCondition("powergrid", "[0.6.2]"))),
            new ModuleDefinition(
                    "fixes.powergrid_circuit_table",
                    "Power Grid circuit design table loses its circuit on chunk load",
                    "STAB-03: Power Grid 0.6.2 reads the table's circuit with this.level, which is still "
                            + "null while a chunk loads, so every load failed and the table came back empty. "
                            + "Uses the registries the loader passes instead. Only for Power Grid 0.6.2.",
                    Side.BOTH,
                    true,
                    MIXINS + "fixes.powergrid_circuit_table",
                    List.of(new ModCondition("powergrid", "[0.6.2]"))),
            new ModuleDefinition(
                    "fixes.createcolony_structurize",
                    "Create: Colony placement handlers on the current Structurize",
                    "STAB-10: Create: Colony 1.0.0 implements the old Structurize placement API, so "
                            + "Structurize 1.0.835 threw AbstractMethodError for every Create block in a "
                            + "blueprint (MineColonies build window crash, builder requests). Bridges the "
                            + "IPlacementContext methods to the old ones; plain handlers place through "
                            + "Structurize's general handler. Only for Create: Colony 1.0.0.",
                    Side.BOTH,
                    true,
                    MIXINS + "fixes.createcolony_structurize",
                    List.of(new ModCondition("createcolony", "[1.0.0]"), new ModCondition("structurize", null))),
            new ModuleDefinition(
                    "fixes.structurize_progress_loop",
                    "Builder hang on a progress column outside the blueprint",
                    "STAB-14: MineColonies 1.1.1403-1420 keeps a builder's material-request progress "
                            + "across work orders, and Structurize 1.0.835-1.0.837's inward-circle iterator "
                            + "(unchanged in 837) loops forever looking for a column the smaller blueprint "
                            + "does not have (Aero watchdog 2026-10-20 23:44). A new structure starts the "
                            + "request from the beginning, and an unreachable column restarts the pass "
                            + "instead of hanging.",
                    Side.BOTH,
                    true,
                    MIXINS + "fixes.structurize_progress_loop",
                    List.of(
                            new ModCondition("structurize", "[1.0.835-1.21.1-snapshot,1.0.840-1.21.1]"),
                            new ModCondition("minecolonies", "[1.1.1419-1.21.1-snapshot,1.1.1420-1.21.1]"))),
            new ModuleDefinition(
                    "fixes.sable_step_block_changes",
                    "Sable physics-step block updates",
                    "Block changes made while Sable's native Rapier step runs (a ship ringing a bell that "
                            + "Amendments toggles, crops broken by a ship) no longer call back into Rapier "
                            + "inside that step, which froze the server until the watchdog killed it; they "
                            + "are replayed right after the step (Sable issues #1543, #1603).",
                    Side.BOTH,
                    true,
                    MIXINS + "fixes.sable_step_block_changes",
                    List.of(new ModCondition("sable", "[2.0.6]"))),
            new ModuleDefinition(
                    "fixes.coaster_scan_cache",
                    "SimulatedCoasters scan cache",
                    "Caches SimulatedCoasters' bearing/rivet plot scans per (plot, block) for 20 ticks; the "
                            + "mod re-scans whole cart plots on every physics tick (~12% of the Aero server "
                            + "thread on 2026-10-17 once Create Tick Control, which carried the same cache, "
                            + "was removed). The mod's own invalidation events evict a plot at once.",
                    Side.BOTH,
                    true,
                    MIXINS + "fixes.coaster_scan_cache",
                    List.of(new ModCondition("simulatedcoasters", "[0.1.5]"))),
            new ModuleDefinition(
                    "fixes.sable_save_guard",
                    "Sable save guard",
                    "Before Sable's holding chunk map saves, sub-levels already flagged removed are purged "
                            + "with the container's own processSubLevelRemovals(), so a save in the same tick "
                            + "as a removal cannot throw 'Body has been removed' (was Create Tick Control's "
                            + "sableSaveGuard).",
                    Side.BOTH,
                    true,
                    MIXINS + "fixes.sable_save_guard",
                    List.of(new ModCondition("sable", "[2.0.6]"))),
            new ModuleDefinition(
                    "fixes.sable_split_removed",
                    "Sable split of a removed sub-level",
                    "When a sub-level splits, Sable assembles the cut-off pieces one by one; a piece that "
                            + "leaves the parent without mass makes Sable remove the parent inside that "
                            + "loop, and the next piece then crashed the server ('Sub-level assembly "
                            + "attempted inside plot of already removed sub-level', Aero 2026-10-20). The "
                            + "split stops once the parent is removed (Sable PR #1627).",
                    Side.BOTH,
                    true,
                    MIXINS + "fixes.sable_split_removed",
                    List.of(new ModCondition("sable", "[2.0.6]"))),
            new ModuleDefinition(
                    "fixes.deployer_plot_holder",
                    "Deployer in Sable plot space without a holder (STAB-24)",
                    "A deployer placing a block into a Sable plot chunk that has no plot holder made Sable "
                            + "throw 'Cannot change blocks in nonexistent plot holder'; removeErroringEntities "
                            + "then deleted the whole moving contraption with its contents (Aero 2026-11-01) "
                            + "or the deployer's block entity. That deployer use is skipped instead.",
                    Side.BOTH,
                    true,
                    MIXINS + "fixes.deployer_plot_holder",
                    List.of(new ModCondition("create", "[6.0.10]"), new ModCondition("sable", "[2.0.6]"))),
            new ModuleDefinition(
                    "fixes.deepseas_water_probe",
                    "Deep Seas water probe on unloaded chunks (STAB-09)",
                    "Deep Seas 3.3.0 checks whether a sailing ship is in water at points taken from its "
                            + "sub-level pose; before the pose is valid they lie in Sable's plot region, and "
                            + "reading them generated a chunk synchronously on the server thread until the "
                            + "watchdog killed Aero (2026-10-17). Only loaded chunks are read; anything else "
                            + "counts as no water. Only for Deep Seas 3.3.0.",
                    Side.BOTH,
                    true,
                    MIXINS + "fixes.deepseas_water_probe",
                    List.of(new ModCondition("create_submarine", "[3.3.0]"))),
            new ModuleDefinition(
                    "fixes.deepseas_wake_removed",
                    "Deep Seas wake of removed ships",
                    "Every 100 ticks Deep Seas 3.3.0-3.4.5 wakes the physics body of every Sable sub-level "
                            + "with lift or forces, also one removed this tick (a ship taken apart or "
                            + "destroyed), and Sable's \"Body has been removed\" crashed Aero (2026-10-20). "
                            + "Removed sub-levels are skipped. Only for Deep Seas 3.3.0-3.4.5 (same loop in "
                            + "both).",
                    Side.BOTH,
                    true,
                    MIXINS + "fixes.deepseas_wake_removed",
                    List.of(new ModCondition("create_submarine", "[3.3.0,3.4.5]"))),
            new ModuleDefinition(
                    "fixes.backpack_fluid_restore",
                    "Sophisticated Backpacks fluid access after a slot move",
                    "Sophisticated Backpacks 3.26.14 points its cached backpack wrapper back at the stack "
                            + "it held before each fluid call; after the backpack moved to another slot that "
                            + "stack is empty and the game crashed (Create: Cyber Goggles tank tooltip, "
                            + "2026-10-23). An emptied stack is no longer set back. Only for Sophisticated "
                            + "Backpacks 3.26.13-3.26.14.",
                    Side.BOTH,
                    true,
                    MIXINS + "fixes.backpack_fluid_restore",
                    List.of(new ModCondition("sophisticatedbackpacks", "[3.26.13,3.26.14]"))),
            new ModuleDefinition(
                    "fixes.linked_pump_hand",
                    "Advanced Pump leaves held linked backpacks alone",
                    "In Sophisticated Core 1.5.17 a held linked backpack reports the group's shared "
                            + "carrier as its fluid container; an Advanced Pump with \"interact with hand\" "
                            + "put that carrier into the player's hand and placing the backpack broke the "
                            + "whole group (2026-10-23, SophisticatedCore issue 516). The pump now skips "
                            + "such a hand. Only for Sophisticated Core 1.5.17.",
                    Side.SERVER,
                    true,
                    MIXINS + "fixes.linked_pump_hand",
                    List.of(new ModCondition("sophisticatedcore", "[1.5.17]"))),
            new ModuleDefinition(
                    "fixes.propulsion_cable_routing",
                    "Propulsion cables stop bouncing energy between batteries",
                    "Create: Propulsion 1.1.5 routes each cable network until a budget of Energy transfer "
                            + "x cable count runs out, and a storage could feed itself or trade energy back "
                            + "and forth with another battery. Two linked backpacks with Battery Upgrades "
                            + "did that every tick, each move saving the whole linked group: 60% of the "
                            + "tick, TPS 2-8 (2026-11-10). Routing now uses the bounded distributor from "
                            + "Propulsion main: three passes, no storage feeds itself, energy received this "
                            + "tick is not passed on; the budget is unchanged. Only for Propulsion 1.1.5.",
                    Side.SERVER,
                    true,
                    MIXINS + "fixes.propulsion_cable_routing",
                    List.of(new ModCondition("createpropulsion", "[1.1.5]"))),
            new ModuleDefinition(
                    "fixes.westernpump_offhand_click",
                    "Fuel pump nozzle attaches with empty hands",
                    "Create: Western Pump 0.0.12 handled a click on a tank for each hand, so with both "
                            + "hands empty the nozzle attached and detached again at once (\"Nozzle "
                            + "detached\", 2026-11-12). The off-hand pass is skipped. Only for "
                            + "Western Pump 0.0.12.",
                    Side.BOTH,
                    true,
                    MIXINS + "fixes.westernpump_offhand_click",
                    List.of(new ModCondition("westernpump", "[0.0.12]"))),
            new ModuleDefinition(
                    "fixes.ship_death_move",
                    "Dead player on a ship no longer hangs the server",
                    "Sable turns off the vanilla \"moved too quickly\" check on ships. Crushing wheels "
                            + "on a ship left a dead player at plot coordinates, and his next move made "
                            + "the server check collisions along ~29 million blocks until the watchdog "
                            + "stopped Aero (2026-11-12). A dead player's move skips that check; a living "
                            + "player's step longer than 1000 blocks is sent back.",
                    Side.SERVER,
                    true,
                    MIXINS + "fixes.ship_death_move",
                    List.of(new ModCondition("sable", "[2.0.6]"))),
            new ModuleDefinition(
                    "fixes.wrench_storage_pickup",
                    "Wrench pickup keeps packed Sophisticated chests whole (STAB-23)",
                    "Our recipes.json lets Create's wrench pick up Sophisticated Storage chests and "
                            + "barrels, but the wrench skipped the step a tool break runs first. For a "
                            + "packed double chest that step moves the contents into the half being "
                            + "broken; without it the wrench dropped an empty half and the other half "
                            + "vanished with everything in it (2026-10-30). The wrench now runs the same "
                            + "step, like breaking the block with an axe.",
                    Side.SERVER,
                    true,
                    MIXINS + "fixes.wrench_storage_pickup",
                    List.of(new ModCondition("create", null), new ModCondition("sophisticatedstorage", null))),
            new ModuleDefinition(
                    "fixes.loaded_chunk_broadcast",
                    "Block changes in loaded, non-ticking chunks reach players",
                    "C2ME notickvd records changes in chunks that are loaded but not ticking, while "
                            + "ServerCore sends changes only for ticking chunks and forgets the rest; the "
                            + "section then dropped every later change until relog (gauges, filter slots, "
                            + "broken monitors; 2026-10-21/23). Sends them for every loaded chunk, like "
                            + "C2ME's Fabric compat mixin that its NeoForge jar does not register. "
                            + "Dedicated server, only for C2ME 0.4.0-alpha.0.123-0.124 and ServerCore "
                            + "1.5.19.",
                    Side.SERVER,
                    true,
                    MIXINS + "fixes.loaded_chunk_broadcast",
                    List.of(
                            new ModCondition("c2me_notickvd", "[0.4.0-alpha.0.123+1.21.1,0.4.0-alpha.0.124+1.21.1]"),
                            new ModCondition("servercore", "[1.5.19+1.21.1]"))),
            new ModuleDefinition(
                    "fixes.cc_tick_wakeup",
                    "CC monitors keep updating after their chunk loads again (STAB-20)",
                    "CC: Tweaked parks a monitor's block tick while its chunk is not loaded and wakes it "
                            + "only from NeoForge's chunk ticket level event, which C2ME's chunk system "
                            + "never fires. The monitor then kept the old picture for everyone, even after "
                            + "relog, until it was replaced (2026-10-24). Parked ticks of loaded chunks are "
                            + "woken once a second. Dedicated server, only for CC: Tweaked 1.120.2 and C2ME "
                            + "0.4.0-alpha.0.123.",
                    Side.SERVER,
                    true,
                    MIXINS + "fixes.cc_tick_wakeup",
                    List.of(
                            new ModCondition("computercraft", "[1.120.2]"),
                            new ModCondition("c2me_rewrites_chunk_system", "[0.4.0-alpha.0.123+1.21.1]"))),

            // --- recipes (REC-01) ------------------------------------------------------
            ModuleDefinition.group("recipes", "Recipe management (REC-01, replaces the KubeJS recipe scripts)"),
            new ModuleDefinition(
                    "recipes.rules",
                    "Recipe rules from recipes.json",
                    "On every server start and /reload, disables the recipes that "
                            + "config/tensa_aeronautics/recipes.json matches by id, mod, type or output "
                            + "(last matching rule wins). No rules, no change.",
                    Side.SERVER,
                    true,
                    MIXINS + "recipes.rules",
                    List.of()),
            new ModuleDefinition(
                    "recipes.datapack",
                    "Config data pack",
                    "Loads config/tensa_aeronautics/datapack/ as an always-on, top-priority data pack "
                            + "for our added and replaced recipes, tags and loot tables. Its recipe ids "
                            + "are never disabled by recipes.json.",
                    Side.SERVER,
                    true,
                    null,
                    List.of()),
            new ModuleDefinition(
                    "recipes.generators",
                    "Recipe generators",
                    "Runs the generate rules of recipes.json on every start and /reload (copper "
                            + "oxidation, waxing and unwaxing for every copper item in the registry). Part "
                            + "of the recipes.rules hook.",
                    Side.SERVER,
                    true,
                    null,
                    List.of()),
            new ModuleDefinition(
                    "recipes.tags",
                    "Tag rules from recipes.json",
                    "Adds the tag rules of recipes.json (ids, #tags, globs such as *:*_trapdoor) to "
                            + "registry tags on every start and /reload, expanded against the registry so "
                            + "they follow mod updates.",
                    Side.SERVER,
                    true,
                    MIXINS + "recipes.tags",
                    List.of()),
            new ModuleDefinition(
                    "recipes.viewer",
                    "Recipe viewer hiding (EMI)",
                    "The server expands the hide/show/add rules of recipes.json and sends the list on "
                            + "login and /reload; the client hides those items in EMI and adds the listed "
                            + "stacks. Optional on both sides.",
                    Side.BOTH,
                    true,
                    null,
                    List.of()),
            new ModuleDefinition(
                    "recipes.auto_hide",
                    "Hide items only missing mods could craft",
                    "On every start and /reload, items whose every recipe was dropped by its load "
                            + "conditions (an addon for a mod that is not in the pack, a feature turned off "
                            + "in its mod's config) and that no loaded recipe or loot table gives are "
                            + "hidden in EMI with the recipes.json hide rules; show rules still win. "
                            + "Recomputed each reload, so adding the mod brings them back. Part of the "
                            + "recipes.rules hook, sent by recipes.viewer. "
                            + "List: /aerotensa recipe autohidden, logs/tensa_auto_hidden.txt.",
                    Side.SERVER,
                    true,
                    null,
                    List.of()),

            // --- gameplay (formerly KubeJS behaviour scripts) --------------------------
            ModuleDefinition.group("gameplay", "Gameplay rules (formerly KubeJS behaviour scripts)"),
            new ModuleDefinition(
                    "gameplay.infinity_wand_block",
                    "Infinity wand blocked",
                    "The Construction Wands infinity wand cannot build or act in the air, in any game "
                            + "mode, also for wands players already have (was constructionwand_policy.js).",
                    Side.SERVER,
                    true,
                    null,
                    List.of(new ModCondition("constructionwand", null))),
            new ModuleDefinition(
                    "gameplay.light_blocks",
                    "Light blocks",
                    "Light blocks break instantly without a tool; outside creative they drop one "
                            + "Light Level 15 item; holding a light shows nearby light blocks with particles "
                            + "(was light_fix.js, light_drop.js, show_lights.js).",
                    Side.BOTH,
                    true,
                    MIXINS + "gameplay.light_blocks",
                    List.of()),
            new ModuleDefinition(
                    "gameplay.ender_pearl_limit",
                    "Ender pearl stasis limit",
                    "Within 3 blocks at most 16 settled ender pearls stay (the oldest); newer extras "
                            + "are removed, so a stasis chamber keeps working without piling up pearls "
                            + "(Aero had 198 in one chamber, ~4.4% of the tick, 2026-10-20). Pearls "
                            + "younger than 5 seconds, e.g. in flight, are never counted.",
                    Side.BOTH,
                    true,
                    MIXINS + "gameplay.ender_pearl_limit",
                    List.of()),
            new ModuleDefinition(
                    "gameplay.enderpearlfix_migration",
                    "Pearls saved by the retired enderpearlfix",
                    "VanillaBackport 1.2 now keeps a player's pearls across logout, so enderpearlfix was "
                            + "removed (2026-10-20). Pearls it had stored for offline players are put back "
                            + "at their next login, exactly as enderpearlfix did, and the old entry is "
                            + "dropped. Inactive while enderpearlfix is still installed.",
                    Side.SERVER,
                    true,
                    null,
                    List.of()),
            new ModuleDefinition(
                    "gameplay.claim_spacing",
                    "Minimum distance between claims",
                    "Open Parties and Claims refuses a new claim while another player's claim lies "
                            + "within min_distance_chunks chunks of it (default 5; "
                            + "config/tensa_aeronautics/claim_spacing.properties, re-read when changed). "
                            + "Own claims never count; server and expired claims only with "
                            + "include_server_claims. Admin and server claims are not checked.",
                    Side.SERVER,
                    true,
                    null,
                    List.of(new ModCondition("openpartiesandclaims", null))),
            new ModuleDefinition(
                    "gameplay.ship_claim_forceload_off",
                    "Ship claims stop force-loading",
                    "While Aeronautics Claims has forceloadEnable = false, the claim force-load "
                            + "tickets Sable still keeps for ships (saved with the world, loaded at "
                            + "every start) are dropped after the server starts through the mod's own "
                            + "release, and each claim's forceload switch is turned off; ships then "
                            + "load only near players. Ships not loaded yet are retried for 3 minutes. "
                            + "Nothing happens with true.",
                    Side.SERVER,
                    true,
                    null,
                    List.of(new ModCondition("aeroclaims", "[0.9.5]"), new ModCondition("sable", "[2.0.6]"))),
            new ModuleDefinition(
                    "gameplay.forced_chunks_sync",
                    "Forced chunks for the world map",
                    "Answers the world map's optional forced-chunk request (ui.xaero_forced_chunks) at "
                            + "most every 5 s per player: everyone gets the spawn square (spawnChunkRadius) "
                            + "and MineColonies colony chunks, admins (permission level 2) also /forceload "
                            + "and NeoForge mod tickets such as Power Loader, with their owner, and every "
                            + "other permanent chunk ticket (OPAC forceloads, ship claims, ...) with its "
                            + "type. Clients without the channel are never sent anything.",
                    Side.SERVER,
                    true,
                    MIXINS + "gameplay.forced_chunks_sync",
                    List.of()),
            new ModuleDefinition(
                    "gameplay.colony_buildings_sync",
                    "Colony buildings for the world map",
                    "Answers the world map's optional colony-building request "
                            + "(ui.xaero_colony_buildings) at most every 5 s per player with every "
                            + "MineColonies building of every colony in the asked dimension: position, "
                            + "type, level, the player's own name and the colony. Clients without the "
                            + "channel are never sent anything.",
                    Side.SERVER,
                    true,
                    null,
                    List.of(new ModCondition("minecolonies", null))),

            // --- interface touches -----------------------------------------------------
            ModuleDefinition.group("ui", "Interface touches"),
            new ModuleDefinition(
                    "ui.tooltips",
                    "Extra tooltips",
                    "Adds the pack's tooltip lines (tensa_aeronautics/tooltips.json in the mod) to item "
                            + "tooltips (was tooltips.js and create_cobblestone_tooltips.js).",
                    Side.CLIENT,
                    true,
                    null,
                    List.of()),
            new ModuleDefinition(
                    "ui.power_loader_tooltip",
                    "Chunk loader rules in the tooltip",
                    "Create: Power Loader chunk loaders list in their tooltip where they load chunks "
                            + "on the current server (on the ground, at train stations, on trains, on "
                            + "contraptions, with the area), read from the mod's synced server config "
                            + "instead of the mod's own text.",
                    Side.CLIENT,
                    true,
                    null,
                    List.of(new ModCondition("create_power_loader", "[2.0.5-mc1.21.1]"))),
            new ModuleDefinition(
                    "ui.mod_names",
                    "Mod display names",
                    "Create: Deco and Create: Encased as mod names in EMI and the mod list (was "
                            + "modid_change.js).",
                    Side.BOTH,
                    true,
                    null,
                    List.of()),
            new ModuleDefinition(
                    "ui.sophisticated_filter_labels",
                    "Sophisticated filter captions",
                    "The hopper tab of Sophisticated chests shows its input and output filters, and "
                            + "the auto-smelting, -smoking and -blasting tabs their input and fuel "
                            + "filters, as identical controls without text (owner 2026-10-21). Each "
                            + "filter gets a caption above it (Pulls in / Pushes out, Ingredients / "
                            + "Fuel); the filters move down one line. Only for Sophisticated Core "
                            + "1.5.16-1.5.19 and Storage 1.6.7-1.6.10 (same target code in both).",
                    Side.CLIENT,
                    true,
                    MIXINS + "ui.sophisticated_filter_labels",
                    List.of(
                            new ModCondition("sophisticatedcore", "[1.5.16,1.5.39]"),
                            new ModCondition("sophisticatedstorage", "[1.6.7,1.6.20]"))),
            new ModuleDefinition(
                    "ui.structurize_names",
                    "Structurize build tool names",
                    "Translates blueprint folder, style and blueprint file names in Structurize's "
                            + "build tool, which it shows as literal text, through "
                            + "tensa_aeronautics.structurize.* lang keys; a trailing level number is "
                            + "kept; names without a key stay as they are.",
                    Side.CLIENT,
                    true,
                    MIXINS + "ui.structurize_names",
                    List.of(new ModCondition("structurize", null))),
            new ModuleDefinition(
                    "ui.ship_camera",
                    "Ship camera key",
                    "While riding a Sable ship, one key (default V) switches between first person and "
                            + "the contraption camera instead of three F5 presses; it presses the "
                            + "perspective key for you, so Sable's own camera hooks run as for F5. Off a "
                            + "ship the key does nothing.",
                    Side.CLIENT,
                    true,
                    MIXINS + "ui.ship_camera",
                    List.of(new ModCondition("sable", null))),
            new ModuleDefinition(
                    "ui.xaero_copy_coords",
                    "Copy coordinates from Xaero's World Map",
                    "The right-click menus of a map point and of a waypoint or other map element get "
                            + "\"Copy coordinates\" right below their coordinate line; it copies them "
                            + "in command order (\"9054 64 1341\", \"~\" for an unknown height). No "
                            + "option while Xaero hides coordinates. Only for Xaero's World Map "
                            + "1.47.0.",
                    Side.CLIENT,
                    true,
                    MIXINS + "ui.xaero_copy_coords",
                    List.of(new ModCondition("xaeroworldmap", "[1.47.0]"))),
            new ModuleDefinition(
                    "ui.xaero_loaded_chunks",
                    "Loaded chunks area on Xaero's World Map",
                    "A toggle in the map layer column shows the chunks the server keeps loaded "
                            + "around the player (its view distance) as a faint blue square with a "
                            + "dashed outline that follows the player; a smaller simulation distance "
                            + "gets an inner contour. Off until switched on; the wheel over the toggle "
                            + "sets the fill opacity (20% by default, 0-60%). Only for Xaero's World "
                            + "Map 1.47.0.",
                    Side.CLIENT,
                    true,
                    MIXINS + "ui.xaero_loaded_chunks",
                    List.of(new ModCondition("xaeroworldmap", "[1.47.0]"))),
            new ModuleDefinition(
                    "ui.xaero_map_toggles",
                    "Layer toggles on Xaero's World Map",
                    "The column of layer toggles on the world map (below where Create's train map "
                            + "toggle sat): draws the toggles of the active map layer modules, a left "
                            + "click switches a layer and the wheel over a toggle sets its fill "
                            + "opacity; the settings are kept in xaero_map_layers.properties. Without "
                            + "any active layer module the column is empty. Only for Xaero's World Map "
                            + "1.47.0.",
                    Side.CLIENT,
                    true,
                    MIXINS + "ui.xaero_map_toggles",
                    List.of(new ModCondition("xaeroworldmap", "[1.47.0]"))),
            new ModuleDefinition(
                    "ui.xaero_claims",
                    "Claims toggle on Xaero's World Map",
                    "A toggle in the map layer column switches Xaero's own «Display Chunk Claims» "
                            + "option (Open Parties and Claims claims, drawn by Xaero); the wheel over "
                            + "it sets Xaero's claims fill opacity. When the server enforces the option "
                            + "the toggle only shows it. Only for Xaero's World Map 1.47.0 with Open "
                            + "Parties and Claims.",
                    Side.CLIENT,
                    true,
                    MIXINS + "ui.xaero_claims",
                    List.of(new ModCondition("xaeroworldmap", "[1.47.0]"), new ModCondition("openpartiesandclaims", null))),
            new ModuleDefinition(
                    "ui.xaero_forced_chunks",
                    "Forced chunks on Xaero's World Map",
                    "A toggle in the map layer column shows chunks kept loaded by something other "
                            + "than a nearby player, as orange squares merged into dashed outlines; "
                            + "hover names the source. The client shows the Open Parties and Claims "
                            + "forceloads of the player and their party (admins: all) by itself; spawn, "
                            + "colony and, for admins, every other ticket come from the server part "
                            + "(gameplay.forced_chunks_sync) when the server has it. Off until switched "
                            + "on; the wheel sets the fill opacity. Only for Xaero's World Map 1.47.0.",
                    Side.CLIENT,
                    true,
                    MIXINS + "ui.xaero_forced_chunks",
                    List.of(new ModCondition("xaeroworldmap", "[1.47.0]"))),
            new ModuleDefinition(
                    "ui.xaero_colony_buildings",
                    "Colony buildings on Xaero's World Map",
                    "A toggle in the map layer column shows every MineColonies building of every "
                            + "colony as a small marker in its colony's colour, with the building name "
                            + "(the player's own name if set) and level from zoom 2; hover shows the "
                            + "colony and coordinates. The list comes from the server part "
                            + "(gameplay.colony_buildings_sync), asked only while the layer is on. Off "
                            + "until switched on. Only for Xaero's World Map 1.47.0.",
                    Side.CLIENT,
                    true,
                    MIXINS + "ui.xaero_colony_buildings",
                    List.of(new ModCondition("xaeroworldmap", "[1.47.0]"))),
            new ModuleDefinition(
                    "ui.xaero_stations",
                    "Train station browser on Xaero's World Map",
                    "A button in the map layer column opens a list of every Create train station "
                            + "(Create syncs the track graphs to clients): search by part of the name "
                            + "(«Mail» by default, remembered), «only this network» for the stations "
                            + "reachable by rail from the selected one, sort by distance, show on map "
                            + "(centres and highlights the station) and copy the name or coordinates. "
                            + "Only for Xaero's World Map 1.47.0 with Create.",
                    Side.CLIENT,
                    true,
                    MIXINS + "ui.xaero_stations",
                    List.of(new ModCondition("xaeroworldmap", "[1.47.0]"), new ModCondition("create", null))),
            new ModuleDefinition(
                    "ui.xaero_railway",
                    "Create train map on Xaero's World Map",
                    "Draws Create's train map on the world map as the Xaero Train Map add-on did "
                            + "(Create's own Xaero hook draws nothing on Xaero 1.47 but keeps ticking "
                            + "the data and handling its toggle): Create's toggle, tracks, trains and "
                            + "signals with tooltips, station markers in the network colour, names from "
                            + "zoom 2, a highlight on the station the browser showed; a click on a "
                            + "marker opens the station browser. Also lets Create's station screen "
                            + "offer the map colour settings. Replaces Xaero Train Map, which must not "
                            + "be installed with it. Only for Xaero's World Map 1.47.0 with Create.",
                    Side.CLIENT,
                    true,
                    MIXINS + "ui.xaero_railway",
                    List.of(new ModCondition("xaeroworldmap", "[1.47.0]"), new ModCondition("create", null))),

            // --- ComputerCraft tools ---------------------------------------------------
            ModuleDefinition.group("cc", "ComputerCraft tools"),
            new ModuleDefinition(
                    "cc.rom_reload",
                    "CC ROM reload command",
                    "/aerotensa cc reload re-reads only CC: Tweaked's ROM (Lua libraries in data "
                            + "packs, e.g. config/tensa_aeronautics/datapack) without a full /reload, "
                            + "lists what changed and checks that CC serves the new files. Computers "
                            + "using a changed library still need a reboot.",
                    Side.SERVER,
                    true,
                    null,
                    List.of(new ModCondition("computercraft", null)))
    );

    /**
     * The private constructor, together with final, stops anyone from creating or subclassing
     * Modules, so the class is used only through the static ALL list and the static forMixin
     * method.
     */
    private Modules() {
    }

    /** The first module whose mixin package contains the given mixin class. */
    public static Optional<ModuleDefinition> forMixin(List<ModuleDefinition> modules, String mixinClass) {
        // Scans in list order and stops at the first match, so when packages are nested the
        // earlier entry wins. In ALL no package is nested in another, so at most one entry can
        // match. Entries whose mixinPackage() is null are skipped and are never returned, as with
        // recipes.datapack and cc.rom_reload. The dot appended to the package limits matches to
        // whole package segments. A class in ...mixin.ui.xaero_claims or in any subpackage below
        // it matches that module, but a class in ...mixin.ui.xaero_claims_extra does not. The
        // package name alone, without a class after it, does not match either. mixinClass must use
        // dots: a slash-separated name such as uk/garsabex/... never starts with a dotted package
        // and gives Optional.empty(). An empty list, or one with only null packages, gives
        // Optional.empty() without reading mixinClass, even if it is null. A null mixinClass
        // throws NullPointerException as soon as an entry with a non-null package is checked.
        return modules.stream()
                .filter(m -> m.mixinPackage() != null && mixinClass.startsWith(m.mixinPackage() + '.'))
                .findFirst();
    }
}
