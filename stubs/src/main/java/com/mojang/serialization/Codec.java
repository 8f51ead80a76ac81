// Stand-in for DataFixerUpper's com.mojang.serialization.Codec: primitives, xmap, lists, maps and fields.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface Codec<A> extends Encoder<A>, Decoder<A> {

    static <A> Codec<A> of(Encoder<A> encoder, Decoder<A> decoder) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return encoder.encode(input, ops, prefix);
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return decoder.decode(ops, input);
            }

            @Override
            public String toString() {
                return "Codec[" + encoder + " " + decoder + "]";
            }
        };
    }

    private static <A> Codec<A> primitive(String name, BiFunction<DynamicOps<Object>, Object, DataResult<A>> read,
                                          BiFunction<DynamicOps<Object>, A, Object> write) {
        return new Codec<>() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return DataResult.success((T) write.apply((DynamicOps<Object>) ops, input));
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return read.apply((DynamicOps<Object>) ops, input).map(value -> Pair.of(value, ops.empty()));
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }

    Codec<String> STRING = primitive("String", DynamicOps::getStringValue, DynamicOps::createString);
    Codec<Boolean> BOOL = primitive("Bool", DynamicOps::getBooleanValue, DynamicOps::createBoolean);
    Codec<Byte> BYTE = primitive("Byte", (ops, in) -> ops.getNumberValue(in).map(Number::byteValue), DynamicOps::createByte);
    Codec<Short> SHORT = primitive("Short", (ops, in) -> ops.getNumberValue(in).map(Number::shortValue), DynamicOps::createShort);
    Codec<Integer> INT = primitive("Int", (ops, in) -> ops.getNumberValue(in).map(Number::intValue), DynamicOps::createInt);
    Codec<Long> LONG = primitive("Long", (ops, in) -> ops.getNumberValue(in).map(Number::longValue), DynamicOps::createLong);
    Codec<Float> FLOAT = primitive("Float", (ops, in) -> ops.getNumberValue(in).map(Number::floatValue), DynamicOps::createFloat);
    Codec<Double> DOUBLE = primitive("Double", (ops, in) -> ops.getNumberValue(in).map(Number::doubleValue), DynamicOps::createDouble);

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
                                      Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                  Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return from.apply(input).flatMap(a -> self.encode(a, ops, prefix));
            }

            @Override
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(pair -> to.apply(pair.getFirst())
                        .map(s -> Pair.of((S) s, pair.getSecond())));
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                for (A value : input) {
                    DataResult<T> encoded = element.encodeStart(ops, value);
                    if (encoded.isError()) {
                        return DataResult.error(encoded.error().orElseThrow().messageSupplier());
                    }
                    out.add(encoded.getOrThrow());
                }
                return ops.mergeToList(prefix == ops.empty() ? ops.emptyList() : prefix, out);
            }

            @Override
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                // Stops at the first element that fails and returns only that error, while
                // DataFixerUpper's list codec goes on and keeps a partial result of the elements
                // that did decode.
                return ops.getStream(input).flatMap(stream -> {
                    List<A> out = new ArrayList<>();
                    for (T value : stream.toList()) {
                        DataResult<A> decoded = element.parse(ops, value);
                        if (decoded.isError()) {
                            return DataResult.error(decoded.error().orElseThrow().messageSupplier());
                        }
                        out.add(decoded.getOrThrow());
                    }
                    return DataResult.success(Pair.of(List.copyOf(out), ops.empty()));
                });
            }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                DataResult<T> result = DataResult.success(prefix == ops.empty() ? ops.emptyMap() : prefix);
                for (Map.Entry<K, V> entry : input.entrySet()) {
                    DataResult<T> key = keyCodec.encodeStart(ops, entry.getKey());
                    DataResult<T> value = elementCodec.encodeStart(ops, entry.getValue());
                    result = result.flatMap(map -> key.flatMap(k -> value.flatMap(v -> ops.mergeToMap(map, k, v))));
                }
                return result;
            }

            @Override
            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                // As with lists, the first bad key or value ends decoding with no partial result,
                // unlike DataFixerUpper's map codec.
                return ops.getMapValues(input).flatMap(entries -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    for (Pair<T, T> entry : entries.toList()) {
                        DataResult<K> key = keyCodec.parse(ops, entry.getFirst());
                        DataResult<V> value = elementCodec.parse(ops, entry.getSecond());
                        if (key.isError() || value.isError()) {
                            return DataResult.error(() -> "Bad map entry " + entry.getFirst() + ": "
                                    + (key.isError() ? key.error().get().message() : value.error().get().message()));
                        }
                        out.put(key.getOrThrow(), value.getOrThrow());
                    }
                    // Map.copyOf gives an unspecified iteration order, so the decoded map does not
                    // keep the entry order of the input as DataFixerUpper's immutable map result
                    // does.
                    return DataResult.success(Pair.of(Map.copyOf(out), ops.empty()));
                });
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, T map) {
                return ops.get(map, name).flatMap(value -> self.parse(ops, value))
                        .mapError(message -> "Field " + name + ": " + message);
            }

            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T map) {
                return self.encodeStart(ops, input).flatMap(value -> ops.mergeToMap(map, ops.createString(name), value));
            }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, T map) {
                Optional<T> value = ops.get(map, name).result();
                return value.isEmpty() || value.get() == ops.empty() ? DataResult.success(Optional.empty())
                        : self.parse(ops, value.get()).map(Optional::of);
            }

            @Override
            public <T> DataResult<T> encode(Optional<A> input, DynamicOps<T> ops, T map) {
                return input.isEmpty() ? DataResult.success(map) : self.fieldOf(name).encode(input.get(), ops, map);
            }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(value -> value.orElse(defaultValue),
                value -> value.equals(defaultValue) ? Optional.empty() : Optional.of(value));
    }
}
