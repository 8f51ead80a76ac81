// Stand-in for MineColonies' com.minecolonies.core.entity.ai.workers.util.BlueprintFrameIterator (plain).
package com.minecolonies.core.entity.ai.workers.util;

public class BlueprintFrameIterator {
}
