// Stand-in for Minecraft's net.minecraft.network.codec.ByteBufCodecs: the basic stream codecs, with
// Minecraft's wire formats (VarInt, VarInt-length-prefixed UTF-8, VarInt-counted lists).
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ByteBufCodecs {
    public static final int MAX_STRING_LENGTH = 32767;

    private ByteBufCodecs() {
    }

    public static final StreamCodec<ByteBuf, Boolean> BOOL =
            StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);

    public static final StreamCodec<ByteBuf, Integer> INT =
            StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);

    public static final StreamCodec<ByteBuf, Integer> VAR_INT =
            StreamCodec.of(ByteBufCodecs::writeVarInt, ByteBufCodecs::readVarInt);

    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(MAX_STRING_LENGTH);

    /** A string of at most maxLength chars: VarInt byte count, then the UTF-8 bytes. */
    public static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        int maxBytes = maxLength * 3;
        return StreamCodec.of((buf, value) -> {
            if (value.length() > maxLength) {
                throw new EncoderException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
            }
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            if (bytes.length > maxBytes) {
                throw new EncoderException("String too big (was " + bytes.length + " bytes encoded, max " + maxBytes + ")");
            }
            writeVarInt(buf, bytes.length);
            buf.writeBytes(bytes);
        }, buf -> {
            int length = readVarInt(buf);
            if (length > maxBytes) {
                throw new DecoderException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxBytes + ")");
            }
            if (length < 0) {
                throw new DecoderException("The received encoded string buffer length is less than zero! Weird string!");
            }
            if (length > buf.readableBytes()) {
                throw new DecoderException("Not enough bytes in buffer, expected " + length + ", but got " + buf.readableBytes());
            }
            String value = buf.toString(buf.readerIndex(), length, StandardCharsets.UTF_8);
            buf.skipBytes(length);
            if (value.length() > maxLength) {
                throw new DecoderException("The received string length is longer than maximum allowed (" + value.length() + " > " + maxLength + ")");
            }
            return value;
        });
    }

    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return list(Integer.MAX_VALUE);
    }

    /** A list of at most maxSize elements: VarInt count, then each element. */
    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int maxSize) {
        return element -> StreamCodec.of((buf, values) -> {
            if (values.size() > maxSize) {
                throw new EncoderException(values.size() + " elements exceeded max size of: " + maxSize);
            }
            writeVarInt(buf, values.size());
            for (V value : values) element.encode(buf, value);
        }, buf -> {
            int count = readVarInt(buf);
            if (count < 0 || count > maxSize) {
                throw new DecoderException(count + " elements exceeded max size of: " + maxSize);
            }
            List<V> values = new ArrayList<>(Math.min(count, 65536));
            for (int i = 0; i < count; i++) values.add(element.decode(buf));
            return values;
        });
    }

    private static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    private static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            // Stops as soon as a fifth byte still has its continuation bit, before reading a
            // sixth, and throws DecoderException; Minecraft's VarInt.read reads the sixth byte
            // first and throws a plain RuntimeException.
            if (shift >= 35) throw new DecoderException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }
}
