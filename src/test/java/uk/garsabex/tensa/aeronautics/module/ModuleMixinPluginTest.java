/*
 * Checks that ModuleMixinPlugin.shouldApplyMixin admits a mixin only when the module its package
 * belongs to was switched on by the started mod's decisions.
 */
package uk.garsabex.tensa.aeronautics.module;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import uk.garsabex.tensa.aeronautics.WithMixins;

/** The plugin answers from the decisions of the started mod (see TestHost's mods and modules.properties). */
@ExtendWith(WithMixins.class)
class ModuleMixinPluginTest {

    @Test
    void appliesOnlyMixinsOfActiveModules() {
        ModuleMixinPlugin plugin = new ModuleMixinPlugin();
        String mixins = "uk.garsabex.tensa.aeronautics.mixin.";
        // The recipes.rules package belongs to a module that is on in the test host, so this mixin
        // applies.
        assertTrue(plugin.shouldApplyMixin("net.minecraft.world.item.crafting.RecipeManager",
                mixins + "recipes.rules.RecipeManagerMixin"));
        // Under the test host's mods and overrides the forced_chunks_sync_extra module ends up
        // off, so any mixin in its package is refused.
        assertFalse(plugin.shouldApplyMixin("net.minecraft.server.level.ServerChunkCache",
                mixins + "gameplay.forced_chunks_sync_extra.SomeMixin"));
    }
}
