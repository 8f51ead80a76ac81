// Stand-in for Open Parties and Claims' claim action listener manager: keeps the registered listeners.
package xaero.pac.common.server.claims.action.listener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xaero.pac.common.server.claims.action.listener.api.IClaimActionListenerAPI;

public class ClaimActionListenerManager {
    private final List<IClaimActionListenerAPI> listeners = new ArrayList<>();

    public void register(IClaimActionListenerAPI listener) {
        listeners.add(listener);
    }

    public List<IClaimActionListenerAPI> getListeners() {
        return Collections.unmodifiableList(listeners);
    }
}
