// Stand-in for Open Parties and Claims' ClaimActionPermissionOverride: a type and the message shown to the player.
package xaero.pac.common.server.claims.action.listener.override.api;

import net.minecraft.network.chat.Component;

public class ClaimActionPermissionOverride {
    public static final ClaimActionPermissionOverride NONE =
            new ClaimActionPermissionOverride(ClaimActionPermissionOverrideType.NONE, null);

    private final ClaimActionPermissionOverrideType type;
    private final Component message;

    public ClaimActionPermissionOverride(ClaimActionPermissionOverrideType type, Component message) {
        this.type = type;
        this.message = message;
    }

    public ClaimActionPermissionOverrideType getType() {
        return type;
    }

    public Component getMessage() {
        return message;
    }
}
