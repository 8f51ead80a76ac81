// Stand-in for Minecraft's net.minecraft.tags.TagEntry: one value of a tag file, an element id or "#tag",
// required or optional.
package net.minecraft.tags;

import java.util.Collection;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class TagEntry {
    private final ResourceLocation id;
    private final boolean tag;
    private final boolean required;

    private TagEntry(ResourceLocation id, boolean tag, boolean required) {
        this.id = id;
        this.tag = tag;
        this.required = required;
    }

    public static TagEntry element(ResourceLocation id) {
        return new TagEntry(id, false, true);
    }

    public static TagEntry optionalElement(ResourceLocation id) {
        return new TagEntry(id, false, false);
    }

    public static TagEntry tag(ResourceLocation id) {
        return new TagEntry(id, true, true);
    }

    public static TagEntry optionalTag(ResourceLocation id) {
        return new TagEntry(id, true, false);
    }

    public ResourceLocation getId() {
        return id;
    }

    public boolean isTag() {
        return tag;
    }

    public boolean isRequired() {
        return required;
    }

    /** Feeds this entry's values to {@code output}; false when a required value is missing. */
    public <T> boolean build(Lookup<T> lookup, Consumer<T> output) {
        if (tag) {
            Collection<T> values = lookup.tag(id);
            if (values == null) {
                return !required;
            }
            values.forEach(output);
        } else {
            T value = lookup.element(id);
            if (value == null) {
                return !required;
            }
            output.accept(value);
        }
        return true;
    }

    /** "id", "#id", with "?" appended when optional. */
    @Override
    public String toString() {
        return (tag ? "#" : "") + id + (required ? "" : "?");
    }

    public interface Lookup<T> {
        @Nullable
        T element(ResourceLocation id);

        @Nullable
        Collection<T> tag(ResourceLocation id);
    }
}
