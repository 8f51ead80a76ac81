/*
 * Record of a colony building's position, colony, type, custom name and level.
 */
package uk.garsabex.tensa.aeronautics.ui.map;

public record ColonyBuilding(int x, int y, int z, int colonyId, String colony, String type, String customName,
                             int level) {
}
