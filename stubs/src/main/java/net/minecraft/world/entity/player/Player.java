// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: profile (UUID, name) and game mode.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Player extends LivingEntity {
    private final GameProfile gameProfile;
    /**
     * The game mode is stored here, starting as survival; Minecraft's Player leaves isCreative and
     * isSpectator abstract for its subclasses.
     */
    private GameType gameType = GameType.SURVIVAL;

    public Player(Level level, GameProfile gameProfile) {
        super(level, 0.6f, 1.8f);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public String getScoreboardName() {
        return gameProfile.getName();
    }

    public GameType gameType() {
        return gameType;
    }

    public void setGameType(GameType gameType) {
        this.gameType = gameType;
    }

    public boolean isCreative() {
        return gameType == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return gameType == GameType.SPECTATOR;
    }

    /** Stand-in players hold no tools, so only blocks that need none drop for them. */
    public boolean hasCorrectToolForDrops(BlockState state) {
        return !state.requiresCorrectToolForDrops();
    }
}
