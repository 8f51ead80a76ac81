// Stand-in for Open Parties and Claims' xaero.pac.client.parties.party.api.IClientPartyAPI.
package xaero.pac.client.parties.party.api;

import java.util.stream.Stream;

import xaero.pac.common.parties.party.member.api.IPartyMemberAPI;

public interface IClientPartyAPI {
    Stream<IPartyMemberAPI> getMemberInfoStream();
}
