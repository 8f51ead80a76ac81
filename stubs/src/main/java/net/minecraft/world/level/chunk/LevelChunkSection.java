// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunkSection: a 16x16x16 block section
// (only passed through Sable's block-change hook here).
package net.minecraft.world.level.chunk;

public class LevelChunkSection {
}
