/*
 * Filters each player move in handleMovePlayer through ShipDeathMove: the verdict is computed from
 * whether the player is dead or dying and the move delta, logged with the player's name, then
 * acted on. The only shared state is the per-listener tensa$sendBackTo field, which the move
 * wrapper sets and the absMoveTo hook reads and clears, so the two injections work together within
 * the handling of movement packets.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.ship_death_move;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.garsabex.tensa.aeronautics.fixes.ShipDeathMove;

/**
 * Guards the player move in {@code handleMovePlayer}. Depending on the verdict
 * of {@link ShipDeathMove#check}, the move is applied as in vanilla, skipped,
 * or rejected; a rejected move remembers the player's current position and the
 * following absolute move is replaced by a teleport back to it.
 */
@Mixin(ServerGamePacketListenerImpl.class)
public abstract class ServerGamePacketListenerImplMixin {

    /**
     * Position saved by a REJECT verdict; null means no teleport is pending, and it stays set
     * until the next absMoveTo hook on this listener consumes it.
     */
    @Unique
    private Vec3 tensa$sendBackTo;

    @WrapOperation(method = "handleMovePlayer",
            require = 1,
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerPlayer;move(Lnet/minecraft/world/entity/MoverType;Lnet/minecraft/world/phys/Vec3;)V"))
    private void tensa$guardMove(ServerPlayer player, MoverType type, Vec3 delta, Operation<Void> original) {
        ShipDeathMove.Verdict verdict = ShipDeathMove.check(player.isDeadOrDying(), delta.x, delta.y, delta.z);
        ShipDeathMove.log(verdict, player.getGameProfile().getName(), delta.x, delta.y, delta.z);
        switch (verdict) {
            case MOVE -> original.call(player, type, delta);
            case REJECT -> this.tensa$sendBackTo = player.position();
            // Any other verdict drops the move and schedules no teleport.
            default -> {}
        }
    }

    @Inject(method = "handleMovePlayer",
            require = 1,
            cancellable = true,
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerPlayer;absMoveTo(DDDFF)V"))
    private void tensa$sendBack(ServerboundMovePlayerPacket packet, CallbackInfo ci) {
        Vec3 back = this.tensa$sendBackTo;
        // The field is cleared before teleporting, so one rejection yields one teleport;
        // cancelling skips absMoveTo, so the packet's coordinates are not applied, while the
        // player's current rotation is kept.
        if (back != null) {
            this.tensa$sendBackTo = null;
            ServerGamePacketListenerImpl self = (ServerGamePacketListenerImpl) (Object) this;
            self.teleport(back.x, back.y, back.z, self.player.getYRot(), self.player.getXRot());
            ci.cancel();
        }
    }
}
