// Stand-in for DataFixerUpper's com.mojang.serialization.DynamicOps: how codecs build and read one data format.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Only part of DataFixerUpper's DynamicOps is declared here. getMap, getList and getNumberValue
 * with a fallback are among the absent methods, so callers of those cannot compile against this
 * stub.
 */
public interface DynamicOps<T> {
    T empty();

    <U> U convertTo(DynamicOps<U> outOps, T input);

    DataResult<Number> getNumberValue(T input);

    T createNumeric(Number value);

    DataResult<String> getStringValue(T input);

    T createString(String value);

    DataResult<T> mergeToList(T list, T value);

    DataResult<T> mergeToMap(T map, T key, T value);

    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    T createMap(Stream<Pair<T, T>> map);

    DataResult<Stream<T>> getStream(T input);

    T createList(Stream<T> input);

    T remove(T input, String key);

    default T emptyMap() {
        return createMap(Stream.empty());
    }

    default T emptyList() {
        return createList(Stream.empty());
    }

    default T createByte(byte value) {
        return createNumeric(value);
    }

    default T createShort(short value) {
        return createNumeric(value);
    }

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createLong(long value) {
        return createNumeric(value);
    }

    default T createFloat(float value) {
        return createNumeric(value);
    }

    default T createDouble(double value) {
        return createNumeric(value);
    }

    default T createBoolean(boolean value) {
        return createByte((byte) (value ? 1 : 0));
    }

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(number -> number.byteValue() != 0);
    }

    default T createMap(Map<T, T> map) {
        return createMap(map.entrySet().stream().map(entry -> Pair.of(entry.getKey(), entry.getValue())));
    }

    default DataResult<T> mergeToMap(T map, Map<T, T> values) {
        DataResult<T> result = DataResult.success(map);
        for (Map.Entry<T, T> entry : values.entrySet()) {
            result = result.flatMap(current -> mergeToMap(current, entry.getKey(), entry.getValue()));
        }
        return result;
    }

    default DataResult<T> mergeToList(T list, List<T> values) {
        DataResult<T> result = DataResult.success(list);
        for (T value : values) {
            result = result.flatMap(current -> mergeToList(current, value));
        }
        return result;
    }

    default DataResult<T> get(T input, String key) {
        return getMapValues(input).flatMap(values -> values
                .filter(pair -> getStringValue(pair.getFirst()).result().map(key::equals).orElse(false))
                .findFirst()
                .map(pair -> DataResult.success(pair.getSecond()))
                .orElseGet(() -> DataResult.error(() -> "No element " + key + " in the map " + input)));
    }

    default <U> U convertList(DynamicOps<U> outOps, T input) {
        return outOps.createList(getStream(input).result().orElse(Stream.empty()).map(e -> convertTo(outOps, e)));
    }

    default <U> U convertMap(DynamicOps<U> outOps, T input) {
        return outOps.createMap(getMapValues(input).result().orElse(Stream.empty())
                .map(e -> Pair.of(convertTo(outOps, e.getFirst()), convertTo(outOps, e.getSecond()))));
    }
}
