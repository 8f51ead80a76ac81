// Stand-in for Xaero's World Map screen xaero.map.gui.GuiMap: only what tensa_aeronautics uses (the fields its
// mixins shadow or access, and the methods they inject into), with a camera that follows the player unless
// detached, a pending camera destination, a wheel zoom and a right-click menu with the coordinates line.
package xaero.map.gui;

import java.util.ArrayList;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import xaero.map.MapProcessor;
import xaero.map.gui.dropdown.rightclick.RightClickOption;

public class GuiMap extends Screen implements IRightClickableElement {
    /** True while the map's own UI is hidden. */
    public static boolean hiddenUI;
    /** True while the camera follows the player. */
    private static boolean cameraAttached = true;

    private MapProcessor mapProcessor;
    /** Map pixels per block, in screen pixels. */
    private double scale = 1.0;
    private double cameraX;
    private double cameraZ;
    /** Block x, z under the mouse, updated every frame. */
    private int mouseBlockPosX;
    private int mouseBlockPosZ;
    /** Block x, z the camera moves to on the next frame, or null. */
    private int[] cameraDestination;

    public GuiMap(MapProcessor mapProcessor) {
        super(Component.literal("World Map"));
        this.mapProcessor = mapProcessor;
    }

    private void updateCamera() {
        if (cameraDestination != null) {
            cameraX = cameraDestination[0];
            cameraZ = cameraDestination[1];
            cameraDestination = null;
        } else if (cameraAttached && Minecraft.getInstance().player != null) {
            cameraX = Minecraft.getInstance().player.getX();
            cameraZ = Minecraft.getInstance().player.getZ();
        }
    }

    @Override
    protected void init() {
        super.init();
        updateCamera();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        updateCamera();
        Window window = Minecraft.getInstance().getWindow();
        double ratio = window == null || window.getGuiScaledWidth() == 0 ? 1
                : (double) window.getScreenWidth() / window.getGuiScaledWidth();
        double guiScale = scale / ratio;
        mouseBlockPosX = (int) Math.floor(cameraX + (mouseX - width / 2.0) / guiScale);
        mouseBlockPosZ = (int) Math.floor(cameraZ + (mouseY - height / 2.0) / guiScale);
        super.render(graphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /** The wheel zooms by 1.2 per step. */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        scale = Math.max(0.0625, Math.min(50.0, scale * Math.pow(1.2, scrollY)));
        return true;
    }

    /** The menu for the block under the mouse: its coordinates line (no height known here). */
    @Override
    public ArrayList<RightClickOption> getRightClickOptions() {
        ArrayList<RightClickOption> options = new ArrayList<>();
        options.add(new RightClickOption("X: " + mouseBlockPosX + ", Z: " + mouseBlockPosZ, 0, this) {
            @Override
            public void onAction(Screen screen) {
            }
        });
        return options;
    }

    public MapProcessor getMapProcessor() {
        return mapProcessor;
    }

    public static boolean isCameraAttached() {
        return cameraAttached;
    }

    public double getScale() {
        return scale;
    }

    public double getCameraX() {
        return cameraX;
    }

    public double getCameraZ() {
        return cameraZ;
    }
}
