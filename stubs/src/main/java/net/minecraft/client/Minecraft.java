// Stand-in for Minecraft's net.minecraft.client.Minecraft: a host-settable client singleton holding the
// player, level, options, open screen and the few client services tensa_aeronautics reaches for.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.model.ModelManager;

public class Minecraft {
    private static volatile Minecraft instance = new Minecraft();

    public final Font font = new Font();
    public final Options options = new Options();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    private final Window window = new Window(854, 480);
    private final ToastComponent toasts = new ToastComponent();
    private final ModelManager modelManager = new ModelManager();

    public static Minecraft getInstance() {
        return instance;
    }

    /** Host/test hook: replaces the client singleton. */
    public static void setInstance(Minecraft minecraft) {
        instance = minecraft;
    }

    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }

    /**
     * Unlike Minecraft, which calls removed() on the replaced screen and opens the title screen
     * when null is set with no level, this stub only stores the new screen and initialises it.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /** The vanilla perspective key's part of the client tick: each queued click cycles the camera. */
    public void handleKeybinds() {
        while (options.keyTogglePerspective.consumeClick()) {
            options.setCameraType(options.getCameraType().cycle());
        }
    }

    public Window getWindow() {
        return window;
    }

    public ToastComponent getToasts() {
        return toasts;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }
}
