// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack: who runs a command (server console or a player),
// at what permission level, and where its feedback goes (a Consumer<String> the host prints).
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeHolder;

public class CommandSourceStack implements SharedSuggestionProvider {
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER =
            new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));

    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permissionLevel;
    private final Consumer<String> output;

    public CommandSourceStack(MinecraftServer server, @Nullable ServerPlayer player, int permissionLevel,
                              Consumer<String> output) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Nullable
    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw ERROR_NOT_PLAYER.create();
        }
        return player;
    }

    @Nullable
    public Entity getEntity() {
        return player;
    }

    public boolean isPlayer() {
        return player != null;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /** The player's name, or "Server" for the console. */
    public String getTextName() {
        return player != null ? player.getGameProfile().getName() : "Server";
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        // broadcastToAdmins is ignored and the message only reaches this source's output, unlike
        // Minecraft, where true also relays the message to other operators.
        output.accept(message.get().getString());
    }

    public void sendFailure(Component message) {
        output.accept(message.getString());
    }

    public void sendSystemMessage(Component message) {
        output.accept(message.getString());
    }

    @Override
    public Stream<ResourceLocation> getRecipeNames() {
        return server == null ? Stream.empty()
                : server.getRecipeManager().getRecipes().stream().map(RecipeHolder::id);
    }
}
