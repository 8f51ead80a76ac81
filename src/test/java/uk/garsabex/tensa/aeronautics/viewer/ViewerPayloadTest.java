/*
 * Checks ViewerPayload's stream codec: two payloads written back to back into one buffer decode in
 * order to equal values. The cases cover non-ASCII ids, empty lists and both flag values.
 */
package uk.garsabex.tensa.aeronautics.viewer;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.List;
import org.junit.jupiter.api.Test;

class ViewerPayloadTest {

    @Test
    void roundTripsThroughStreamCodec() {
        ByteBuf buf = Unpooled.buffer();
        ViewerPayload full = new ViewerPayload(List.of("a:x", "b:é"), List.of("c:y[d=1]"), true);
        ViewerPayload empty = new ViewerPayload(List.of(), List.of(), false);
        ViewerPayload.STREAM_CODEC.encode(buf, full);
        ViewerPayload.STREAM_CODEC.encode(buf, empty);
        assertEquals(full, ViewerPayload.STREAM_CODEC.decode(buf));
        assertEquals(empty, ViewerPayload.STREAM_CODEC.decode(buf));
        // No bytes are left over, so each decode consumes exactly its own encoding.
        assertFalse(buf.isReadable());
    }
}
