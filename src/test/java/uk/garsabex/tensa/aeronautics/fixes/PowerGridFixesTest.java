package uk.garsabex.tensa.aeronautics.fixes;

import static org.junit.jupiter.api.Assertions.*;

import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

class PowerGridFixesTest {
    @Test
    void lineEndMissingWhenEitherNodeIsUnresolved() {
        assertFalse(PowerGridLineEnds.missingEnd("n1", "n2"));
        assertTrue(PowerGridLineEnds.missingEnd(null, "n2"));
        assertTrue(PowerGridLineEnds.missingEnd("n1", null));
    }

    @Test
    void registriesFromLevelThenGivenThenServerThenLevel() {
        Supplier<String> level = () -> "level", server = () -> "server";
        assertEquals("level", PowerGridRegistries.forRead(true, "given", String.class, level, server));
        assertEquals("given", PowerGridRegistries.forRead(false, "given", String.class, level, server));
        assertEquals("server", PowerGridRegistries.forRead(false, 7, String.class, level, server));
        assertEquals("level", PowerGridRegistries.forRead(false, null, String.class, level, () -> null));
    }

    @Test
    void wireNodeKeepsTheKnownNodeOnlyWhenNoneIsFound() {
        assertEquals("found", PowerGridWireNodes.orKnown("found", "known", "end"));
        assertEquals("known", PowerGridWireNodes.orKnown(null, "known", "end"));
    }
}
