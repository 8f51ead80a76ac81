/*
 * Adjusts EMI's item index, when EMI calls register, to match the list the server last sent
 * through ViewerSync. Every stack whose item registry id is on the hide list is removed. Each
 * added-stack string is then parsed with Minecraft's item parser and added as a single-item stack.
 * Nothing changes when the recipes.viewer module is inactive or no list has arrived.
 */
package uk.garsabex.tensa.aeronautics.viewer.emi;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.stack.EmiStack;

import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.arguments.item.ItemParser;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.garsabex.tensa.aeronautics.module.ModuleRuntime;
import uk.garsabex.tensa.aeronautics.viewer.ViewerSync;

/**
 * Applies the last list the server sent.
 */
@EmiEntrypoint
public final class TensaEmiPlugin implements EmiPlugin {

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");

    @Override
    public void register(EmiRegistry registry) {
        var list = ViewerSync.received();
        // Returning here leaves EMI's index untouched.
        if (!ModuleRuntime.active("recipes.viewer") || list == null) return;
        // Turning the list into a set makes each stack check a hash lookup instead of a list scan.
        // Duplicate ids collapse, so the logged count is of distinct ids.
        Set<String> hidden = Set.copyOf(list.hidden());
        // Removes every stack whose item id is on the hide list, counting them.
        AtomicInteger removed = new AtomicInteger();
        registry.removeEmiStacks(stack -> {
            var item = stack.getItemStack();
            // Stacks whose item stack is empty are never removed.
            boolean hide = !item.isEmpty()
                    && hidden.contains(BuiltInRegistries.ITEM.getKey(item.getItem()).toString());
            if (hide) removed.incrementAndGet();
            return hide;
        });
        int added = 0;
        // Added stacks are parsed with the level's registries, keeping their components.
        if (Minecraft.getInstance().level != null) {
            ItemParser parser = new ItemParser(Minecraft.getInstance().level.registryAccess());
            for (String spec : list.added()) {
                try {
                    ItemParser.ItemResult parsed = parser.parse(new StringReader(spec));
                    registry.addEmiStack(EmiStack.of(new ItemStack(parsed.item(), 1, parsed.components())));
                    added++;
                } catch (CommandSyntaxException exc) {
                    LOG.warn("EMI: cannot parse added stack {}: {}", spec, exc.getMessage());
                }
            }
        }
        // hidden.size() counts ids on the list, not stacks removed. The counter below fills only
        // as EMI runs the removal predicate.
        LOG.info("EMI: hiding {} item ids, adding {} stacks", hidden.size(), added);
        // The removal count is logged twenty seconds later.
        CompletableFuture.delayedExecutor(20, TimeUnit.SECONDS)
                .execute(() -> LOG.info("EMI: removed {} stacks from the index for {} hidden item ids",
                        removed.get(), hidden.size()));
    }
}
