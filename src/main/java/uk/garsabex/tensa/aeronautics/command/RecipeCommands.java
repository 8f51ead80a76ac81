/*
 * Builds and runs the recipe subcommands of /aerotensa: explaining why a recipe id is or is not
 * loaded, listing, adding and removing local rules, listing auto-hidden items, and showing or
 * applying pending recipe changes. The class holds no state of its own. Each command opens a fresh
 * LocalRules over recipes.local.json in the module config directory, so that file is the shared
 * state between calls. Pending recipe rules are found by comparing the rules on file with
 * RecipeFilter.status().appliedLocal(), the set recorded at the last data-pack load. Nothing
 * changes for recipes until apply reloads the selected packs.
 */
package uk.garsabex.tensa.aeronautics.command;

import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.synchronization.SuggestionProviders;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.commands.ReloadCommand;

import uk.garsabex.tensa.aeronautics.module.ModuleRuntime;
import uk.garsabex.tensa.aeronautics.recipes.AutoHide;
import uk.garsabex.tensa.aeronautics.recipes.AutoHideRules;
import uk.garsabex.tensa.aeronautics.recipes.FilterReport;
import uk.garsabex.tensa.aeronautics.recipes.LocalRules;
import uk.garsabex.tensa.aeronautics.recipes.RecipeFilter;
import uk.garsabex.tensa.aeronautics.viewer.ViewerSync;

/**
 * The {@code recipe} subtree of {@code /aerotensa}: lists and edits the local rules.
 *
 * <p>Item rules (hide, show) take effect at once through {@link ViewerSync}; recipe
 * rules (disable, enable) stay pending until {@code apply} reloads the data packs.
 */
final class RecipeCommands {

    /**
     * Suggests every registered item id; it is used for output targets and plain item targets,
     * where a recipe id would be the wrong kind of key.
     */
    private static final SuggestionProvider<CommandSourceStack> ITEMS =
            (context, builder) -> SharedSuggestionProvider.suggestResource(BuiltInRegistries.ITEM.keySet(), builder);

    private RecipeCommands() {}

    /**
     * Nothing is cached: each caller, including TensaCommands.status, gets its own LocalRules over
     * the same file, so edits made by one command are seen by the next.
     */
    static LocalRules local() {
        return new LocalRules(ModuleRuntime.configDir().resolve("recipes.local.json"));
    }

    /**
     * The caller sets the recipe node's own requirement. Here the why, local, pending and
     * autohidden verbs use canView; the disable, enable, hide, show and remove verbs use canEdit;
     * apply uses canApply.
     */
    static void addTo(LiteralArgumentBuilder<CommandSourceStack> recipe,
                      Predicate<CommandSourceStack> canView,
                      Predicate<CommandSourceStack> canEdit,
                      Predicate<CommandSourceStack> canApply) {
        recipe.then(Commands.literal("why").requires(canView)
                .then(Commands.argument("id", ResourceLocationArgument.id())
                        .suggests(SuggestionProviders.ALL_RECIPES)
                        .executes(RecipeCommands::why)))
                .then(Commands.literal("local").requires(canView).executes(RecipeCommands::listLocal))
                .then(Commands.literal("pending").requires(canView).executes(RecipeCommands::pending))
                .then(Commands.literal("autohidden").requires(canView)
                        .executes(context -> autoHidden(context, ""))
                        .then(Commands.argument("filter", StringArgumentType.greedyString())
                                .executes(context -> autoHidden(context, StringArgumentType.getString(context, "filter")))))
                .then(recipeRule("disable", canEdit))
                .then(recipeRule("enable", canEdit))
                .then(itemRule("hide", canEdit))
                .then(itemRule("show", canEdit))
                .then(Commands.literal("remove").requires(canEdit)
                        .then(Commands.argument("number", IntegerArgumentType.integer(1)).executes(RecipeCommands::remove)))
                .then(Commands.literal("apply").requires(canApply).executes(RecipeCommands::apply));
    }

    /**
     * A recipe rule takes one of three forms: output with an item id (key "output"), matching with
     * a string pattern (key "id", glob), or a plain recipe id (key "id").
     */
    private static ArgumentBuilder<CommandSourceStack, ?> recipeRule(String action,
                                                                     Predicate<CommandSourceStack> canEdit) {
        return Commands.literal(action).requires(canEdit)
                .then(Commands.literal("output")
                        .then(withReason(Commands.argument("target", ResourceLocationArgument.id())
                                .suggests(ITEMS), action, "output", false)))
                .then(Commands.literal("matching")
                        .then(withReason(Commands.argument("target", StringArgumentType.string()), action, "id", true)))
                .then(withReason(Commands.argument("target", ResourceLocationArgument.id())
                        .suggests(SuggestionProviders.ALL_RECIPES), action, "id", false));
    }

    /**
     * An item rule takes one of two forms, a matching pattern or a plain item id, and both are
     * stored under the key "item".
     */
    private static ArgumentBuilder<CommandSourceStack, ?> itemRule(String action, Predicate<CommandSourceStack> canEdit) {
        return Commands.literal(action).requires(canEdit)
                .then(Commands.literal("matching")
                        .then(withReason(Commands.argument("target", StringArgumentType.string()), action, "item", true)))
                .then(withReason(Commands.argument("target", ResourceLocationArgument.id()).suggests(ITEMS),
                        action, "item", false));
    }

    /**
     * Both branches end in add: without a reason it passes null, and add substitutes a default.
     * The reason is a greedy string, so it must come last and takes the rest of the line.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> withReason(ArgumentBuilder<CommandSourceStack, ?> target,
                                                                     String action, String key, boolean glob) {
        return target
                .executes(context -> add(context, action, key, glob, null))
                .then(Commands.argument("reason", StringArgumentType.greedyString())
                        .executes(context -> add(context, action, key, glob,
                                StringArgumentType.getString(context, "reason"))));
    }

    private static int add(CommandContext<CommandSourceStack> context, String action, String key,
                           boolean glob, String reason) {
        CommandSourceStack source = context.getSource();
        // Glob patterns are kept exactly as typed. Ids are parsed and re-rendered, so "stick" is
        // stored as "minecraft:stick".
        String target = glob ? StringArgumentType.getString(context, "target")
                : ResourceLocationArgument.getId(context, "target").toString();
        // A null or blank reason, for example "   ", becomes "added in game by <source name>".
        String why = reason == null || reason.isBlank() ? "added in game by " + source.getTextName() : reason;

        int number;
        try {
            // LocalRules.add returns the rule's number and is stamped with the source name and an
            // ISO-8601 instant; a rejected rule throws IllegalArgumentException, whose message is
            // shown to the player.
            number = local().add(LocalRules.rule(action, key, target, why), source.getTextName(), Instant.now().toString());
        } catch (IllegalArgumentException exc) {
            source.sendFailure(Component.literal("Rule not added: " + exc.getMessage()));
            return 0;
        }

        String rule = "local #" + number + ": " + action + " " + key + " " + target;
        if (action.equals("hide") || action.equals("show")) {
            int players = ViewerSync.broadcast(source.getServer());
            source.sendSuccess(() -> Component.literal(rule + " - applied now; EMI rebuilds for " + players + " players"), true);
        } else {
            // Warn (without refusing) when a plain recipe id is neither loaded nor already disabled.
            boolean known = glob || !key.equals("id")
                    || source.getServer().getRecipeManager().byKey(ResourceLocation.parse(target)).isPresent()
                    || RecipeFilter.status().report().disabled().containsKey(target);
            // The warning is only a hint, and the rule is saved either way. Output and glob rules
            // always count as known. The true flag also echoes the message to other operators.
            source.sendSuccess(() -> Component.literal(rule + (known ? ""
                            : " (no loaded recipe has this id; check it)")
                            + " - pending; /aerotensa recipe apply reloads data packs (short lag)"),
                    true);
        }
        // The return value is the command result: 1 when the rule was saved, 0 when it was
        // refused.
        return 1;
    }

    /**
     * Numbers are the 1-based list positions that remove expects. An empty file prints one notice,
     * and the loop then does nothing.
     */
    private static int listLocal(CommandContext<CommandSourceStack> context) {
        List<JsonObject> rules = local().list();
        Set<String> applied = RecipeFilter.status().appliedLocal();
        if (rules.isEmpty()) {
            context.getSource().sendSuccess(() -> Component.literal("No local rules (recipes.local.json is empty)."), false);
        }
        for (int i = 0; i < rules.size(); i++) {
            JsonObject rule = rules.get(i);
            String action = rule.get("action").getAsString();
            // Only disable and enable rules can be pending. A rule counts as applied only when its
            // exact JSON text is in the applied set, so any change to the stored object makes it
            // pending again.
            boolean pending = Set.of("disable", "enable").contains(action) && !applied.contains(rule.toString());
            // The match is printed as a raw JSON element rather than a string, so its quotes or
            // braces show as stored.
            String line = "#" + (i + 1) + " " + action + " " + rule.get("match")
                    + " - " + rule.get("reason").getAsString()
                    + " (" + text(rule, "by") + ", " + text(rule, "at") + ")"
                    + (pending ? " [pending]" : "");
            context.getSource().sendSuccess(() -> Component.literal(line), false);
        }
        return 1;
    }

    /**
     * AutoHide.refresh recomputes the hidden map on each call. The filter is a plain substring
     * test on the item id, with no glob syntax.
     */
    private static int autoHidden(CommandContext<CommandSourceStack> context, String filter) {
        CommandSourceStack source = context.getSource();
        if (!ModuleRuntime.active("recipes.auto_hide")) {
            source.sendFailure(Component.literal("Module recipes.auto_hide is off."));
            return 0;
        }
        Map<String, AutoHideRules.Hidden> all = AutoHide.refresh(source.getServer());
        List<Map.Entry<String, AutoHideRules.Hidden>> matching = all.entrySet().stream()
                .filter(entry -> entry.getKey().contains(filter))
                .toList();
        // With no filter, only the total and a per-namespace summary are printed. With a filter,
        // the count and at most 40 matching items, each with its reasons, are printed.
        if (filter.isEmpty()) {
            source.sendSuccess(() -> Component.literal(all.size() + " items auto-hidden in EMI: "
                    + String.join(", ", AutoHideRules.byNamespace(all.keySet()))), false);
        } else {
            source.sendSuccess(() -> Component.literal(matching.size() + " of " + all.size()
                    + " auto-hidden items match \"" + filter + "\""), false);
            matching.stream().limit(40).forEach(entry -> source.sendSuccess(
                    () -> Component.literal(entry.getKey() + " - " + String.join("; ", entry.getValue().reasons())), false));
        }
        // The log pointer is shown when items were not all listed one by one; for example, 55
        // matches print 40 lines followed by the pointer.
        if (filter.isEmpty() || matching.size() > 40) {
            source.sendSuccess(() -> Component.literal("Full list with reasons: logs/tensa_auto_hidden.txt"), false);
        }
        // The result is the number of matches; with an empty filter this is the total hidden
        // count.
        return matching.size();
    }

    /**
     * Works out the pending changes as two set differences. For example, with now {A, B} and
     * applied {B, C} it prints "+ A" and "- C". TreeSet keeps each group sorted.
     */
    private static int pending(CommandContext<CommandSourceStack> context) {
        Set<String> now = RecipeFilter.localRecipeRules(ModuleRuntime.configDir());
        Set<String> applied = RecipeFilter.status().appliedLocal();

        Set<String> added = new TreeSet<>(now);
        added.removeAll(applied);
        Set<String> removed = new TreeSet<>(applied);
        removed.removeAll(now);

        if (added.isEmpty() && removed.isEmpty()) {
            context.getSource().sendSuccess(() -> Component.literal("No pending recipe changes."), false);
            return 1;
        }
        added.forEach(rule -> context.getSource().sendSuccess(() -> Component.literal("+ " + rule), false));
        removed.forEach(rule -> context.getSource().sendSuccess(() -> Component.literal("- " + rule), false));
        context.getSource().sendSuccess(() -> Component.literal("Run /aerotensa recipe apply to reload data packs."), false);
        return 1;
    }

    /**
     * The checks run in a fixed order: a disabled entry in the filter report wins, then presence
     * in the recipe manager, and otherwise the id is reported as not loaded.
     */
    private static int why(CommandContext<CommandSourceStack> context) {
        String id = ResourceLocationArgument.getId(context, "id").toString();
        MinecraftServer server = context.getSource().getServer();
        FilterReport report = RecipeFilter.status().report();

        String text;
        if (report.disabled().containsKey(id)) {
            text = id + " is disabled: " + report.disabled().get(id);
        } else if (server.getRecipeManager().byKey(ResourceLocation.parse(id)).isPresent()) {
            text = id + " is active" + (report.keptOurs().contains(id) ? " (our data pack; rules never disable it)" : "")
                    + (report.generated().contains(id) ? " (made by a recipes.json generator)" : "");
        } else {
            text = id + " is not loaded (unknown id, or removed by another mod or KubeJS)";
        }
        context.getSource().sendSuccess(() -> Component.literal(text), false);
        return 1;
    }

    /**
     * LocalRules.remove throws IllegalArgumentException for a number it rejects, and that message
     * goes straight to the player. Only removing a hide or show rule triggers a viewer broadcast.
     */
    private static int remove(CommandContext<CommandSourceStack> context) {
        int number = IntegerArgumentType.getInteger(context, "number");
        try {
            JsonObject removed = local().remove(number);
            String action = removed.get("action").getAsString();
            if (action.equals("hide") || action.equals("show")) {
                ViewerSync.broadcast(context.getSource().getServer());
            }
            context.getSource().sendSuccess(() -> Component.literal(
                    "Removed local #" + number + ": " + action + " " + removed.get("match")
                            + (Set.of("hide", "show").contains(action) ? " - applied now" : " - pending")), true);
            return 1;
        } catch (IllegalArgumentException exc) {
            context.getSource().sendFailure(Component.literal(exc.getMessage()));
            return 0;
        }
    }

    /**
     * The success message is sent before the reload starts. The command returns without waiting
     * for reloadPacks to finish, and ReloadCommand reports the outcome to the source itself.
     */
    private static int apply(CommandContext<CommandSourceStack> context) {
        MinecraftServer server = context.getSource().getServer();
        context.getSource().sendSuccess(() -> Component.literal("Applying recipe rules: reloading data packs..."), true);
        // Reload the currently selected data packs so pending recipe rules take effect.
        ReloadCommand.reloadPacks(server.getPackRepository().getSelectedIds(), context.getSource());
        return 1;
    }

    /**
     * Returns "?" when the rule has no "by" or "at" field, so older or hand-written entries still
     * list.
     */
    private static String text(JsonObject rule, String key) {
        return rule.has(key) ? rule.get(key).getAsString() : "?";
    }
}
