// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: a client-side level that records
// the particles added to it, for a test to read.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final List<Particle> particles = new ArrayList<>();

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    @Override
    public synchronized void addParticle(ParticleOptions particle, double x, double y, double z,
                                         double dx, double dy, double dz) {
        particles.add(new Particle(particle, x, y, z, dx, dy, dz));
    }

    /** Every particle added so far, in order. */
    public synchronized List<Particle> particles() {
        return List.copyOf(particles);
    }

    public synchronized void clearParticles() {
        particles.clear();
    }

    /** One addParticle call. */
    public record Particle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
    }
}
