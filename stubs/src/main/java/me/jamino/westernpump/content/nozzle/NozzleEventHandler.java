// Stand-in for Western Pump's me.jamino.westernpump.content.nozzle.NozzleEventHandler: a click on a tank with an
// empty hand attaches the player's nozzle there, or detaches it when it is attached there (tank check left out).
package me.jamino.westernpump.content.nozzle;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class NozzleEventHandler {
    /** The tank each player's nozzle is attached to. */
    public static final Map<Player, BlockPos> ATTACHED = Collections.synchronizedMap(new WeakHashMap<>());

    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!event.getItemStack().isEmpty()) {
            return;
        }
        Player player = event.getEntity();
        if (event.getPos().equals(ATTACHED.get(player))) {
            ATTACHED.remove(player); // "Nozzle detached"
        } else {
            ATTACHED.put(player, event.getPos());
        }
    }
}
