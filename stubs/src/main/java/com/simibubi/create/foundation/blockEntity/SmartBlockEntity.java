// Stand-in for Create's com.simibubi.create.foundation.blockEntity.SmartBlockEntity (a mixin target; plain here).
package com.simibubi.create.foundation.blockEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class SmartBlockEntity {
    /** Added by Azimuth 1.4.10's own mixin: the cache-clear listeners, a plain list that render threads add to. */
    public List<Runnable> azimuth$cacheClearListeners = new ArrayList<>();

    protected SmartBlockEntity() {
    }
}
