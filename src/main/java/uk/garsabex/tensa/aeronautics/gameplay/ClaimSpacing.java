package uk.garsabex.tensa.aeronautics.gameplay;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nonnull;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.garsabex.tensa.aeronautics.module.ModuleRuntime;

import xaero.pac.common.claims.action.api.ClaimingAction;
import xaero.pac.common.claims.api.SpecialClaimOwners;
import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.event.api.v2.OPACServerAddonRegisterEvent;
import xaero.pac.common.server.claims.action.listener.api.IClaimActionListenerAPI;
import xaero.pac.common.server.claims.action.listener.override.api.ClaimActionPermissionOverride;
import xaero.pac.common.server.claims.action.listener.override.api.ClaimActionPermissionOverrideType;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;

/**
 * Keeps Open Parties and Claims claims from starting right on top of someone else's claim.
 *
 * <p>{@link ClaimSpacingRules} does the distance math; this class only hooks OPAC's claim
 * listener and returns a FORBID override when the claim is too close to another player's claims.
 * The distance in {@value #FILE} is Chebyshev ("chunks away"), a square around the chunk.
 */
public final class ClaimSpacing implements IClaimActionListenerAPI {

    /**
     * Kept package-visible so ClaimSpacingRules.DEFAULT_FILE and the log text refer to the same
     * file name.
     */
    static final String FILE = "claim_spacing.properties";
    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");
    /**
     * Owners skipped by blockingOwner unless include_server_claims is true.
     */
    private static final Set<UUID> SPECIAL = Set.of(SpecialClaimOwners.SERVER, SpecialClaimOwners.EXPIRED);

    private static volatile ClaimSpacingRules.Settings cached = ClaimSpacingRules.Settings.DEFAULTS;
    /**
     * Long.MIN_VALUE is never a real modification time, so the first call always loads the file.
     */
    private static volatile long cachedStamp = Long.MIN_VALUE;

    /**
     * The current settings, re-read whenever the file's modification time changes. The file is
     * created with defaults when missing; on read errors the last settings are kept.
     */
    static ClaimSpacingRules.Settings settings() {
        Path file = ModuleRuntime.configDir().resolve(FILE);
        try {
            if (!Files.exists(file)) {
                Files.createDirectories(file.getParent());
                // A missing file is written with the documented defaults and then read back like
                // any other file.
                Files.writeString(file, ClaimSpacingRules.DEFAULT_FILE, StandardCharsets.UTF_8);
            }
            long stamp = Files.getLastModifiedTime(file).toMillis();
            if (stamp != cachedStamp) {
                Properties properties = new Properties();
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    properties.load(reader);
                }
                // cached is set before cachedStamp, so a parse that throws leaves the stamp
                // unchanged and the file is read again on the next call.
                cached = ClaimSpacingRules.Settings.parse(properties);
                cachedStamp = stamp;
                LOG.info("Claim spacing: {} chunks, server claims {}", cached.minDistanceChunks(),
                        cached.includeServerClaims() ? "count" : "ignored");
            }
        } catch (IOException | RuntimeException e) {
            LOG.warn("Claim spacing: cannot read {}, keeping {} chunks: {}", file,
                    cached.minDistanceChunks(), e.toString());
        }
        return cached;
    }

    /** The OPAC registration entry point. */
    public static void onAddonRegister(OPACServerAddonRegisterEvent event) {
        event.getContext().getClaimActionListenerManagerAPI().register(new ClaimSpacing());
        settings(); // create or read the config file during startup, not at first claim
    }

    @Override
    @Nonnull
    public String getName() {
        return "tensa_aeronautics_claim_spacing";
    }

    @Override
    @Nonnull
    public ClaimActionPermissionOverride overrideClaimingActionPermission(@Nonnull UUID playerId,
            @Nonnull ResourceLocation dimension, int chunkX, int chunkZ, @Nonnull ClaimingAction action,
            @Nonnull IServerClaimsManagerAPI claims, @Nonnull ClaimActionPermissionOverride current,
            @Nonnull MinecraftServer server) {
        // Only new claims are checked, so unclaiming and other actions pass through. Server and
        // expired owners claiming never hit the spacing rule.
        if (action != ClaimingAction.CLAIM || SpecialClaimOwners.SERVER.equals(playerId)
                || SpecialClaimOwners.EXPIRED.equals(playerId)) {
            return current;
        }
        ClaimSpacingRules.Settings settings = settings();
        // parse clamps the distance to 0..64, so this is true only for 0, which turns the check
        // off.
        if (settings.minDistanceChunks() <= 0) {
            return current;
        }
        // The scan is (2r+1)² lookups in the claimer's dimension: 11 × 11 = 121 chunks at the
        // default 5, and 129 × 129 = 16641 at the cap of 64.
        UUID owner = ClaimSpacingRules.blockingOwner(playerId, chunkX, chunkZ, settings, SPECIAL,
                (x, z) -> {
                    IPlayerChunkClaimAPI claim = claims.get(dimension, x, z);
                    return claim == null ? null : claim.getPlayerId();
                });
        if (owner == null) {
            return current;
        }
        // Falls back to the UUID text when OPAC holds no player info for the owner.
        String name = claims.hasPlayerInfo(owner) ? claims.getPlayerInfo(owner).getPlayerUsername() : owner.toString();
        // The fallback text is used when no translation exists; the placeholders are the owner
        // name and the distance in chunks.
        return new ClaimActionPermissionOverride(ClaimActionPermissionOverrideType.FORBID, Component
                .translatableWithFallback("tensa_aeronautics.claim_spacing.too_close",
                        "Too close to %s's claim: claims of different players must be at least %s chunks apart.",
                        name, settings.minDistanceChunks()));
    }

    @Override
    public void handleSuccessfulClaimingAction(@Nonnull UUID playerId, @Nonnull ResourceLocation dimension,
            int chunkX, int chunkZ, @Nonnull ClaimingAction action, @Nonnull IServerClaimsManagerAPI claims,
            @Nonnull MinecraftServer server) {
        // Nothing to do: the check runs before the claim happens.
    }
}
