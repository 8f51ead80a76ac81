// Stand-in for Create's com.simibubi.create.infrastructure.config.AllConfigs: only client().
package com.simibubi.create.infrastructure.config;

public final class AllConfigs {
    private static final CClient CLIENT = new CClient();

    private AllConfigs() {
    }

    public static CClient client() {
        return CLIENT;
    }
}
