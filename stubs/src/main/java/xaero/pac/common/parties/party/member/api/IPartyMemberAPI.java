// Stand-in for Open Parties and Claims' xaero.pac.common.parties.party.member.api.IPartyMemberAPI.
package xaero.pac.common.parties.party.member.api;

import java.util.UUID;

public interface IPartyMemberAPI {
    UUID getUUID();
}
