// Stand-in for Create's com.simibubi.create.CreateClient: only the client railway manager.
package com.simibubi.create;

import com.simibubi.create.content.trains.GlobalRailwayManager;

public final class CreateClient {
    public static final GlobalRailwayManager RAILWAYS = new GlobalRailwayManager();

    private CreateClient() {
    }
}
