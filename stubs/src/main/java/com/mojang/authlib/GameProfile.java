// Stand-in for Mojang authlib's com.mojang.authlib.GameProfile: a player's UUID and name.
package com.mojang.authlib;

import java.util.Objects;
import java.util.UUID;

/**
 * Has no property map, unlike authlib's GameProfile, whose getProperties gives a PropertyMap.
 */
public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) {
        this.id = Objects.requireNonNull(id, "Profile ID must not be null");
        this.name = Objects.requireNonNull(name, "Profile name must not be null");
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GameProfile p && p.id.equals(id) && p.name.equals(name);
    }

    @Override
    public int hashCode() {
        return id.hashCode() * 31 + name.hashCode();
    }

    @Override
    public String toString() {
        return "GameProfile[id=" + id + ", name=" + name + "]";
    }
}
