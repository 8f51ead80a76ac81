// Stand-in for Open Parties and Claims' player claim info (server and client side): the owner's name.
package xaero.pac.common.claims.player.api;

public interface IPlayerClaimInfoAPI {
    String getPlayerUsername();
}
