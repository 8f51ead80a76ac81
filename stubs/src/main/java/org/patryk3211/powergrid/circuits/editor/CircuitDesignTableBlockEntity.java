// Stand-in for Power Grid's org.patryk3211.powergrid.circuits.editor.CircuitDesignTableBlockEntity: read (the
// powergrid_circuit_table mixin's target) resolves the saved circuit's components with this.level's registries.
package org.patryk3211.powergrid.circuits.editor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class CircuitDesignTableBlockEntity extends BlockEntity {
    private final List<Item> components = new ArrayList<>();

    public CircuitDesignTableBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public List<Item> getComponents() {
        return components;
    }

    public void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        components.clear();
        Registry<Item> items = level.registryAccess().registryOrThrow(Registries.ITEM);
        for (Tag component : tag.getList("Circuit", Tag.TAG_STRING)) {
            components.add(items.get(ResourceLocation.parse(component.getAsString())));
        }
    }
}
