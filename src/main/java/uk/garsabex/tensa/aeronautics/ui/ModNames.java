/*
 * Renames selected mods in the mod list by writing into the displayName field of each installed
 * mod's info object. Mods not present are skipped, and a failed reflective write is logged as a
 * warning without stopping the other renames.
 */
package uk.garsabex.tensa.aeronautics.ui;

import java.lang.reflect.Field;
import java.util.Map;

import net.neoforged.fml.ModList;
import net.neoforged.neoforgespi.language.IModInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Overrides the display names of some mods by setting the
 * {@code displayName} field of their mod info reflectively.
 */
public final class ModNames {
    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");

    /** modid → display name */
    public static final Map<String, String> NAMES = Map.of(
            "createdeco", "Create: Deco",
            "createcasing", "Create: Encased",
            "kubejs", "Aeronautics Tweaks"
    );

    private ModNames() {
    }

    public static void apply() {
        NAMES.forEach((id, name) -> {
            ModList.get().getModContainerById(id).ifPresent(mod -> {
                IModInfo info = mod.getModInfo();
                try {
                    // getDeclaredField searches only the info object's own runtime class, so a
                    // field declared on a superclass is not found and the warning path runs.
                    Field field = info.getClass().getDeclaredField("displayName");
                    field.setAccessible(true);
                    field.set(info, name);
                    LOG.info("mod display name: {} -> {}", id, name);
                } catch (ReflectiveOperationException | RuntimeException exc) {
                    LOG.warn("cannot rename mod {}: {}", id, exc.toString());
                }
            });
        });
    }
}
