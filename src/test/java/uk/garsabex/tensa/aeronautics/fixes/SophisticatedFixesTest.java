/*
 * Checks behaviours where Sophisticated storage meets moved or linked stacks. A scoped backpack
 * fluid handler should keep following its backpack after the stack moves. The pump upgrade should
 * leave a held linked storage endpoint alone while still emptying an ordinary held container. A
 * Create wrench pickup of one half of a packed double chest should keep the other half's contents.
 * The last test calls the rule methods directly for cases the game-level tests do not reach.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.simibubi.create.content.equipment.wrench.WrenchItem;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.ScopedBackpackFluidHandler;
import net.p3pp3rf1y.sophisticatedcore.init.ModCoreDataComponents;
import net.p3pp3rf1y.sophisticatedcore.upgrades.pump.PumpUpgradeWrapper;
import net.p3pp3rf1y.sophisticatedstorage.block.ChestBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.ChestBlockEntity;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import uk.garsabex.tensa.aeronautics.TestHost;
import uk.garsabex.tensa.aeronautics.WithMixins;

@ExtendWith(WithMixins.class)
class SophisticatedFixesTest {
    /**
     * Builds a count-1 stack whose patch sets the component named by the resource location string
     * to the given string value.
     */
    private static ItemStack stack(Item item, String component, String value) {
        return new ItemStack(item, 1, DataComponentPatch.builder().set(ResourceLocation.parse(component), value).build());
    }

    @Test
    void scopedFluidHandlerKeepsTheMovedBackpackInsteadOfItsEmptiedStack() {
        Item item = new BackpackItem(new Item.Properties());
        ItemStack backpack = stack(item, "sophisticatedcore:storage_uuid", "a");
        BackpackWrapper wrapper = new BackpackWrapper(backpack);
        // The handler is created while the wrapper still holds backpack, whose storage uuid is
        // "a".
        ScopedBackpackFluidHandler handler = new ScopedBackpackFluidHandler(wrapper);
        wrapper.setBackpackStack(stack(item, "sophisticatedcore:storage_uuid", "b")); // the cached wrapper, lent on
        // fill with EXECUTE must accept all 500 units, even though the wrapper now holds the stack
        // with uuid "b".
        assertEquals(500, handler.fill(new FluidStack(new Fluid(), 500), FluidAction.EXECUTE));
        wrapper.setBackpackStack(backpack.copy()); // moved to another slot, the old stack emptied
        backpack.setCount(0);
        // After the wrapper gets a copy and the original stack is emptied to count 0, draining up
        // to 1000 still returns the 500 filled earlier. This shows the handler follows the moved
        // backpack rather than the empty stack.
        assertEquals(500, handler.drain(1000, FluidAction.EXECUTE).getAmount());
    }

    @Test
    void pumpLeavesAHeldLinkedBackpackAloneButStillEmptiesABucket() throws Exception {
        // The endpoint component type is registered under its id and bound to
        // ModCoreDataComponents, so a held stack built with that id carries the component that
        // LINKED_STORAGE_ENDPOINT refers to.
        DataComponentType<?> endpoint = new DataComponentType<>() {};
        Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, "sophisticatedcore:linked_storage_endpoint", endpoint);
        ModCoreDataComponents.LINKED_STORAGE_ENDPOINT.bind(endpoint);
        // fillFromHand is not public, so it is looked up by its exact parameter types and opened
        // with setAccessible.
        Method fillFromHand = PumpUpgradeWrapper.class.getDeclaredMethod("fillFromHand", Player.class,
                InteractionHand.class, IFluidHandlerItem.class, IFluidHandler.class);
        fillFromHand.setAccessible(true);
        Player player = new Player(new ServerLevel(TestHost.HOST.server, Level.OVERWORLD), new GameProfile(UUID.randomUUID(), "p"));
        // Runs the same steps for a linked endpoint and for a plain item, so each assertion below
        // has a linked and an unlinked expected value.
        for (boolean linked : new boolean[] {true, false}) {
            ItemStack held = linked ? stack(Items.LIGHT, "sophisticatedcore:linked_storage_endpoint", "{}") : new ItemStack(Items.LIGHT);
            ItemStack container = new ItemStack(Items.LIGHT); // the group's carrier, or the emptied bucket
            // A local tank that is also an item fluid handler, full with 1000 units, whose
            // container is this pass's container stack; a fresh one is built for the call.
            class Held extends FluidTank implements IFluidHandlerItem {
                Held() { super(1000); fluid = new FluidStack(new Fluid(), 1000); }
                public ItemStack getContainer() { return container; }
            }
            FluidTank tank = new FluidTank(4000);
            player.setItemInHand(InteractionHand.MAIN_HAND, held);
            // Linked: fillFromHand returns false, the hand still holds held, and the 4000-unit
            // tank stays empty. Unlinked: it returns true, the hand now holds the container stack,
            // and the tank receives all 1000 units.
            assertEquals(!linked, fillFromHand.invoke(new PumpUpgradeWrapper(), player, InteractionHand.MAIN_HAND, new Held(), tank));
            assertSame(linked ? held : container, player.getItemInHand(InteractionHand.MAIN_HAND));
            assertEquals(linked ? 0 : 1000, tank.getFluid().getAmount());
        }
    }

    @Test
    void wrenchPickupOfAPackedDoubleChestHalfKeepsBothHalvesContents() {
        // The chest item and block are registered in the sophisticatedstorage namespace, which
        // runsBreakHook requires, as the last test shows.
        Item chestItem = Items.registerItem("sophisticatedstorage:chest");
        ChestBlock chest = Registry.register(BuiltInRegistries.BLOCK, "sophisticatedstorage:chest",
                new ChestBlock(BlockBehaviour.Properties.of(), chestItem));
        ServerLevel level = new ServerLevel(TestHost.HOST.server, Level.OVERWORLD);
        BlockPos a = new BlockPos(0, 64, 0), b = a.offset(1, 0, 0);
        for (BlockPos pos : List.of(a, b)) {
            level.setBlockAndUpdate(pos, chest.defaultBlockState());
            ChestBlockEntity half = new ChestBlockEntity(pos, chest.defaultBlockState());
            // Each half points at the other through packedWith. Half a holds 0 items and half b
            // holds 5, so a drop whose contents read "5" shows that b's contents survive a pickup
            // started at a.
            half.packedWith = pos == a ? b : a;
            half.items = pos == a ? 0 : 5;
            level.setBlockEntity(half);
        }
        Player player = new Player(level, new GameProfile(UUID.randomUUID(), "p"));
        new WrenchItem(new Item.Properties()).onItemUseOnOther(
                new UseOnContext(level, player, InteractionHand.MAIN_HAND, ItemStack.EMPTY, a, Direction.UP));
        // The pickup is expected to leave exactly one entity in the level, the dropped chest, so
        // the first entity is taken as that drop.
        ItemEntity drop = (ItemEntity) level.getAllEntities().iterator().next();
        assertEquals("5", drop.getItem().getComponentsPatch().get(ChestBlock.CONTENTS));
    }

    @Test
    void rulesTheJobTestsDoNotReach() {
        // runsBreakHook needs both flags true and the "sophisticatedstorage" namespace; each of
        // these calls drops one of the three and gets false.
        assertFalse(WrenchStoragePickup.runsBreakHook(false, true, "sophisticatedstorage"));
        assertFalse(WrenchStoragePickup.runsBreakHook(true, false, "sophisticatedstorage"));
        assertFalse(WrenchStoragePickup.runsBreakHook(true, true, "create"));
        // skipsHand answers false here, with the same value in both positions, even though the
        // predicate is true for every input.
        assertFalse(LinkedPumpHand.skipsHand("held", "held", s -> true));
    }
}
