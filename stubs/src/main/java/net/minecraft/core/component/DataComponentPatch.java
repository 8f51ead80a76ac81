// Stand-in for Minecraft's net.minecraft.core.component.DataComponentPatch: an item's components, kept as
// component id -> value text exactly as parsed (e.g. minecraft:custom_data -> "{light_level:15b}").
package net.minecraft.core.component;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());

    private final Map<ResourceLocation, String> values;

    private DataComponentPatch(Map<ResourceLocation, String> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The value text of a component, or null when the patch does not set it. */
    public String get(ResourceLocation type) {
        // Looks up by id and returns the parsed text. Minecraft's get takes a DataComponentType
        // and returns an Optional, which is empty when the patch removes the component.
        return values.get(type);
    }

    public Set<ResourceLocation> keySet() {
        return values.keySet();
    }

    public Map<ResourceLocation, String> entries() {
        return values;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public int size() {
        return values.size();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataComponentPatch p && p.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("[");
        values.forEach((k, v) -> out.append(out.length() > 1 ? "," : "").append(k).append('=').append(v));
        return out.append(']').toString();
    }

    public static final class Builder {
        private final Map<ResourceLocation, String> values = new LinkedHashMap<>();

        public Builder set(ResourceLocation type, String value) {
            values.put(type, value);
            return this;
        }

        public DataComponentPatch build() {
            return values.isEmpty() ? EMPTY : new DataComponentPatch(values);
        }
    }
}
