// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes: only the block marker.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleType<BlockParticleOption> BLOCK_MARKER = new ParticleType<>(true);

    private ParticleTypes() {
    }
}
