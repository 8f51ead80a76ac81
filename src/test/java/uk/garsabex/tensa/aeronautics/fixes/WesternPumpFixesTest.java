/*
 * Checks that one RightClickBlock event per hand from an empty-handed player still leaves
 * NozzleEventHandler.ATTACHED mapping that player to the clicked position BlockPos.ZERO.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import me.jamino.westernpump.content.nozzle.NozzleEventHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import uk.garsabex.tensa.aeronautics.WithMixins;

@ExtendWith(WithMixins.class)
class WesternPumpFixesTest {
    @Test
    void emptyHandedClickOnATankAttachesTheNozzle() {
        Player player = new Player(new Level(Level.OVERWORLD, false), new GameProfile(UUID.randomUUID(), "pump"));
        // InteractionHand.values() gives the main hand and then the off hand, so the off-hand
        // event arrives last and must not undo the attachment made by the first event.
        for (InteractionHand hand : InteractionHand.values()) {
            NozzleEventHandler.onRightClickBlock(new RightClickBlock(player, hand, BlockPos.ZERO));
        }
        assertEquals(BlockPos.ZERO, NozzleEventHandler.ATTACHED.get(player));
    }
}
