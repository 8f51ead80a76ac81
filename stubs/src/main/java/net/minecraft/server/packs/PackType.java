// Stand-in for Minecraft's net.minecraft.server.packs.PackType: client assets or server data.
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES("assets"),
    SERVER_DATA("data");

    private final String directory;

    PackType(String directory) {
        this.directory = directory;
    }

    /** The folder under a pack root: "assets" or "data". */
    public String getDirectory() {
        return directory;
    }
}
