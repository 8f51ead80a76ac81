// Stand-in for Minecraft's net.minecraft.client.Options: the camera type, the perspective key and the key list.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    public final KeyMapping keyTogglePerspective =
            new KeyMapping("key.togglePerspective", InputConstants.Type.KEYSYM, InputConstants.KEY_F5, "key.categories.misc");
    /**
     * Holds only the perspective key, where Minecraft's array lists every vanilla key mapping.
     */
    public KeyMapping[] keyMappings = {keyTogglePerspective};
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
