// Stand-in for Minecraft's net.minecraft.network.protocol.game.ServerboundMovePlayerPacket: a client's
// move (position and/or rotation); values it does not carry fall back to the given defaults.
package net.minecraft.network.protocol.game;

public class ServerboundMovePlayerPacket {
    private final double x;
    private final double y;
    private final double z;
    private final float yRot;
    private final float xRot;
    private final boolean onGround;
    private final boolean hasPos;
    private final boolean hasRot;

    /**
     * Concrete here, with a public constructor; Minecraft's class is abstract and is built through
     * its Pos, Rot, PosRot and StatusOnly subclasses.
     */
    public ServerboundMovePlayerPacket(double x, double y, double z, float yRot, float xRot, boolean onGround,
                                       boolean hasPos, boolean hasRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
        this.onGround = onGround;
        this.hasPos = hasPos;
        this.hasRot = hasRot;
    }

    public double getX(double fallback) {
        return hasPos ? x : fallback;
    }

    public double getY(double fallback) {
        return hasPos ? y : fallback;
    }

    public double getZ(double fallback) {
        return hasPos ? z : fallback;
    }

    public float getYRot(float fallback) {
        return hasRot ? yRot : fallback;
    }

    public float getXRot(float fallback) {
        return hasRot ? xRot : fallback;
    }

    public boolean isOnGround() {
        return onGround;
    }

    public boolean hasPosition() {
        return hasPos;
    }

    public boolean hasRotation() {
        return hasRot;
    }
}
