// Stand-in for Create's com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld (plain).
package com.simibubi.create.foundation.virtualWorld;

public class VirtualRenderWorld {
}
