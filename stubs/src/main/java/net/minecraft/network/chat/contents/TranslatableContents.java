// Stand-in for Minecraft's net.minecraft.network.chat.contents.TranslatableContents: a translation key, an optional
// fallback and the %s arguments.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.network.chat.ComponentContents;

public final class TranslatableContents implements ComponentContents {
    private final String key;
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, @Nullable String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    @Nullable
    public String getFallback() {
        return fallback;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof TranslatableContents that && key.equals(that.key)
                && Objects.equals(fallback, that.fallback) && Arrays.equals(args, that.args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, fallback, Arrays.hashCode(args));
    }

    @Override
    public String toString() {
        // Leaves out the fallback, which Minecraft's toString includes when one is set.
        return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
