/*
 * Holds map layer settings as flat properties keyed "layer.enabled" and "layer.fill_opacity", plus
 * free text keys. load reads the current and legacy files from a directory, and parse folds the
 * legacy values under the loaded_chunks layer. Getters default or clamp bad values, and save
 * writes all keys, sorted and escaped, to the current file only.
 */
package uk.garsabex.tensa.aeronautics.ui.map;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.TreeMap;

public final class LayerSettings {

	public static final String FILE = "xaero_map_layers.properties";
	public static final String LEGACY_LOADED_CHUNKS = "xaero_loaded_chunks.properties";
	public static final int DEFAULT_OPACITY = 20;
	public static final int MAX_OPACITY = 60;
	public static final int OPACITY_STEP = 5;

	/**
	 * Mutable backing store; setters change it in place and toProperties hands out copies.
	 */
	private final Properties values;

	private LayerSettings(Properties values) {
		this.values = values;
	}

	// Legacy loaded-chunk settings are mapped onto the "loaded_chunks" layer; current values take precedence.
	public static LayerSettings parse(Properties current, Properties legacyLoadedChunks) {
		Properties merged = new Properties();
		if (legacyLoadedChunks.containsKey("enabled"))
			merged.setProperty("loaded_chunks.enabled", legacyLoadedChunks.getProperty("enabled"));
		if (legacyLoadedChunks.containsKey("fill_opacity"))
			merged.setProperty("loaded_chunks.fill_opacity", legacyLoadedChunks.getProperty("fill_opacity"));
		// putAll runs after the legacy copy so any key present in current overwrites the mapped
		// legacy one.
		merged.putAll(current);
		return new LayerSettings(merged);
	}

	public static LayerSettings load(Path dir) {
		return parse(read(dir.resolve(FILE)), read(dir.resolve(LEGACY_LOADED_CHUNKS)));
	}

	public void save(Path dir) throws IOException {
		Files.createDirectories(dir);
		StringBuilder text = new StringBuilder(
				"# Tensa layers on Xaero's World Map (toggles on the map; wheel over a toggle = fill opacity)\n");
		// Sorting through a TreeMap gives the written file a stable key order.
		new TreeMap<>(toProperties()).forEach((key, value) -> text.append(escape(key.toString(), true))
				.append('=').append(escape(value.toString(), false)).append('\n'));
		Files.writeString(dir.resolve(FILE), text, StandardCharsets.UTF_8);
	}

	public boolean enabled(String layer) {
		// A missing key reads as "false"; strip tolerates padding, and any text other than true,
		// in any case, means disabled.
		return Boolean.parseBoolean(values.getProperty(layer + ".enabled", "false").strip());
	}

	public void setEnabled(String layer, boolean enabled) {
		values.setProperty(layer + ".enabled", Boolean.toString(enabled));
	}

	public int opacity(String layer) {
		try {
			// Missing or non-numeric values fall back to DEFAULT_OPACITY; numbers are clamped to
			// 0..MAX_OPACITY, so 80 reads as 60.
			return clampOpacity(Integer.parseInt(values.getProperty(layer + ".fill_opacity", "").strip()));
		} catch (NumberFormatException e) {
			return DEFAULT_OPACITY;
		}
	}

	public void setOpacity(String layer, int percent) {
		values.setProperty(layer + ".fill_opacity", Integer.toString(clampOpacity(percent)));
	}

	public String text(String key, String fallback) {
		return values.getProperty(key, fallback);
	}

	public void setText(String key, String text) {
		values.setProperty(key, text);
	}

	public Properties toProperties() {
		Properties copy = new Properties();
		copy.putAll(values);
		return copy;
	}

	public static int stepOpacity(int current, double scroll) {
		if (scroll == 0)
			return current;
		// One step per scroll event whatever its magnitude: 20 with scroll 3.0 gives 25, with -0.5
		// gives 15, always clamped to 0..60.
		return clampOpacity(current + (scroll > 0 ? OPACITY_STEP : -OPACITY_STEP));
	}

	private static int clampOpacity(int percent) {
		return Math.max(0, Math.min(MAX_OPACITY, percent));
	}

	private static Properties read(Path file) {
		Properties properties = new Properties();
		// A missing file, a read error or malformed content all yield empty properties, so load
		// does not throw for these cases.
		if (!Files.exists(file))
			return properties;
		try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			properties.load(reader);
		} catch (IOException | RuntimeException e) {
			return new Properties();
		}
		return properties;
	}

	// Escapes text in .properties syntax; spaces are escaped everywhere in keys but only when leading in values.
	private static String escape(String text, boolean key) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '\\' -> out.append("\\\\");
				case '\n' -> out.append("\\n");
				case '\r' -> out.append("\\r");
				case '\t' -> out.append("\\t");
				// A leading value space needs escaping because the .properties loader skips
				// whitespace before a value.
				case ' ' -> out.append(!key && i != 0 ? " " : "\\ ");
				// Unescaped, these characters would end a key or start a comment line when the
				// file is reloaded.
				case ':', '=', '#', '!' -> out.append('\\').append(c);
				default -> out.append(c);
			}
		}
		return out.toString();
	}
}
