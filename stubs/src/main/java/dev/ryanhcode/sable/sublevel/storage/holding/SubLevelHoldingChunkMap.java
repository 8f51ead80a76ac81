// Stand-in for Sable's dev.ryanhcode.sable.sublevel.storage.holding.SubLevelHoldingChunkMap: saveAll writes each
// sub-level's body pose into its holding chunk in processChanges; a removed sub-level's body is gone and throws.
package dev.ryanhcode.sable.sublevel.storage.holding;

import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.ArrayList;
import java.util.List;

public class SubLevelHoldingChunkMap {
    private final ServerSubLevelContainer container;
    private final List<SubLevel> holding = new ArrayList<>();

    public SubLevelHoldingChunkMap(ServerSubLevelContainer container) {
        this.container = container;
    }

    public void saveAll() {
        processChanges();
    }

    private void processChanges() {
        holding.clear();
        for (SubLevel subLevel : container.getAllSubLevels()) {
            if (subLevel.isRemoved()) {
                throw new IllegalStateException("Body has been removed");
            }
            holding.add(subLevel);
        }
    }
}
