/*
 * Gives read and write access to a key mapping's private clickCount, the number of pending presses
 * that consumeClick counts down one at a time.
 */
package uk.garsabex.tensa.aeronautics.mixin.ui.ship_camera;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(KeyMapping.class)
public interface KeyMappingAccessor {
    @Accessor("clickCount")
    int tensa$getClickCount();

    @Accessor("clickCount")
    void tensa$setClickCount(int clickCount);
}
