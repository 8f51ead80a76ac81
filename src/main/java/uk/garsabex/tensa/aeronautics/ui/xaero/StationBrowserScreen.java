/*
 * A station list opened over the Xaero map. It takes every station from StationIndex, narrows the
 * list through StationFilter by search text, by the selected station's network and by the player's
 * position, and lets the user select one, copy its name or coordinates, or send the map camera to
 * it. init builds the layout and widgets and runs again on every resize, so it carries the search
 * text, the checkbox state and the selection over from the old widgets. Any change to the search,
 * the checkbox or the selection goes through refilter, which rebuilds shown, drops a selection
 * that is no longer listed, clamps scroll and updates the buttons. Closing or showing a station
 * always returns to the map screen the browser came from.
 */
package uk.garsabex.tensa.aeronautics.ui.xaero;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import uk.garsabex.tensa.aeronautics.mixin.ui.xaero_stations.GuiMapAccessor;
import uk.garsabex.tensa.aeronautics.ui.map.StationEntry;
import uk.garsabex.tensa.aeronautics.ui.map.StationFilter;
import uk.garsabex.tensa.aeronautics.ui.map.StationFocus;

import xaero.map.MapProcessor;
import xaero.map.gui.GuiMap;

/**
 * Find a station on the network, select it, hand its coordinates over, or take the world map
 * to it.
 */
public final class StationBrowserScreen extends Screen {
    /**
     * Key under which the search text is saved in the MapToggles settings, so it survives closing
     * the screen.
     */
    static final String SEARCH_KEY = "stations.search";
    /** Search text used when nothing has been saved yet. */
    private static final String DEFAULT_SEARCH = "";
    /** Stable id so rapid "copied" clicks update one toast instead of queueing a backlog. */
    private static final SystemToast.SystemToastId TOAST =
            new SystemToast.SystemToastId(2000L);
    /**
     * Height of one list row in pixels. scroll is measured in pixels and divided by ROW to find
     * row indices.
     */
    private static final int ROW = 22;
    private static final int PANEL = 0xE0101418;
    private static final int PANEL_EDGE = 0xFF5A6068;
    private static final int SELECTED = 0x604FA3FF;
    private static final int HOVER = 0x30FFFFFF;

    private final GuiMap map;
    private final StationEntry preselect;
    private final String mapDimension;
    /**
     * all holds every station on every network, shown holds the filtered subset in display order,
     * and selected holds the chosen row or null.
     */
    private List<StationEntry> all = List.of();
    private List<StationEntry> shown = List.of();
    private StationEntry selected;

    private EditBox search;
    private Checkbox onlyNetwork;
    private Button show;
    private Button copyName;
    private Button copyCoords;

    /**
     * Panel geometry, recomputed in init from the screen size.
     */
    private int left;
    private int top;
    private int panelWidth;
    private int panelHeight;
    private int listTop;
    private int listBottom;
    /**
     * Pixel offset of the list, kept between 0 and maxScroll.
     */
    private int scroll;

    /** The last list click, for double-click detection. */
    private long lastClick;
    private StationEntry lastClicked;

    /**
     * Opens with no preselected station, so the saved search text is used.
     */
    public StationBrowserScreen(GuiMap map) {
        this(map, null);
    }

    public StationBrowserScreen(GuiMap map, StationEntry preselect) {
        super(Component.translatable("tensa_aeronautics.xaero.stations"));
        this.map = map;
        this.preselect = preselect;
        // The current dimension id as a string, or empty when the map's processor, world or
        // dimension is unavailable.
        MapProcessor processor = ((GuiMapAccessor) map).tensa$getMapProcessor();
        this.mapDimension = processor != null && processor.getMapWorld() != null
                && processor.getMapWorld().getCurrentDimensionId() != null
                ? processor.getMapWorld().getCurrentDimensionId().location().toString() : "";
    }

    @Override
    protected void init() {
        // The panel is capped at 380 by 300, kept at least 10 pixels from each edge on small
        // screens, then centred.
        panelWidth = Math.min(380, width - 20);
        panelHeight = Math.min(300, height - 20);
        left = (width - panelWidth) / 2;
        top = (height - panelHeight) / 2;
        // Rebuilt on every init, so a resize also picks up stations that appeared since the
        // browser opened.
        all = StationIndex.all();

        // search is null only on the first init; after a resize the old box still holds the typed
        // text. On first opening, the preselected station's name is preferred over the saved text.
        boolean first = search == null;
        String previous = !first ? search.getValue()
                : preselect != null ? preselect.name()
                : MapToggles.settings().text(SEARCH_KEY, DEFAULT_SEARCH);

        search = new EditBox(font, left + 8, top + 22, panelWidth - 36, 16,
                Component.translatable("tensa_aeronautics.xaero.stations.search"));
        search.setMaxLength(64);
        search.setValue(previous);
        search.setHint(Component.translatable("tensa_aeronautics.xaero.stations.search")
                .withStyle(ChatFormatting.DARK_GRAY));
        // Every edit saves the settings immediately and jumps back to the top of the list.
        search.setResponder(text -> {
            // Persist so the next open resumes where you were.
            MapToggles.settings().setText(SEARCH_KEY, text);
            MapToggles.save();
            scroll = 0;
            refilter();
        });
        addRenderableWidget(search);
        setInitialFocus(search);

        // Clearing through setValue fires the responder above, which saves and refilters.
        addRenderableWidget(Button.builder(Component.literal("✕"), b -> search.setValue(""))
                .bounds(left + panelWidth - 26, top + 22, 18, 16)
                .tooltip(Tooltip.create(Component.translatable("tensa_aeronautics.xaero.stations.clear")))
                .build());

        boolean wasOnly = onlyNetwork != null && onlyNetwork.selected();
        onlyNetwork = Checkbox.builder(
                        Component.translatable("tensa_aeronautics.xaero.stations.only_network"), font)
                .pos(left + 8, top + 42)
                .selected(wasOnly) // carried across the resize like the search string is
                .onValueChange((box, value) -> refilter())
                .build();
        addRenderableWidget(onlyNetwork);

        // The list runs from below the checkbox to above the buttons. The three buttons share the
        // width with 4-pixel gaps; for example, a 380-wide panel gives (380 - 24) / 3 = 118 pixels
        // each.
        listTop = top + 64;
        listBottom = top + panelHeight - 30;
        int buttonWidth = (panelWidth - 24) / 3;
        int buttonY = top + panelHeight - 24;
        show = addRenderableWidget(Button.builder(Component.translatable("tensa_aeronautics.xaero.stations.show"),
                        b -> showOnMap())
                .bounds(left + 8, buttonY, buttonWidth, 18).build());
        copyName = addRenderableWidget(Button.builder(
                        Component.translatable("tensa_aeronautics.xaero.stations.copy_name"),
                        b -> copy(selected.name(), "tensa_aeronautics.xaero.stations.name_copied"))
                .bounds(left + 12 + buttonWidth, buttonY, buttonWidth, 18).build());
        copyCoords = addRenderableWidget(Button.builder(
                        Component.translatable("tensa_aeronautics.xaero.copy_coordinates"),
                        b -> copy(StationFilter.coords(selected),
                                "tensa_aeronautics.xaero.coordinates_copied"))
                .bounds(left + 16 + buttonWidth * 2, buttonY, buttonWidth, 18).build());

        // Only on the first init is the preselected entry looked up by id in the fresh list, so
        // selected is the instance that is listed. On a resize the existing selection is kept.
        if (first && preselect != null) {
            selected = all.stream().filter(e -> e.id().equals(preselect.id())).findFirst().orElse(null);
        }
        refilter();
    }

    private void refilter() {
        // The network filter applies only when the box is ticked and a station is selected;
        // otherwise network is null and every network passes.
        UUID network = onlyNetwork != null && onlyNetwork.selected() && selected != null
                ? selected.network() : null;
        // Distances are measured from the player.
        double px = minecraft != null && minecraft.player != null ? minecraft.player.getX() : 0;
        double pz = minecraft != null && minecraft.player != null ? minecraft.player.getZ() : 0;
        shown = StationFilter.apply(
                all, search == null ? "" : search.getValue(), network, mapDimension, px, pz);
        // A selection that the new filter hides is cleared, so the buttons cannot act on an
        // unlisted station.
        if (selected != null && !shown.contains(selected)) {
            selected = null;
        }
        // Keeps scroll within 0 to maxScroll after the list shrinks.
        scroll = Math.max(0, Math.min(scroll, maxScroll()));
        updateButtons();
    }

    private void updateButtons() {
        // Nothing to update until init has created the buttons.
        if (show == null) {
            return;
        }
        // Show needs the station to be in the map's current dimension, the same check showOnMap
        // makes; the copy buttons need only a selection.
        show.active = selected != null && selected.dimension().equals(mapDimension);
        copyName.active = selected != null;
        copyCoords.active = selected != null;
    }

    private int maxScroll() {
        // For example, 10 rows of 22 pixels in a 206-pixel list allow at most 220 - 206 = 14
        // pixels of scroll, and a list that fits allows 0.
        return Math.max(0, shown.size() * ROW - (listBottom - listTop));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // super.render draws the background and the widgets first, so the header and rows are
        // painted over the panel.
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, Component.translatable(
                        "tensa_aeronautics.xaero.stations.count", shown.size(), all.size()),
                left + panelWidth / 2, top + 8, 0xFFFFFFFF);

        // A hairline under the header so the list does not float in the panel's top padding.
        graphics.fill(left + 4, listTop - 1, left + panelWidth - 4, listTop, PANEL_EDGE);
        // Rows are clipped to the list area so a partly scrolled row does not spill over the
        // header or the buttons.
        graphics.enableScissor(left + 4, listTop, left + panelWidth - 4, listBottom);
        double px = minecraft.player != null ? minecraft.player.getX() : 0;
        double pz = minecraft.player != null ? minecraft.player.getZ() : 0;
        // Room left for the name beside the distance column.
        int maxChars = Math.max(8, (panelWidth - 110) / 6);
        // Starts at the first row reached by the scroll offset and stops once a row begins below
        // the list.
        for (int i = scroll / ROW; i < shown.size(); i++) {
            int y = listTop + i * ROW - scroll;
            if (y > listBottom) {
                break;
            }
            StationEntry entry = shown.get(i);
            // Also requires the cursor to be inside the list, so clipped parts of a row do not
            // highlight.
            boolean hovered = mouseX >= left + 4 && mouseX < left + panelWidth - 4
                    && mouseY >= y && mouseY < y + ROW && mouseY >= listTop && mouseY < listBottom;
            // The selection highlight takes precedence over the hover highlight.
            if (entry.equals(selected)) {
                graphics.fill(left + 4, y, left + panelWidth - 4, y + ROW, SELECTED);
            } else if (hovered) {
                graphics.fill(left + 4, y, left + panelWidth - 4, y + ROW, HOVER);
            }

            graphics.fill(left + 9, y + 7, left + 16, y + 14, 0xFF000000 | entry.networkColour());
            String name = entry.name().isEmpty() ? "—" : StationFilter.rowName(entry.name(), maxChars);
            graphics.drawString(font, name, left + 22, y + 3, 0xFFFFFFFF);
            String detail = StationFilter.coords(entry);

            graphics.drawString(font, detail, left + 22, y + 12, 0xFF9AA0A6);

            // Stations in the map's dimension show their rounded distance from the player;
            // stations elsewhere show their dimension path in gold instead.
            Component right = entry.dimension().equals(mapDimension)
                    ? Component.translatable("tensa_aeronautics.xaero.stations.distance",
                    Math.round(StationFilter.distance(entry, px, pz)))
                    : Component.literal("[" + dimensionName(entry.dimension()) + "]")
                    .withStyle(ChatFormatting.GOLD);
            graphics.drawString(font, right, left + panelWidth - 10 - font.width(right), y + 7, 0xFFB0B0B0);
        }
        graphics.disableScissor();

        // Tells "no stations at all" apart from "no station matches the search".
        if (shown.isEmpty()) {
            Component empty = Component.translatable(all.isEmpty()
                    ? "tensa_aeronautics.xaero.stations.none"
                    : "tensa_aeronautics.xaero.stations.no_match");
            graphics.drawCenteredString(font, empty, left + panelWidth / 2, listTop + 12, 0xFF9AA0A6);
        }
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(graphics, mouseX, mouseY, partialTick);
        // A defined edge so the panel reads as a panel, not as list geometry floating in space.
        graphics.fill(left - 1, top - 1, left + panelWidth + 1, top + panelHeight + 1, PANEL_EDGE);
        graphics.fill(left, top, left + panelWidth, top + panelHeight, PANEL);
    }

    private static String dimensionName(String id) {
        // Strips the namespace, so minecraft:the_nether becomes the_nether; an id with no colon is
        // returned whole.
        int colon = id.indexOf(':');
        return colon >= 0 ? id.substring(colon + 1) : id;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0 && mouseX >= left + 4 && mouseX < left + panelWidth - 4
                && mouseY >= listTop && mouseY < listBottom) {
            // Converts the cursor position to a row index. For example, 50 pixels below listTop
            // with a scroll of 30 gives (50 + 30) / 22 = 3.
            int index = (int) ((mouseY - listTop + scroll) / ROW);
            if (index >= 0 && index < shown.size()) {
                StationEntry clicked = shown.get(index);
                long now = System.currentTimeMillis();
                // A double-click is a second click on the same entry within 300 ms; a click on a
                // different entry starts a new pair.
                boolean doubleClick = clicked.equals(lastClicked) && now - lastClick < 300;
                lastClick = now;
                lastClicked = clicked;
                selected = clicked;
                // With "only my network" off, a new selection changes only the buttons, so the
                // list is not rebuilt.
                if (onlyNetwork.selected()) {
                    refilter();
                } else {
                    updateButtons();
                }
                // A double-click flies only to stations in the map's dimension, which show.active
                // reflects.
                if (doubleClick && show.active) {
                    showOnMap();
                }
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (mouseY >= listTop && mouseY < listBottom) {
            // Each wheel notch moves one row, and positive scrollY moves toward the top. For
            // example, scroll 30 with scrollY 1 becomes 8, then 0 on the next notch.
            scroll = (int) Math.max(0, Math.min(maxScroll(), scroll - scrollY * ROW));
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    private void showOnMap() {
        if (selected == null || !selected.dimension().equals(mapDimension)) {
            return;
        }
        GuiMapAccessor.tensa$setAttachedCamera(false);
        // Point the map's camera at the station before returning to the map.
        ((GuiMapAccessor) map).tensa$setCameraDestination(new int[]{selected.x(), selected.z()});
        // Marks the station for the pulsing ring that RailwayLayer draws on the map.
        StationFocus.set(selected.id(), System.currentTimeMillis());
        minecraft.setScreen(map);
    }

    private void copy(String text, String titleKey) {
        if (selected == null) {
            return;
        }
        // The toast is titled by titleKey and shows the copied text as its body.
        minecraft.keyboardHandler.setClipboard(text);
        // addOrUpdate so two quick copies do not queue.
        SystemToast.addOrUpdate(minecraft.getToasts(), TOAST,
                Component.translatable(titleKey), Component.literal(text));
    }

    @Override
    public void onClose() {
        // Returns to the map the browser was opened from instead of closing to the game.
        minecraft.setScreen(map);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while the browser is open.
        return false;
    }
}
