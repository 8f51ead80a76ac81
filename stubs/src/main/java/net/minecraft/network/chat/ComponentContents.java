// Stand-in for Minecraft's net.minecraft.network.chat.ComponentContents: what a component shows (literal text or a translation).
package net.minecraft.network.chat;

public interface ComponentContents {
}
