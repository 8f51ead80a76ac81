// Stand-in for Minecraft's net.minecraft.ResourceLocationException: a malformed resource location.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) {
        super(message);
    }
}
