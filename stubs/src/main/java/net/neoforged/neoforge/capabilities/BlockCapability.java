// Stand-in for NeoForge's net.neoforged.neoforge.capabilities.BlockCapability: a named capability that
// blocks expose, looked up through the providers registered for it.
package net.neoforged.neoforge.capabilities;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class BlockCapability<T, C> {
    /** Answers for a position, or null when that block has no such capability. */
    @FunctionalInterface
    public interface Provider<T, C> {
        T getCapability(Level level, BlockPos pos, C context);
    }

    private final ResourceLocation name;
    private final Class<T> typeClass;
    private final Class<C> contextClass;
    private final List<Provider<T, C>> providers = new CopyOnWriteArrayList<>();

    private BlockCapability(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        this.name = name;
        this.typeClass = typeClass;
        this.contextClass = contextClass;
    }

    public static <T, C> BlockCapability<T, C> create(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        // This stub makes a new instance on every call, so two calls with one name keep separate
        // providers; NeoForge's create returns the capability already made under that name.
        return new BlockCapability<>(name, typeClass, contextClass);
    }

    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> typeClass) {
        return create(name, typeClass, Direction.class);
    }

    public ResourceLocation name() {
        return name;
    }

    public Class<T> typeClass() {
        return typeClass;
    }

    public Class<C> contextClass() {
        return contextClass;
    }

    /** Host/tests: what a mod would register in RegisterCapabilitiesEvent. */
    public void registerProvider(Provider<T, C> provider) {
        providers.add(provider);
    }

    /** Host/tests: forgets every provider. */
    public void clearProviders() {
        providers.clear();
    }

    /** The first non-null answer of the providers; Level.getCapability delegates here. */
    public T getCapability(Level level, BlockPos pos, C context) {
        // Every provider is asked, whatever block stands at pos; NeoForge asks only the providers
        // registered for that block or its block entity.
        for (Provider<T, C> provider : providers) {
            T found = provider.getCapability(level, pos, context);
            if (found != null) return found;
        }
        return null;
    }
}
