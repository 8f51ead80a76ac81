/*
 * Adds chunk loader summaries to the tooltips of Create: Power Loaders chunk loader items.
 * onTooltip picks the loader type from the item id, read fetches that type's current config
 * reflectively, and lines renders the plan as coloured translated lines. When the mod's classes or
 * config members cannot be reached, read returns null and the tooltip is left unchanged.
 */
package uk.garsabex.tensa.aeronautics.ui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/** Tooltip adapter for PowerLoaderRules. */
public final class PowerLoaderTooltip {
    static final String KEY_PREFIX = "tensa_aeronautics.power_loader.";

    private PowerLoaderTooltip() {}

    public static List<Component> lines(PowerLoaderRules.Settings s) {
        PowerLoaderRules.Plan plan = PowerLoaderRules.plan(s);
        List<Component> out = new ArrayList<>();
        if (plan.disabled()) {
            // With every mode off, a single red disabled line is shown, with no header and no off
            // list.
            out.add(Component.translatable(KEY_PREFIX + "disabled").withStyle(ChatFormatting.RED));
            return out;
        }
        out.add(Component.translatable(KEY_PREFIX + "header").withStyle(ChatFormatting.GRAY));
        for (PowerLoaderRules.Entry entry : plan.on()) {
            // Side 0 marks static mode, whose key takes no arguments; other modes pass the side
            // twice, as width and height, for example 5 and 5.
            Component line = entry.side() == 0
                    ? Component.translatable(KEY_PREFIX + entry.mode().id())
                    : Component.translatable(KEY_PREFIX + entry.mode().id(), entry.side(), entry.side());
            // line is typed as Component, so copy yields a MutableComponent that can take the
            // green style.
            out.add(line.copy().withStyle(ChatFormatting.GREEN));
        }
        if (!plan.off().isEmpty()) {
            MutableComponent names = Component.empty();
            // The translated names of the off modes are joined with commas into one argument for
            // the off key.
            for (int i = 0; i < plan.off().size(); i++) {
                if (i > 0) names.append(", ");
                names.append(Component.translatable(KEY_PREFIX + "off." + plan.off().get(i).id()));
            }
            out.add(Component.translatable(KEY_PREFIX + "off", names).withStyle(ChatFormatting.DARK_GRAY));
        }
        return out;
    }

    static PowerLoaderRules.Settings read(String type) {
        try {
            Class<?> configs = Class.forName("com.hlysine.create_power_loader.config.CPLConfigs");
            // Any missing class, method or field, or a failed cast, lands in the catch and yields
            // null.
            Object server = configs.getMethod("server").invoke(null);
            Object loaderType = Enum.valueOf(
                    (Class) Class.forName("com.hlysine.create_power_loader.content.LoaderType"), type);
            // getFor is looked up with the enum constant's runtime class as its parameter type.
            Object loader = server.getClass().getMethod("getFor", loaderType.getClass()).invoke(server, loaderType);
            return new PowerLoaderRules.Settings(
                    bool(loader, "enableStatic"),
                    bool(loader, "enableStation"),
                    integer(loader, "rangeOnStation"),
                    bool(loader, "enableTrain"),
                    integer(loader, "rangeOnTrain"),
                    bool(loader, "enableContraption"),
                    integer(loader, "rangeOnContraption"));
        } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
            return null;
        }
    }

    private static Object value(Object loader, String field) throws ReflectiveOperationException {
        Object holder = loader.getClass().getField(field).get(loader);
        // Each config field holds an object whose get method returns the live value.
        return holder.getClass().getMethod("get").invoke(holder);
    }

    private static boolean bool(Object loader, String field) throws ReflectiveOperationException {
        return (Boolean) value(loader, field);
    }

    private static int integer(Object loader, String field) throws ReflectiveOperationException {
        return ((Number) value(loader, field)).intValue();
    }

    public static void onTooltip(ItemTooltipEvent event) {
        if (event.getItemStack().isEmpty()) return;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem());
        // The item must be in the create_power_loader namespace with a path ending in
        // chunk_loader, and that path must also contain andesite or brass to name a LoaderType
        // constant.
        if (!"create_power_loader".equals(id.getNamespace()) || !id.getPath().endsWith("chunk_loader")) return;
        String type = id.getPath().contains("andesite") ? "ANDESITE"
                : id.getPath().contains("brass") ? "BRASS" : null;
        if (type == null) return;
        PowerLoaderRules.Settings settings = read(type);
        if (settings == null) return;
        event.getToolTip().addAll(lines(settings));
    }
}
