// Stand-in for Minecraft's net.minecraft.nbt.NbtOps: DataFixerUpper DynamicOps over NBT tags.
package net.minecraft.nbt;

import java.util.Map;
import java.util.stream.Stream;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {}

    @Override
    public Tag empty() {
        return EndTag.INSTANCE;
    }

    @Override
    public <U> U convertTo(DynamicOps<U> outOps, Tag input) {
        return switch (input.getId()) {
            case Tag.TAG_END -> outOps.empty();
            case Tag.TAG_BYTE -> outOps.createByte(((NumericTag) input).getAsByte());
            case Tag.TAG_SHORT -> outOps.createShort(((NumericTag) input).getAsShort());
            case Tag.TAG_INT -> outOps.createInt(((NumericTag) input).getAsInt());
            case Tag.TAG_LONG -> outOps.createLong(((NumericTag) input).getAsLong());
            case Tag.TAG_FLOAT -> outOps.createFloat(((NumericTag) input).getAsFloat());
            case Tag.TAG_DOUBLE -> outOps.createDouble(((NumericTag) input).getAsDouble());
            case Tag.TAG_STRING -> outOps.createString(input.getAsString());
            case Tag.TAG_LIST -> convertList(outOps, input);
            case Tag.TAG_COMPOUND -> convertMap(outOps, input);
            default -> throw new IllegalStateException("Unknown tag type: " + input);
        };
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public Tag createNumeric(Number value) {
        return DoubleTag.valueOf(value.doubleValue());
    }

    @Override
    public Tag createByte(byte value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createShort(short value) {
        return ShortTag.valueOf(value);
    }

    @Override
    public Tag createInt(int value) {
        return IntTag.valueOf(value);
    }

    @Override
    public Tag createLong(long value) {
        return LongTag.valueOf(value);
    }

    @Override
    public Tag createFloat(float value) {
        return FloatTag.valueOf(value);
    }

    @Override
    public Tag createDouble(double value) {
        return DoubleTag.valueOf(value);
    }

    @Override
    public Tag createBoolean(boolean value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    @Override
    public DataResult<Tag> mergeToList(Tag list, Tag value) {
        if (!(list instanceof ListTag) && list != EndTag.INSTANCE) {
            return DataResult.error(() -> "mergeToList called with not a list: " + list);
        }
        ListTag out = list instanceof ListTag l ? l.copy() : new ListTag();
        try {
            out.add(value);
        } catch (UnsupportedOperationException e) {
            return DataResult.error(e::getMessage);
        }
        return DataResult.success(out);
    }

    @Override
    public DataResult<Tag> mergeToMap(Tag map, Tag key, Tag value) {
        if (!(map instanceof CompoundTag) && map != EndTag.INSTANCE) {
            return DataResult.error(() -> "mergeToMap called with not a map: " + map);
        }
        if (!(key instanceof StringTag)) {
            return DataResult.error(() -> "key is not a string: " + key);
        }
        CompoundTag out = map instanceof CompoundTag c ? c.copy() : new CompoundTag();
        out.put(key.getAsString(), value);
        return DataResult.success(out);
    }

    @Override
    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
        if (!(input instanceof CompoundTag compound)) {
            return DataResult.error(() -> "Not a map: " + input);
        }
        return DataResult.success(compound.getAllKeys().stream().map(key -> Pair.of(createString(key), compound.get(key))));
    }

    @Override
    public Tag createMap(Stream<Pair<Tag, Tag>> map) {
        CompoundTag out = new CompoundTag();
        map.forEach(pair -> out.put(pair.getFirst().getAsString(), pair.getSecond()));
        return out;
    }

    @Override
    public Tag createMap(Map<Tag, Tag> map) {
        CompoundTag out = new CompoundTag();
        map.forEach((key, value) -> out.put(key.getAsString(), value));
        return out;
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        return input instanceof ListTag list ? DataResult.success(list.stream()) : DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public Tag createList(Stream<Tag> input) {
        // Always builds a ListTag and throws on an end tag. Minecraft's NbtOps turns a stream that
        // starts with a byte, int or long tag into the matching array tag, and it skips end tags.
        ListTag out = new ListTag();
        input.forEach(out::add);
        return out;
    }

    @Override
    public Tag remove(Tag input, String key) {
        if (input instanceof CompoundTag compound) {
            CompoundTag out = compound.copy();
            out.remove(key);
            return out;
        }
        return input;
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
