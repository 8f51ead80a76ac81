// Stand-in for Sophisticated Core's ModCoreDataComponents: only LINKED_STORAGE_ENDPOINT, a registry holder that is
// empty until the host binds a component type to it.
package net.p3pp3rf1y.sophisticatedcore.init;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;

public final class ModCoreDataComponents {
    public static final Holder<DataComponentType<?>> LINKED_STORAGE_ENDPOINT = new Holder<>();

    private ModCoreDataComponents() {
    }

    public static final class Holder<T> implements Supplier<T> {
        private volatile T value;

        public void bind(T value) {
            this.value = value;
        }

        @Override
        public T get() {
            if (value == null) {
                // An unbound holder throws IllegalStateException here, while NeoForge's
                // DeferredHolder throws NullPointerException when read before it is bound.
                throw new IllegalStateException("component type not registered");
            }
            return value;
        }
    }
}
