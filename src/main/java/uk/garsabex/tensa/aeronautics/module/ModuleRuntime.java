package uk.garsabex.tensa.aeronautics.module;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Function;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.InvalidVersionSpecificationException;
import org.apache.maven.artifact.versioning.VersionRange;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Which modules are on. Decided once, on first use, then never changed: the mixin config plugin
 * asks before NeoForge's ModList exists, so mods and versions come from the loading mod list.
 */
public final class ModuleRuntime {
    private static final Logger LOG = LoggerFactory.getLogger(ModuleRuntime.class);
    static final String OVERRIDES = "modules.properties";

    /** Whether a module is on, and why in a few words. */
    public record Decision(boolean active, String reason) {
    }

    private static Map<String, Decision> decisions;

    private ModuleRuntime() {
    }

    public static boolean active(String id) {
        Decision decision = decisions().get(id);
        return decision != null && decision.active();
    }

    public static Path configDir() {
        return FMLPaths.CONFIGDIR.get().resolve("tensa_aeronautics");
    }

    /** Every module of Modules.ALL (groups left out), in that order. */
    public static synchronized Map<String, Decision> decisions() {
        if (decisions == null) {
            Map<String, ArtifactVersion> mods = new LinkedHashMap<>();
            for (ModInfo mod : FMLLoader.getLoadingModList().getMods()) mods.put(mod.getModId(), mod.getVersion());
            decisions = Collections.unmodifiableMap(decide(Modules.ALL, mods, FMLEnvironment.dist, readOverrides(configDir())));
            decisions.forEach((id, d) -> LOG.info("module {}: {}", id, d.reason()));
        }
        return decisions;
    }

    static Map<String, Decision> decide(List<ModuleDefinition> modules, Map<String, ArtifactVersion> mods,
                                        Dist dist, Properties overrides) {
        Map<String, Decision> result = new LinkedHashMap<>();
        for (ModuleDefinition module : modules) {
            if (!module.isGroup()) result.put(module.id(), decide(module, mods::get, dist, overrides));
        }
        return result;
    }

    private static Decision decide(ModuleDefinition module, Function<String, ArtifactVersion> mods, Dist dist,
                                   Properties overrides) {
        String override = overrides.getProperty(module.id());
        boolean on = override == null ? module.defaultOn() : Boolean.parseBoolean(override.trim());
        if (!on) return new Decision(false, override == null ? "off by default" : "off in " + OVERRIDES);
        if (module.side() == ModuleDefinition.Side.CLIENT && dist != Dist.CLIENT) return new Decision(false, "client only");
        for (ModCondition condition : module.conditions()) {
            ArtifactVersion found = mods.apply(condition.modId());
            if (found == null) return new Decision(false, "needs mod " + condition.modId());
            if (condition.versionRange() == null) continue;
            try {
                if (!VersionRange.createFromVersionSpec(condition.versionRange()).containsVersion(found)) {
                    return new Decision(false, "needs " + condition.modId() + " " + condition.versionRange() + ", found " + found);
                }
            } catch (InvalidVersionSpecificationException exc) {
                return new Decision(false, "bad version range " + condition.versionRange() + " for " + condition.modId());
            }
        }
        return new Decision(true, override == null ? "on" : "on in " + OVERRIDES);
    }

    static Properties readOverrides(Path dir) {
        Properties properties = new Properties();
        Path file = dir.resolve(OVERRIDES);
        if (Files.isRegularFile(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                properties.load(reader);
            } catch (IOException exc) {
                LOG.error("cannot read {}: {}", file, exc.toString());
            }
        }
        return properties;
    }
}
