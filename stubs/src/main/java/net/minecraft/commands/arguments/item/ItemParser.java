// Stand-in for Minecraft's net.minecraft.commands.arguments.item.ItemParser: parses "ns:item[comp=value,...]" against
// the item registry. Component values are SNBT; each is checked for balanced structure and kept as its typed text.
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemParser {
    public static final DynamicCommandExceptionType ERROR_UNKNOWN_ITEM =
            new DynamicCommandExceptionType(id -> new LiteralMessage("Unknown item '" + id + "'"));
    public static final DynamicCommandExceptionType ERROR_REPEATED_COMPONENT =
            new DynamicCommandExceptionType(id -> new LiteralMessage("Can't set component '" + id + "' more than once"));
    public static final SimpleCommandExceptionType ERROR_INVALID_ID = new SimpleCommandExceptionType(new LiteralMessage("Invalid ID"));
    public static final SimpleCommandExceptionType ERROR_EXPECTED_VALUE = new SimpleCommandExceptionType(new LiteralMessage("Expected value"));
    public static final SimpleCommandExceptionType ERROR_EXPECTED_KEY = new SimpleCommandExceptionType(new LiteralMessage("Expected key"));

    /** Kept for the real signature; this stand-in's items live in the static BuiltInRegistries.ITEM. */
    private final HolderLookup.Provider registries;

    public ItemParser(HolderLookup.Provider registries) {
        this.registries = registries;
    }

    public ItemResult parse(StringReader reader) throws CommandSyntaxException {
        ResourceLocation id = readId(reader);
        Holder<Item> item = BuiltInRegistries.ITEM.getHolder(id).<Holder<Item>>map(holder -> holder)
                .orElseThrow(() -> ERROR_UNKNOWN_ITEM.createWithContext(reader, id));
        DataComponentPatch.Builder components = DataComponentPatch.builder();
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            Set<ResourceLocation> seen = new HashSet<>();
            reader.skipWhitespace();
            while (reader.canRead() && reader.peek() != ']') {
                int start = reader.getCursor();
                // Any id is taken as a component type in this stub, unlike Minecraft, which
                // rejects an unregistered data component type with an unknown-component error.
                ResourceLocation type = readId(reader);
                if (!seen.add(type)) {
                    reader.setCursor(start);
                    throw ERROR_REPEATED_COMPONENT.createWithContext(reader, type);
                }
                reader.skipWhitespace();
                reader.expect('=');
                reader.skipWhitespace();
                int valueStart = reader.getCursor();
                skipValue(reader);
                // The text is not decoded in this stub, so a value of the wrong type for its
                // component still parses; Minecraft decodes it with the component type's codec and
                // fails here.
                components.set(type, reader.getString().substring(valueStart, reader.getCursor()));
                reader.skipWhitespace();
                if (!reader.canRead() || reader.peek() != ',') {
                    break;
                }
                reader.skip();
                reader.skipWhitespace();
            }
            reader.expect(']');
        }
        return new ItemResult(item, components.build());
    }

    private static ResourceLocation readId(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && ResourceLocation.isAllowedInResourceLocation(reader.peek())) {
            reader.skip();
        }
        String text = reader.getString().substring(start, reader.getCursor());
        ResourceLocation id = text.isEmpty() ? null : ResourceLocation.tryParse(text);
        if (id == null) {
            reader.setCursor(start);
            throw ERROR_INVALID_ID.createWithContext(reader);
        }
        return id;
    }

    /** Moves past one SNBT value: a compound, a list/array, a quoted string or a plain token such as 15b. */
    private static void skipValue(StringReader reader) throws CommandSyntaxException {
        if (!reader.canRead()) {
            throw ERROR_EXPECTED_VALUE.createWithContext(reader);
        }
        char c = reader.peek();
        if (c == '{') {
            reader.skip();
            reader.skipWhitespace();
            while (reader.canRead() && reader.peek() != '}') {
                if (reader.readString().isEmpty()) {
                    throw ERROR_EXPECTED_KEY.createWithContext(reader);
                }
                reader.skipWhitespace();
                reader.expect(':');
                reader.skipWhitespace();
                skipValue(reader);
                reader.skipWhitespace();
                if (!reader.canRead() || reader.peek() != ',') {
                    break;
                }
                reader.skip();
                reader.skipWhitespace();
            }
            reader.expect('}');
        } else if (c == '[') {
            reader.skip();
            if (reader.canRead(2) && "BIL".indexOf(reader.peek()) >= 0 && reader.peek(1) == ';') {
                reader.setCursor(reader.getCursor() + 2);
            }
            reader.skipWhitespace();
            while (reader.canRead() && reader.peek() != ']') {
                skipValue(reader);
                reader.skipWhitespace();
                if (!reader.canRead() || reader.peek() != ',') {
                    break;
                }
                reader.skip();
                reader.skipWhitespace();
            }
            reader.expect(']');
        } else if (StringReader.isQuotedStringStart(c)) {
            reader.readQuotedString();
        } else if (reader.readUnquotedString().isEmpty()) {
            throw ERROR_EXPECTED_VALUE.createWithContext(reader);
        }
    }

    public record ItemResult(Holder<Item> item, DataComponentPatch components) {
    }
}
