// Stand-in for Open Parties and Claims' xaero.pac.client.claims.api.IClientDimensionClaimsManagerAPI.
package xaero.pac.client.claims.api;

import java.util.stream.Stream;

public interface IClientDimensionClaimsManagerAPI {
    Stream<IClientRegionClaimsAPI> getRegionStream();
}
