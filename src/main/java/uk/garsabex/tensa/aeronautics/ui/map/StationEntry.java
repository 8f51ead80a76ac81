/*
 * Station data: id, name, block position, dimension, network and network colour.
 */
package uk.garsabex.tensa.aeronautics.ui.map;

import java.util.UUID;

public record StationEntry(UUID id, String name, int x, int y, int z, String dimension,
						   UUID network, int networkColour) {
}
