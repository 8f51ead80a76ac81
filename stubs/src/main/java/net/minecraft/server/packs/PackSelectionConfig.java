// Stand-in for Minecraft's net.minecraft.server.packs.PackSelectionConfig: how a pack is selected and placed.
package net.minecraft.server.packs;

import net.minecraft.server.packs.repository.Pack;

public record PackSelectionConfig(boolean required, Pack.Position defaultPosition, boolean fixedPosition) {
}
