// Stand-in for Open Parties and Claims' xaero.pac.client.api.OpenPACClientAPI: the client's claims and party data,
// which the host or a test installs with set(...).
package xaero.pac.client.api;

import xaero.pac.client.claims.ClientClaimsManager;
import xaero.pac.client.claims.api.IClientClaimsManagerAPI;
import xaero.pac.client.parties.party.api.IClientPartyStorageAPI;

public class OpenPACClientAPI {
    private static OpenPACClientAPI instance = new OpenPACClientAPI(new ClientClaimsManager(), () -> null);

    private final IClientClaimsManagerAPI claimsManager;
    private final IClientPartyStorageAPI partyStorage;

    public OpenPACClientAPI(IClientClaimsManagerAPI claimsManager, IClientPartyStorageAPI partyStorage) {
        this.claimsManager = claimsManager;
        this.partyStorage = partyStorage;
    }

    public static OpenPACClientAPI get() {
        return instance;
    }

    public static void set(OpenPACClientAPI api) {
        instance = api;
    }

    public IClientClaimsManagerAPI getClaimsManager() {
        return claimsManager;
    }

    public IClientPartyStorageAPI getClientPartyStorage() {
        return partyStorage;
    }
}
