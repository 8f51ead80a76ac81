/*
 * Registers the mod's four boolean permission nodes and the /aerotensa command tree, and runs the
 * top-level verbs: modules, recipe status, recipe export and cc reload. The other recipe verbs
 * come from RecipeCommands.addTo. Every check goes through allowed: level-4 sources pass, other
 * players are asked through PermissionAPI, and other sources fail. Parent nodes require the OR of
 * their children's checks so that they stay visible to anyone who may use any verb under them. CC
 * reload runs its work off the server thread and sends its report back through server.execute.
 */
package uk.garsabex.tensa.aeronautics.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.Util;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.server.permission.PermissionAPI;
import net.neoforged.neoforge.server.permission.events.PermissionGatherEvent;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;
import net.neoforged.neoforge.server.permission.nodes.PermissionTypes;

import uk.garsabex.tensa.aeronautics.cc.CcRom;
import uk.garsabex.tensa.aeronautics.cc.LuaFiles;
import uk.garsabex.tensa.aeronautics.cc.RomSnapshot;
import uk.garsabex.tensa.aeronautics.module.ModuleRuntime;
import uk.garsabex.tensa.aeronautics.recipes.FilterReport;
import uk.garsabex.tensa.aeronautics.recipes.RecipeExport;
import uk.garsabex.tensa.aeronautics.recipes.RecipeFilter;

/**
 * The {@code /aerotensa} command tree. Each verb is gated by its own permission
 * node: viewing defaults to op level 2, while recipe edits, recipe apply and the
 * CC ROM reload default to op level 3. Sources with level 4 pass every check.
 */
public final class TensaCommands {

    /**
     * The default resolver denies when no player object is given, so only online players with the
     * shown op level get a node by default.
     */
    public static final PermissionNode<Boolean> RECIPE_VIEW = new PermissionNode<>("tensa_aeronautics", "recipe.view",
            PermissionTypes.BOOLEAN, (player, uuid, context) -> player != null && player.hasPermissions(2));
    public static final PermissionNode<Boolean> RECIPE_EDIT = new PermissionNode<>("tensa_aeronautics", "recipe.edit",
            PermissionTypes.BOOLEAN, (player, uuid, context) -> player != null && player.hasPermissions(3));
    public static final PermissionNode<Boolean> RECIPE_APPLY = new PermissionNode<>("tensa_aeronautics", "recipe.apply",
            PermissionTypes.BOOLEAN, (player, uuid, context) -> player != null && player.hasPermissions(3));
    public static final PermissionNode<Boolean> CC_RELOAD = new PermissionNode<>("tensa_aeronautics", "cc.reload",
            PermissionTypes.BOOLEAN, (player, uuid, context) -> player != null && player.hasPermissions(3));

    private TensaCommands() {
    }

    /**
     * All four nodes are handed to the gather event so that PermissionAPI can resolve them and
     * permission mods can list them.
     */
    public static void registerNodes(PermissionGatherEvent.Nodes event) {
        event.addNodes(RECIPE_VIEW, RECIPE_EDIT, RECIPE_APPLY, CC_RELOAD);
    }

    public static void register(RegisterCommandsEvent event) {
        LiteralArgumentBuilder<CommandSourceStack> recipe = Commands.literal("recipe")
                // Visible to anyone allowed at least one of its subcommands.
                .requires(source -> canView(source) || allowed(source, RECIPE_EDIT) || allowed(source, RECIPE_APPLY))
                .then(Commands.literal("status").requires(TensaCommands::canView).executes(TensaCommands::status))
                .then(Commands.literal("export").requires(TensaCommands::canView).executes(TensaCommands::export));
        // RecipeCommands attaches its verbs to the same recipe node, with the same three
        // predicates.
        RecipeCommands.addTo(recipe, TensaCommands::canView,
                source -> allowed(source, RECIPE_EDIT),
                source -> allowed(source, RECIPE_APPLY));

        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("aerotensa")
                // Visible to anyone allowed at least one gated verb.
                .requires(source -> canView(source) || canReloadCc(source) || allowed(source, RECIPE_EDIT) || allowed(source, RECIPE_APPLY))
                .then(Commands.literal("modules").requires(TensaCommands::canView).executes(TensaCommands::modules))
                .then(recipe);

        // The cc.rom_reload module controls whether the command exists at all.
        if (ModuleRuntime.active("cc.rom_reload")) {
            // The module is checked once, when commands are registered; changing it later has no
            // effect until commands are registered again.
            root.then(Commands.literal("cc").requires(TensaCommands::canReloadCc)
                    .then(Commands.literal("reload").executes(TensaCommands::ccReload)));
        }

        event.getDispatcher().register(root);
    }

    private static boolean canView(CommandSourceStack source) {
        return allowed(source, RECIPE_VIEW);
    }

    private static boolean canReloadCc(CommandSourceStack source) {
        return allowed(source, CC_RELOAD);
    }

    /**
     * For example, a console or command block at level 4 passes at once. A non-player source below
     * level 4 has no player, so it is denied.
     */
    private static boolean allowed(CommandSourceStack source, PermissionNode<Boolean> node) {
        if (source.hasPermission(4)) {
            return true;
        }
        ServerPlayer player = source.getPlayer();
        return player != null && PermissionAPI.getPermission(player, node);
    }

    /**
     * Reloads the CC ROM without a full /reload: snapshots the Lua files off the
     * server thread, reloads the ROM, compares against the previous snapshot and
     * checks what CC serves, then reports the result on the server thread.
     */
    private static int ccReload(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        MinecraftServer server = source.getServer();

        // Snapshot from the previous reload, compared against the new one.
        RomSnapshot before = LuaFiles.baseline();
        // The baseline is read before any async work starts, and it is null on the first reload.
        // The snapshot is taken on a background thread, and the chain then waits for CcRom.reload
        // while passing the snapshot through. Diff and verify also run in the background. Any
        // failure skips straight to whenComplete, so the baseline is left unchanged.
        CompletableFuture.supplyAsync(() -> LuaFiles.snapshot(server.getResourceManager()), Util.backgroundExecutor())
                .thenCompose(after -> CcRom.reload(server).thenApply(done -> after))
                .thenApplyAsync(after -> {
                    // With no baseline, the diff runs against an empty snapshot; the report then
                    // says there is nothing to compare instead of listing the changes.
                    RomSnapshot.Changes changes = (before != null ? before : new RomSnapshot(Map.of())).diff(after);
                    List<String> wrong = CcRom.verify(server, after, changes);
                    // The new snapshot becomes the baseline even when verify reports files that CC
                    // does not serve.
                    LuaFiles.setBaseline(after);
                    return ccReport(after, before == null, changes, wrong);
                }, Util.backgroundExecutor()).whenComplete((text, error) ->
                        server.execute(() -> {
                            // Replies are sent through server.execute because this callback runs
                            // off the server thread. The error may be a CompletionException
                            // wrapping the real cause.
                            if (error != null) {
                                source.sendFailure(Component.literal("CC ROM reload failed: " + error.getMessage()));
                            } else {
                                source.sendSuccess(() -> Component.literal(text), true);
                            }
                        }));

        // This message is sent before the reload finishes, and the result 1 means only that the
        // reload started.
        source.sendSuccess(() -> Component.literal("Reloading CC ROM (Lua libraries only, no full /reload)..."), false);
        return 1;
    }

    /**
     * Completion text: file count, the changed, added and removed files, and
     * whether CC serves the new content.
     */
    private static String ccReport(RomSnapshot after, boolean noBaseline, RomSnapshot.Changes changes, List<String> wrong) {
        // The report has three shapes: a first run with no baseline, no changes, or changed, added
        // and removed lists with the verify outcome.
        StringBuilder out = new StringBuilder("CC ROM reloaded: ").append(after.files().size()).append(" lua files");
        if (noBaseline) {
            out.append(" (no earlier snapshot to compare)");
        } else if (changes.count() == 0) {
            out.append("; nothing changed since the last reload");
        } else {
            append(out, "changed", changes.changed());
            append(out, "added", changes.added());
            append(out, "removed", changes.removed());
            out.append(wrong.isEmpty() ? "; CC serves the new content" : "; CC does NOT serve: " + String.join(", ", wrong));
            out.append(". Reboot computers that use them (reboot, or /computercraft shutdown then /computercraft turn-on)");
        }
        return out.toString();
    }

    /**
     * Each list shows at most 8 ids; for example, 10 changed files print "changed 10:", the first
     * 8 ids, and ", ...".
     */
    private static void append(StringBuilder out, String label, List<String> ids) {
        if (!ids.isEmpty()) {
            out.append("; ").append(label).append(' ').append(ids.size()).append(": ")
                    .append(String.join(", ", ids.subList(0, Math.min(ids.size(), 8))))
                    .append(ids.size() > 8 ? ", ..." : "");
        }
    }

    /**
     * Prints one line per module, in the order of the decisions map, marked [on] or [off] with its
     * reason.
     */
    private static int modules(CommandContext<CommandSourceStack> context) {
        ModuleRuntime.decisions().forEach((id, decision) -> context.getSource().sendSuccess(
                () -> Component.literal((decision.active() ? "[on]  " : "[off] ") + id + " - " + decision.reason()), false));
        return 1;
    }

    private static int status(CommandContext<CommandSourceStack> context) {
        RecipeFilter.Status status = RecipeFilter.status();
        FilterReport report = status.report();
        int local = RecipeCommands.local().list().size();
        // A run count of zero means the filter has not run, so the reason given by the
        // recipes.rules module decision is shown instead of counts. An invalid recipes.json is
        // appended to the counts.
        String text = status.runs() == 0
                ? "recipe rules have not run (module recipes.rules: " + ModuleRuntime.decisions().get("recipes.rules").reason() + ")"
                : String.format("%d rules; %d of %d recipe files disabled; %d kept (our data pack); %d rules matched nothing%s",
                status.rules(), report.disabled().size(), report.seen(), report.keptOurs().size(), report.unmatched().size(),
                status.error() == null ? "" : "; recipes.json INVALID: " + status.error())
                + "; " + local + " local rules";
        context.getSource().sendSuccess(() -> Component.literal(text), false);
        return 1;
    }

    /**
     * The export path is shown relative to the game directory; an IOException is reported to the
     * source, and the result is then 0.
     */
    private static int export(CommandContext<CommandSourceStack> context) {
        try {
            Path file = RecipeExport.write(context.getSource().getServer());
            Path shown = FMLPaths.GAMEDIR.get().relativize(file);
            context.getSource().sendSuccess(() -> Component.literal("Tensa Aeronautics recipe export: " + shown), true);
            return 1;
        } catch (IOException exc) {
            context.getSource().sendFailure(Component.literal("export failed: " + exc.getMessage()));
            return 0;
        }
    }
}
