// Stand-in for Minecraft's net.minecraft.core.Registry: ids <-> values in registration order, with bound tags.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import com.mojang.datafixers.util.Pair;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    /** Like Minecraft's defaulted registries (items, blocks): unknown ids and values answer this entry. */
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this(key, null);
    }

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    /** Registers {@code value} under {@code id}; the same id twice throws unless it is the same value. */
    @SuppressWarnings("unchecked")
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        // This stub never freezes, so registration works at any time, unlike Minecraft's built-in
        // registries, which throw once they are frozen.
        synchronized (registry) {
            Holder.Reference<V> old = registry.byId.get(id);
            if (old != null) {
                if (old.value() == value) return value;
                throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key.location());
            }
            Holder.Reference<V> holder = new Holder.Reference<>(ResourceKey.create((ResourceKey<Registry<V>>) registry.key, id), value);
            registry.byId.put(id, holder);
            registry.byValue.put(value, holder);
            return value;
        }
    }

    public static <V, T extends V> T register(Registry<V> registry, String id, T value) {
        return register(registry, ResourceLocation.parse(id), value);
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        return register(registry, key.location(), value);
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /** The value under id; for a defaulted registry an unknown id gives the default value. */
    public T get(ResourceLocation id) {
        Holder.Reference<T> holder = id == null ? null : byId.get(id);
        if (holder == null && defaultKey != null) holder = byId.get(defaultKey);
        return holder == null ? null : holder.value();
    }

    public T get(ResourceKey<T> key) {
        return key == null ? null : get(key.location());
    }

    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id)).map(Holder.Reference::value);
    }

    /** The id of value; for a defaulted registry an unregistered value gives the default id. */
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder.key().location() : defaultKey;
    }

    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    public Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        Map<ResourceKey<T>, T> out = new LinkedHashMap<>();
        byId.values().forEach(h -> out.put(h.key(), h.value()));
        return Collections.unmodifiableSet(out.entrySet());
    }

    public int size() {
        return byId.size();
    }

    public Stream<T> stream() {
        return byId.values().stream().map(Holder.Reference::value);
    }

    @Override
    public Iterator<T> iterator() {
        return stream().iterator();
    }

    public Stream<Holder.Reference<T>> holders() {
        return byId.values().stream();
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        return getHolder(key.location());
    }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key.location() + ": " + key));
    }

    /** The registered holder of a value, or a direct holder for an unregistered one. */
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    public Stream<Pair<TagKey<T>, HolderSet.Named<T>>> getTags() {
        return List.copyOf(tags.values()).stream().map(named -> Pair.of(named.key(), named));
    }

    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) {
        return Optional.ofNullable(tags.get(tag));
    }

    public Stream<TagKey<T>> getTagNames() {
        return List.copyOf(tags.keySet()).stream();
    }

    /** Replaces all tags of this registry, as a data pack (re)load does. */
    public synchronized void bindTags(Map<TagKey<T>, List<Holder<T>>> newTags) {
        tags.clear();
        Map<Holder.Reference<T>, List<TagKey<T>>> perHolder = new IdentityHashMap<>();
        newTags.forEach((tag, holders) -> {
            tags.put(tag, new HolderSet.Named<>(tag, holders));
            for (Holder<T> holder : holders) {
                if (holder instanceof Holder.Reference<T> ref) perHolder.computeIfAbsent(ref, k -> new ArrayList<>()).add(tag);
            }
        });
        byId.values().forEach(ref -> ref.bindTags(perHolder.getOrDefault(ref, List.of())));
    }

    public void resetTags() {
        bindTags(Map.of());
    }

    public HolderLookup.RegistryLookup<T> asLookup() {
        Registry<T> self = this;
        return new HolderLookup.RegistryLookup<>() {
            @Override
            public ResourceKey<? extends Registry<? extends T>> key() {
                return self.key;
            }

            @Override
            public Stream<Holder.Reference<T>> listElements() {
                return self.holders();
            }

            @Override
            public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
                return self.getHolder(key);
            }
        };
    }

    @Override
    public String toString() {
        return "Registry[" + key.location() + " (" + byId.size() + ")]";
    }
}
