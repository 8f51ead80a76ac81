// Stand-in for Create's com.simibubi.create.foundation.blockEntity.SmartBlockEntity (a mixin target; plain here).
package com.simibubi.create.foundation.blockEntity;

public abstract class SmartBlockEntity {
    protected SmartBlockEntity() {
    }
}
