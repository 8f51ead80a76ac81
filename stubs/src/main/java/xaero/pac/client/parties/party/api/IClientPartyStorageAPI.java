// Stand-in for Open Parties and Claims' client party storage: the local player's party, or null.
package xaero.pac.client.parties.party.api;

public interface IClientPartyStorageAPI {
    IClientPartyAPI getParty();
}
