// Stand-in for NeoForge's mod loader (ModLauncher's transforming class loader): child-first over the game's
// class path, passing game classes through the Mixin transformer.
package example.launch;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.security.CodeSource;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Child-first loading is chosen here by name prefixes over plain URLs, whereas ModLauncher's own
 * transforming loader resolves classes through module layers.
 */
public final class TransformingClassLoader extends URLClassLoader {
    static {
        ClassLoader.registerAsParallelCapable();
    }

    /** Loaded by the parent (one copy shared with the host, the libraries and the tests). */
    static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
            "com.llamalad7.", "org.objectweb.", "com.google.common.", "org.slf4j.", "org.apache.logging.",
            "org.junit.", "org.opentest4j.", "org.apiguardian.", "example.launch."};
    /** Loaded here but never given to Mixin: the mod itself, but for its mixin package (see defineOwn),
     *  host classes that must load before the mixin configs are prepared, and libraries (never targets). */
    static final String[] NOT_TRANSFORMED = {"uk.garsabex.tensa.aeronautics.", "example.", "net.neoforged.fml.",
            "net.neoforged.bus.", "net.neoforged.api.", "net.neoforged.neoforgespi.", "org.apache.maven.", "com.google.gson.", "it.unimi.dsi.",
            "io.netty.", "net.jodah."};

    static final String MIXIN_PACKAGE = "uk.garsabex.tensa.aeronautics.mixin.";

    private volatile IMixinTransformer transformer;
    private final Set<String> invalid = ConcurrentHashMap.newKeySet();

    public TransformingClassLoader(URL[] urls, ClassLoader parent) {
        super("tensa-transforming", urls, parent);
    }

    void setTransformer(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    private static boolean startsWithAny(String name, String[] prefixes) {
        for (String prefix : prefixes) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    boolean isLoaded(String name) {
        return findLoadedClass(name) != null;
    }

    void registerInvalidClass(String name) {
        invalid.add(name);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (startsWithAny(name, PARENT_FIRST)) {
            return getParent().loadClass(name);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                c = defineOwn(name);
            }
            if (c == null) {
                return getParent().loadClass(name);
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }

    private Class<?> defineOwn(String name) throws ClassNotFoundException {
        if (invalid.contains(name)) {
            throw new ClassNotFoundException(name + " was marked invalid by Mixin");
        }
        // The mod's mixin package goes to Mixin, which loads accessors and the mixins' synthetic inner
        // classes (made public there) and refuses the mixin classes themselves.
        boolean transform = transformer != null
                && (name.startsWith(MIXIN_PACKAGE) || !startsWithAny(name, NOT_TRANSFORMED));
        URL url = findResource(name.replace('.', '/') + ".class");
        byte[] bytes;
        CodeSource source = null;
        if (url != null) {
            try {
                URLConnection connection = url.openConnection();
                try (InputStream in = connection.getInputStream()) {
                    bytes = in.readAllBytes();
                }
                source = new CodeSource(codeBase(url, connection, name), (Certificate[]) null);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
            if (transform) {
                bytes = transformer.transformClassBytes(name, name, bytes);
            }
        } else if (transform) {
            bytes = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
            if (bytes == null) {
                return null;
            }
        } else {
            return null;
        }
        return defineClass(name, bytes, 0, bytes.length, source);
    }

    private static URL codeBase(URL url, URLConnection connection, String name) throws MalformedURLException {
        if (connection instanceof JarURLConnection jar) {
            return jar.getJarFileURL();
        }
        String text = url.toString();
        return new URL(text.substring(0, text.length() - (name.length() + ".class".length())));
    }

    @Override
    public URL getResource(String name) {
        URL url = findResource(name);
        return url != null ? url : getParent().getResource(name);
    }

    @Override
    public Enumeration<URL> getResources(String name) throws IOException {
        Map<String, URL> urls = new LinkedHashMap<>();
        for (Enumeration<URL> e = findResources(name); e.hasMoreElements(); ) {
            URL url = e.nextElement();
            urls.putIfAbsent(url.toString(), url);
        }
        for (Enumeration<URL> e = getParent().getResources(name); e.hasMoreElements(); ) {
            URL url = e.nextElement();
            urls.putIfAbsent(url.toString(), url);
        }
        return Collections.enumeration(urls.values());
    }
}
