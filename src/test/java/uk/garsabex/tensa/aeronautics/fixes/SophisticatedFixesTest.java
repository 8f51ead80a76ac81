package uk.garsabex.tensa.aeronautics.fixes;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SophisticatedFixesTest {
    @Test
    void backpackWrapperTakesTheStackOnlyWhileItIsABackpack() {
        assertEquals("w+backpack", BackpackFluidRestore.setUnlessGone("w", "backpack", s -> s.equals("backpack"), (w, s) -> w + "+" + s));
        assertEquals("w", BackpackFluidRestore.setUnlessGone("w", "air", s -> s.equals("backpack"), (w, s) -> w + "+" + s));
    }

    @Test
    void pumpSkipsAHeldLinkedBackpackThatIsNotTheContainer() {
        Object held = new Object(), container = new Object();
        assertTrue(LinkedPumpHand.skipsHand(held, container, s -> true));
        assertFalse(LinkedPumpHand.skipsHand(held, held, s -> true));
        assertFalse(LinkedPumpHand.skipsHand(held, container, s -> false));
    }

    @Test
    void wrenchRunsTheBreakHookOnlyServerSideWithAPlayerForStorageBlocks() {
        assertTrue(WrenchStoragePickup.runsBreakHook(true, true, "sophisticatedstorage"));
        assertFalse(WrenchStoragePickup.runsBreakHook(false, true, "sophisticatedstorage"));
        assertFalse(WrenchStoragePickup.runsBreakHook(true, false, "sophisticatedstorage"));
        assertFalse(WrenchStoragePickup.runsBreakHook(true, true, "create"));
    }
}
