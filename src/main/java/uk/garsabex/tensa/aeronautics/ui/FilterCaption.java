package uk.garsabex.tensa.aeronautics.ui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.Label;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.WidgetBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;

import uk.garsabex.tensa.aeronautics.mixin.ui.sophisticated_filter_labels.SettingsTabBaseInvoker;

/**
 * A caption pinned above a Sophisticated storage filter's settings widget.
 * Captions follow their widget when the layout moves it.
 */
public final class FilterCaption extends Label {
    /**
     * The filter widget is kept so its position can be re-read every frame.
     */
    private final WidgetBase filter;

    /**
     * The starting position comes from the filter's position at construction.
     */
    private FilterCaption(WidgetBase filter, Component text, int color) {
        super(above(filter), text, color);
        this.filter = filter;
    }

    /**
     * Adds a caption over {@code filter} in a Sophisticated settings tab
     * (passed untyped and cast to the mixin invoker).
     */
    public static void add(Object tab, WidgetBase filter, String key, int color) {
        ((SettingsTabBaseInvoker) tab).tensa$addHideableChild(
                new FilterCaption(filter, Component.translatable(key), color));
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Follow the filter if the tab layout moved it since the last frame.
        Position above = above(filter);
        // The caption only moves when it is out of step with the filter.
        if (getX() != above.x() || getY() != above.y()) {
            setPosition(above);
        }
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
    }

    /**
     * The caption sits SPACE pixels above the filter: a filter at y=50 puts its caption at y=40,
     * with the same x.
     */
    private static Position above(WidgetBase filter) {
        return new Position(filter.getX(), filter.getY() - FilterCaptions.SPACE);
    }
}
