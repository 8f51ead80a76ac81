package uk.garsabex.tensa.aeronautics.gameplay.colony;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.colony.buildings.IBuilding;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import uk.garsabex.tensa.aeronautics.ui.map.ColonyBuilding;

/**
 * Server half of the colony-building sync: walks {@link IColonyManager} and turns every colony's
 * buildings into wire records.
 *
 * <p>The class in this package that touches MineColonies; it is only reached when the mod is
 * loaded.</p>
 */
final class ColonyBuildingsBridge {

    private ColonyBuildingsBridge() {
    }

    /** Every building in every colony of {@code level}; the caller applies the marker cap. */
    static List<ColonyBuilding> collect(ServerLevel level) {
        // Nothing is capped or clamped here. The list holds every building, and each level is
        // passed on as reported; ColonyBuildingsServer.prepare applies both limits.
        List<ColonyBuilding> out = new ArrayList<>();
        for (IColony colony : IColonyManager.getInstance().getColonies(level)) {
            // A null colony name or custom name becomes an empty string, so every record carries
            // text for the codec.
            String name = colony.getName() == null ? "" : colony.getName();
            for (IBuilding building : colony.getServerBuildingManager().getBuildings().values()) {
                BlockPos pos = building.getPosition();
                String custom = building.getCustomName() == null ? "" : building.getCustomName();
                // The type is sent as a translation key, not a display name.
                out.add(new ColonyBuilding(pos.getX(), pos.getY(), pos.getZ(), colony.getID(),
                        name, building.getBuildingType().getTranslationKey(), custom,
                        building.getBuildingLevel()));
            }
        }
        return out;
    }
}
