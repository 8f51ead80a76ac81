// Stand-in for NeoForge's mod loader (FML's launch with ModLauncher's mixin service): boots Mixin and
// MixinExtras with the mod's tensa_aeronautics.mixins.json and builds the transforming class loader that
// the game, the mod and the example server run in.
package example.launch;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import com.bawnorton.mixinsquared.HandlerSelector;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.injection.selectors.TargetSelector;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launch {
    public static final String MIXIN_CONFIG = "tensa_aeronautics.mixins.json";
    private static String side;
    private static TransformingClassLoader loader;
    private static boolean booted;

    private Launch() {
    }

    static String side() {
        return side;
    }

    static TransformingClassLoader loader() {
        return loader;
    }

    /** What Mixin logged at WARN or worse since it booted: missing targets, failed applies and injections. */
    public static List<String> mixinProblems() {
        return List.copyOf(MixinLogger.PROBLEMS);
    }

    /** Boots Mixin once per JVM for "CLIENT" or "SERVER" and returns the loader the game runs in. */
    public static synchronized ClassLoader boot(String side) {
        if (!"CLIENT".equals(side) && !"SERVER".equals(side)) {
            throw new IllegalArgumentException("side must be CLIENT or SERVER, not " + side);
        }
        if (loader != null) {
            if (!side.equals(Launch.side)) {
                throw new IllegalStateException("already booted as " + Launch.side + ", cannot boot as " + side);
            }
            if (!booted) {
                throw new IllegalStateException("an earlier boot failed; Mixin cannot be booted twice in one JVM");
            }
            return loader;
        }
        Launch.side = side;
        // The whole class path goes into one transforming class loader, while FML places the game
        // and the mods in module layers of its own.
        loader = new TransformingClassLoader(classPath(), Launch.class.getClassLoader());
        MixinBootstrap.init();
        if (loader.getResource(MIXIN_CONFIG) != null) {
            Mixins.addConfiguration(MIXIN_CONFIG);
        }
        Mixins.addConfiguration("servercore.mixins.json"); // ServerCore's stand-in; its plugin checks servercore is listed
        TargetSelector.register(HandlerSelector.class, "MixinSquared"); // as MixinSquared's bootstrap does
        gotoPhase(MixinEnvironment.Phase.INIT);
        gotoPhase(MixinEnvironment.Phase.DEFAULT);
        // The transformer must exist before MixinExtras registers its extension on it.
        IMixinTransformer transformer = ((MixinService) org.spongepowered.asm.service.MixinService.getService())
                .createTransformer();
        MixinExtrasBootstrap.init();
        loader.setTransformer(transformer);
        Thread.currentThread().setContextClassLoader(loader);
        booted = true;
        return loader;
    }

    private static void gotoPhase(MixinEnvironment.Phase phase) {
        try {
            Method method = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            method.setAccessible(true);
            method.invoke(null, phase);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot enter Mixin phase " + phase, e);
        }
    }

    private static URL[] classPath() {
        if (Launch.class.getClassLoader() instanceof URLClassLoader urlLoader) {
            return urlLoader.getURLs(); // e.g. exec:java, whose project class path is not java.class.path
        }
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                try {
                    urls.add(Paths.get(entry).toUri().toURL());
                } catch (MalformedURLException e) {
                    throw new IllegalStateException("bad class path entry " + entry, e);
                }
            }
        }
        return urls.toArray(new URL[0]);
    }

    /** Starts the stand-in dedicated server (boots as SERVER) or, with --client first, the client (boots as
     *  CLIENT), then runs example.StandInServer.main with the same arguments in the loader. */
    public static void main(String[] args) throws Throwable {
        ClassLoader loader = boot(args.length > 0 && args[0].equals("--client") ? "CLIENT" : "SERVER");
        Class<?> server;
        try {
            server = Class.forName("example.StandInServer", true, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("example.StandInServer is not on the class path: nothing to start", e);
        }
        try {
            server.getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
