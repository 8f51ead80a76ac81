// Stand-in for Minecraft's net.minecraft.commands.Commands: the server's Brigadier dispatcher, the literal/argument
// builder shortcuts, and running a typed line the way the server console does.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;

public class Commands {
    public static final int LEVEL_ALL = 0;
    public static final int LEVEL_MODERATORS = 1;
    public static final int LEVEL_GAMEMASTERS = 2;
    public static final int LEVEL_ADMINS = 3;
    public static final int LEVEL_OWNERS = 4;

    /**
     * Starts empty: nothing is registered here, unlike Minecraft's Commands, whose constructor
     * registers all the vanilla commands on this dispatcher.
     */
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /**
     * Runs one typed line (a leading '/' is dropped). A syntax error is reported to the source as its message
     * plus a "...text<--[HERE]" line; any other exception as a failure line.
     */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            dispatcher.execute(line, source);
        } catch (CommandSyntaxException exc) {
            source.sendFailure(Component.literal(exc.getRawMessage().getString()));
            if (exc.getContext() != null) {
                source.sendFailure(Component.literal(exc.getContext()));
            }
        } catch (RuntimeException exc) {
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command: " + exc));
        }
    }
}
