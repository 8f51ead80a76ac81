package uk.garsabex.tensa.aeronautics.ui.xaero;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.garsabex.tensa.aeronautics.module.ModuleRuntime;
import uk.garsabex.tensa.aeronautics.ui.map.LayerSettings;
import uk.garsabex.tensa.aeronautics.ui.map.ToggleColumn;

/**
 * The toggle column on the map: a vertical stack of switches in the top-left
 * corner, each flipping one layer, laid out and hit-tested through
 * {@link ToggleColumn}. Layer state is kept in {@link LayerSettings}.
 */
public final class MapToggles {

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");

    private static final int PANEL = 0xb0101418;
    private static final int PANEL_EDGE = 0xff5a6068;
    private static final int SWITCH_ON = 0xff4fa3ff;
    private static final int SWITCH_OFF = 0xff6a6a6a;
    private static final int KNOB = 0xfff0f0f0;

    /**
     * Kept sorted by order, so list index i is column slot i for drawing and hit-testing.
     */
    private static final List<MapToggle> TOGGLES = new ArrayList<>();

    private static LayerSettings settings;

    private MapToggles() {}

    /** Adds a toggle; re-registration of the same id is ignored. */
    public static synchronized void register(MapToggle toggle) {
        // The first toggle registered under an id wins, and later ones are dropped.
        if (TOGGLES.stream().noneMatch(t -> t.id().equals(toggle.id()))) {
            TOGGLES.add(toggle);
            // Re-sorted on every insert so that slots follow order whatever the registration
            // sequence.
            TOGGLES.sort(Comparator.comparingInt(MapToggle::order));
        }
    }

    /**
     * Loaded from the config directory on first use and kept afterwards.
     */
    public static synchronized LayerSettings settings() {
        if (settings == null) {
            settings = LayerSettings.load(ModuleRuntime.configDir());
        }
        return settings;
    }

    /** Persists the layer settings. */
    public static synchronized void save() {
        try {
            settings().save(ModuleRuntime.configDir());
        } catch (IOException e) {
            // A failed save is only logged. The in-memory settings keep the change.
            LOG.warn("Map layers: cannot save {}: {}", LayerSettings.FILE, e.toString());
        }
    }

    /** Draws the column and the hovered toggle's tooltip, unless the UI is hidden. */
    public static void render(GuiGraphics graphics, int mouseX, int mouseY, boolean hiddenUI) {
        if (hiddenUI || TOGGLES.isEmpty()) {
            return;
        }
        graphics.pose().pushPose();
        // z 400 draws the column above the map layers at 300.
        graphics.pose().translate(0.0F, 0.0F, 400.0F);
        for (int i = 0; i < TOGGLES.size(); i++) {
            renderToggle(graphics, TOGGLES.get(i), ToggleColumn.X, ToggleColumn.slotY(i));
        }
        // A negative slot means the mouse is off the column.
        int hovered = ToggleColumn.hoveredSlot(mouseX, mouseY, TOGGLES.size());
        if (hovered >= 0) {
            graphics.renderComponentTooltip(
                    Minecraft.getInstance().font,
                    tooltip(TOGGLES.get(hovered)),
                    mouseX,
                    mouseY + 20);
        }
        graphics.pose().popPose();
    }

    /**
     * Handles a click over a toggle. Left flips the switch; other buttons do
     * nothing but are still consumed. Returns whether the click landed on a
     * toggle; {@code false} lets it fall through to regular map input.
     */
    public static boolean click(double mouseX, double mouseY, int button) {
        MapToggle toggle = hovered(mouseX, mouseY);
        if (toggle == null) {
            return false;
        }
        // Button 0 is the left button.
        if (button == 0) {
            toggle.toggle();
        }
        return true;
    }

    /**
     * Handles a scroll over a toggle: the wheel steps the layer's opacity.
     * Returns whether the cursor was on a toggle; the event is consumed either
     * way, so the map does not also zoom under the column.
     */
    public static boolean scroll(double mouseX, double mouseY, double scrollY) {
        MapToggle toggle = hovered(mouseX, mouseY);
        if (toggle == null) {
            return false;
        }
        int current = toggle.opacity();
        // A negative opacity means there is nothing to dial, but the scroll is still consumed.
        if (current >= 0) {
            int next = LayerSettings.stepOpacity(current, scrollY);
            // Skipped when the step changes nothing, so scrolling at a limit writes no file, since
            // setOpacity saves.
            if (next != current) {
                toggle.setOpacity(next);
            }
        }
        return true;
    }

    private static MapToggle hovered(double mouseX, double mouseY) {
        // With the UI hidden nothing is hovered, so clicks and scrolls fall through to the map.
        if (XaeroUi.hiddenUI()) {
            return null;
        }
        // floor rather than a cast, so -0.5 maps to -1 and not to slot row 0.
        int index = ToggleColumn.hoveredSlot((int) Math.floor(mouseX), (int) Math.floor(mouseY), TOGGLES.size());
        return index < 0 ? null : TOGGLES.get(index);
    }

    private static void renderToggle(GuiGraphics graphics, MapToggle toggle, int x, int y) {
        // The panel is ToggleColumn.WIDTH × HEIGHT, with a 1px border in PANEL_EDGE.
        graphics.fill(x, y, x + ToggleColumn.WIDTH, y + ToggleColumn.HEIGHT, PANEL_EDGE);
        graphics.fill(x + 1, y + 1, x + ToggleColumn.WIDTH - 1, y + ToggleColumn.HEIGHT - 1, PANEL);

        toggle.renderIcon(graphics, x + 4, y + 3);

        int sx = x + 18;
        int sy = y + 4;
        if (toggle.isButton()) {
            // A right-pointing arrow in the knob colour instead of a switch.
            for (int i = 0; i < 4; i++) {
                // The rows narrow by 2px per column: 6, 4, 2 and then 0 px tall, which draws a
                // 3px-wide arrowhead.
                graphics.fill(sx + 4 + i, sy + i, sx + 5 + i, sy + 6 - i, KNOB);
            }
            return;
        }
        boolean on = toggle.enabled();
        graphics.fill(sx, sy, sx + 12, sy + 6, on ? SWITCH_ON : SWITCH_OFF);
        // The knob is 5 wide in a 12-wide track. Placed at +7 when on, it sits flush with the
        // right end.
        int knob = on ? sx + 7 : sx;
        graphics.fill(knob, sy, knob + 5, sy + 6, KNOB);
    }

    private static List<Component> tooltip(MapToggle toggle) {
        List<Component> lines = new ArrayList<>(toggle.tooltip());
        // The opacity line is added only for toggles with an opacity to dial.
        if (toggle.opacity() >= 0) {
            lines.add(Component.translatable("tensa_aeronautics.xaero.layer.opacity", toggle.opacity())
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
        return lines;
    }
}
