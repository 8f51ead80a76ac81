// Stand-in for Sable's SableCameraTypes: the two CameraType values Sable adds by NeoForge's enum extension
// (appended after the vanilla ones, so the perspective key cycles through them).
package dev.ryanhcode.sable.mixinhelpers.camera.new_camera_types;

import net.minecraft.client.CameraType;

public final class SableCameraTypes {
    public static final CameraType SUB_LEVEL_VIEW = CameraType.extend("SABLE_SUB_LEVEL_VIEW", false, false);
    public static final CameraType SUB_LEVEL_VIEW_UNLOCKED =
            CameraType.extend("SABLE_SUB_LEVEL_VIEW_UNLOCKED", false, false);

    private SableCameraTypes() {
    }
}
