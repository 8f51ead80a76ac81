// Stand-in for Minecraft's net.minecraft.server.commands.ReloadCommand: only reloadPacks, which reloads the
// given data packs on the source's server and reports a failure to the source.
package net.minecraft.server.commands;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReloadCommand {
    private static final Logger LOG = LoggerFactory.getLogger("ReloadCommand");

    private ReloadCommand() {
    }

    public static void reloadPacks(Collection<String> selectedIds, CommandSourceStack source) {
        source.getServer().reloadResources(selectedIds).exceptionally(error -> {
            LOG.warn("Failed to execute reload", error);
            // Sends a literal text with the error message, where Minecraft sends its translated
            // reload-failure message.
            source.sendFailure(Component.literal("Reload failed, keeping old data: " + error.getMessage()));
            return null;
        });
    }
}
