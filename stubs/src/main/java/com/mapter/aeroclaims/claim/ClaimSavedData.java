// Stand-in for Aeronautics Claims' com.mapter.aeroclaims.claim.ClaimSavedData: a level's claims (their force-load
// state), kept in the level's data storage and written by save. The host adds claims.
package com.mapter.aeroclaims.claim;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class ClaimSavedData extends SavedData {
    public static final String NAME = "aeroclaims_claims";

    private final List<Claim> claims = new ArrayList<>();

    public static ClaimSavedData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(factory(), NAME);
    }

    public static SavedData.Factory<ClaimSavedData> factory() {
        return new SavedData.Factory<>(ClaimSavedData::new, ClaimSavedData::load, null);
    }

    public List<Claim> getClaims() {
        return Collections.unmodifiableList(claims);
    }

    public void addClaim(Claim claim) {
        claims.add(claim);
        setDirty();
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (Claim claim : claims) {
            CompoundTag entry = new CompoundTag();
            entry.putBoolean("forceloadEnabled", claim.isForceloadEnabled());
            entry.putBoolean("forceloadTicketHeld", claim.isForceloadTicketHeld());
            if (claim.getForceloadTicketShipId() != null) {
                entry.putString("forceloadTicketShipId", claim.getForceloadTicketShipId().toString());
            }
            list.add(entry);
        }
        tag.put("claims", list);
        return tag;
    }

    public static ClaimSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        ClaimSavedData data = new ClaimSavedData();
        ListTag list = tag.getList("claims", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            Claim claim = new Claim();
            claim.setForceloadEnabled(entry.getBoolean("forceloadEnabled"));
            claim.setForceloadTicketHeld(entry.getBoolean("forceloadTicketHeld"));
            if (entry.contains("forceloadTicketShipId")) {
                claim.setForceloadTicketShipId(UUID.fromString(entry.getString("forceloadTicketShipId")));
            }
            data.claims.add(claim);
        }
        return data;
    }
}
