// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec: reads and writes fields of a map.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.function.Function;

/**
 * Unlike DataFixerUpper, decode takes the map element instead of a MapLike, and encode returns a
 * DataResult of the element instead of a RecordBuilder.
 */
public abstract class MapCodec<A> {

    /** Reads this codec's fields from {@code map}. */
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, T map);

    /** Adds this codec's fields for {@code input} to {@code map}. */
    public abstract <T> DataResult<T> encode(A input, DynamicOps<T> ops, T map);

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<S> decode(DynamicOps<T> ops, T map) {
                return self.decode(ops, map).map(to);
            }

            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T map) {
                return self.encode(from.apply(input), ops, map);
            }
        };
    }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return self.encode(input, ops, prefix == ops.empty() ? ops.emptyMap() : prefix);
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).map(value -> Pair.of(value, input));
            }
        };
    }
}
