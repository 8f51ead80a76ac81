/*
 * A singleton map toggle that drives the chunk-claims layer through the world map's own profiled
 * config options and keeps no state of its own. enabled and opacity read the effective values from
 * the client config manager. toggle flips the claims option in the current profile, while
 * setOpacity writes the fill opacity there and saves the profile. Each call looks the manager up
 * again, so nothing is cached between calls. The server-enforced check both blocks toggle and adds
 * a grey note to the tooltip.
 */
package uk.garsabex.tensa.aeronautics.ui.xaero;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import uk.garsabex.tensa.aeronautics.ui.map.ClaimsOpacity;

import xaero.lib.client.config.ClientConfigManager;
import xaero.lib.common.config.profile.ConfigProfile;
import xaero.map.WorldMap;
import xaero.map.common.config.option.WorldMapProfiledConfigOptions;
import xaero.map.config.util.WorldMapClientConfigUtils;

/**
 * The chunk-claims layer, backed by Xaero's own claims options.
 * Toggling is skipped while the server enforces the claims option. The opacity is read from and written to
 * {@link WorldMapProfiledConfigOptions#OPAC_CLAIMS_FILL_OPACITY} in the current profile.
 */
public final class ClaimsToggle implements MapToggle {

    /**
     * The only instance, since the constructor is private.
     */
    public static final ClaimsToggle INSTANCE = new ClaimsToggle();

    private static final int GREEN = 0x55D46A;

    private ClaimsToggle() {
    }

    private static ClientConfigManager manager() {
        return WorldMap.INSTANCE.getConfigs().getClientConfigManager();
    }

    private static boolean serverEnforced() {
        return WorldMapClientConfigUtils.isOptionServerEnforced(WorldMapProfiledConfigOptions.OPAC_CLAIMS);
    }

    @Override
    public String id() {
        return "claims";
    }

    @Override
    public int order() {
        return 10;
    }

    @Override
    public boolean enabled() {
        // Boolean.TRUE.equals treats a null effective value as disabled instead of failing on
        // unboxing.
        return Boolean.TRUE.equals(manager().getEffective(WorldMapProfiledConfigOptions.OPAC_CLAIMS));
    }

    @Override
    public void toggle() {
        // When the server enforces the option, a click does nothing and the enforced value stays
        // in place.
        if (!serverEnforced()) {
            WorldMapClientConfigUtils.tryTogglingCurrentProfileOption(WorldMapProfiledConfigOptions.OPAC_CLAIMS);
        }
    }

    @Override
    public int opacity() {
        Integer fill = manager().getEffective(WorldMapProfiledConfigOptions.OPAC_CLAIMS_FILL_OPACITY);
        // A missing fill value falls back to 46, and ClaimsOpacity.fromXaero then converts it to
        // the same scale that setOpacity takes.
        return ClaimsOpacity.fromXaero(fill == null ? 46 : fill);
    }

    @Override
    public void setOpacity(int percent) {
        ConfigProfile profile = manager().getCurrentProfile();
        // The percent is converted back with ClaimsOpacity.toXaero and written to the current
        // profile only, and the next line persists that profile.
        profile.set(WorldMapProfiledConfigOptions.OPAC_CLAIMS_FILL_OPACITY, ClaimsOpacity.toXaero(percent));
        WorldMap.INSTANCE.getConfigs().getClientConfigProfileIO().save(profile);
    }

    @Override
    public void renderIcon(GuiGraphics graphics, int x, int y) {
        // A translucent green fill inside a green border.
        graphics.fill(x, y + 2, x + 9, y + 9, 0x6655D46A);
        // The fill and the outline cover the same 9x7 box starting at y+2, which leaves the top
        // two rows for the flag drawn next.
        graphics.renderOutline(x, y + 2, 9, 7, 0xFF55D46A);
        // A small flag in the corner.
        graphics.fill(x + 4, y, x + 5, y + 6, 0xFFE0E0E0);
        graphics.fill(x + 5, y, x + 8, y + 2, 0xFFFF5050);
    }

    @Override
    public List<Component> tooltip() {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.translatable("tensa_aeronautics.xaero.claims"));
        if (serverEnforced()) {
            lines.add(Component.translatable("tensa_aeronautics.xaero.layer.server_enforced").withStyle(ChatFormatting.GRAY));
        }
        return lines;
    }
}
