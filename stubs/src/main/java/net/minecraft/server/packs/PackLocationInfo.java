// Stand-in for Minecraft's net.minecraft.server.packs.PackLocationInfo: a pack's id, title and source.
package net.minecraft.server.packs;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.repository.PackSource;

/** {@code knownPackInfo} stands for Minecraft's Optional&lt;KnownPack&gt;; nothing here reads it. */
public record PackLocationInfo(String id, Component title, PackSource source, Optional<?> knownPackInfo) {
}
