/*
 * Runs the clicked block's playerWillDestroy hook just before the wrench's use-on-other-block
 * handler starts, when WrenchStoragePickup.runsBreakHook approves. That check uses three inputs:
 * whether the level is a server level, whether a player is present, and the namespace of the
 * block's registry id. The injection cannot cancel, so the wrench's own handler always runs
 * afterwards.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.wrench_storage_pickup;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import uk.garsabex.tensa.aeronautics.fixes.WrenchStoragePickup;

@Mixin(targets = "com.simibubi.create.content.equipment.wrench.WrenchItem", remap = false)
public abstract class WrenchItemMixin {

    @Inject(method = "onItemUseOnOther", require = 1, at = @At("HEAD"))
    private void tensa$runBreakHook(UseOnContext context, CallbackInfoReturnable<InteractionResult> cir) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        BlockPos pos = context.getClickedPos();
        // The state is read at HEAD, before the wrench has changed anything, so the hook receives
        // the block as it was clicked.
        BlockState state = level.getBlockState(pos);
        // Only the id's namespace is passed, so the choice is made per mod and never per block.
        if (WrenchStoragePickup.runsBreakHook(
                level instanceof ServerLevel, player != null,
                BuiltInRegistries.BLOCK.getKey(state.getBlock()).getNamespace())) {
            state.getBlock().playerWillDestroy(level, pos, state, player);
        }
    }
}
