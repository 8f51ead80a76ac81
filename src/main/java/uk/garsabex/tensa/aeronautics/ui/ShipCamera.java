package uk.garsabex.tensa.aeronautics.ui;

import com.mojang.blaze3d.platform.InputConstants;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.mixinhelpers.camera.new_camera_types.SableCameraTypes;

import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

import uk.garsabex.tensa.aeronautics.mixin.ui.ship_camera.KeyMappingAccessor;

/**
 * A key that switches between Sable's sub-level view and first person for
 * players riding a ship; elsewhere its presses are ignored.
 */
public final class ShipCamera {
    private static final KeyMapping KEY = new KeyMapping(
            "key.tensa_aeronautics.ship_camera",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_V,
            "key.categories.tensa_aeronautics");

    private static final int MAX_PRESSES = 8;

    private ShipCamera() {
    }

    public static void register(IEventBus modBus) {
        modBus.addListener(RegisterKeyMappingsEvent.class, event -> event.register(KEY));
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> tick());
    }

    private static void tick() {
        Minecraft minecraft = Minecraft.getInstance();
        // The view after the presses queued for earlier clicks of this tick; null until one is queued.
        CameraType queued = null;
        // Drains every click queued this tick, handling each one on its own.
        while (KEY.consumeClick()) {
            // Clicks made while not riding a ship are still consumed, so they never build up.
            if (minecraft.player == null || Sable.HELPER.getVehicleSubLevel(minecraft.player) == null) {
                continue; // not riding a ship
            }
            CameraType current = queued != null ? queued : minecraft.options.getCameraType();
            // Reach the target view by queuing presses of the vanilla perspective key.
            boolean onShipView = current == SableCameraTypes.SUB_LEVEL_VIEW
                    || current == SableCameraTypes.SUB_LEVEL_VIEW_UNLOCKED;
            // From either sub-level view the target is first person. From any other view it is the
            // locked sub-level view.
            CameraType target = onShipView ? CameraType.FIRST_PERSON : SableCameraTypes.SUB_LEVEL_VIEW;
            // -1 means the target was not reached within 8 cycle steps.
            int presses = PerspectiveSteps.pressesTo(current, target, CameraType::cycle, MAX_PRESSES);
            // Skips both an unreachable target and a view that is already right.
            if (presses <= 0) continue;
            KeyMappingAccessor perspective = (KeyMappingAccessor) minecraft.options.keyTogglePerspective;
            // Adds to the vanilla key's pending clicks, so vanilla cycles the view that many
            // times. Adding rather than setting keeps clicks that are already queued.
            perspective.tensa$setClickCount(perspective.tensa$getClickCount() + presses);
            queued = target;
        }
    }
}
