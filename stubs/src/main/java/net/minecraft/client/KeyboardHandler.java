// Stand-in for Minecraft's net.minecraft.client.KeyboardHandler: the clipboard, kept in memory.
package net.minecraft.client;

public class KeyboardHandler {
    private String clipboard = "";

    public void setClipboard(String text) {
        clipboard = text;
    }

    public String getClipboard() {
        return clipboard;
    }
}
