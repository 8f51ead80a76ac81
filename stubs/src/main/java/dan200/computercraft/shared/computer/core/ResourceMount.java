// Stand-in for CC: Tweaked's dan200.computercraft.shared.computer.core.ResourceMount: a read-only mount of the
// files under <namespace>:<subPath>/ in the data packs. It serves the bytes read at its creation or at the last
// run of RELOAD_LISTENER, not the live files.
package dan200.computercraft.shared.computer.core;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.NonWritableChannelException;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.NoSuchFileException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public final class ResourceMount {
    /**
     * Every mount stays held in this map for as long as the class is loaded, unlike CC: Tweaked,
     * which caches mounts with weak values so that an unused mount can be collected.
     */
    private static final Map<String, ResourceMount> MOUNTS = new LinkedHashMap<>();

    /** Re-reads every mount made so far from the resource manager it is given. */
    public static final SimplePreparableReloadListener<Map<ResourceMount, Map<String, byte[]>>> RELOAD_LISTENER =
            new SimplePreparableReloadListener<>() {
                @Override
                protected Map<ResourceMount, Map<String, byte[]>> prepare(ResourceManager manager,
                                                                          ProfilerFiller profiler) {
                    Map<ResourceMount, Map<String, byte[]>> loaded = new HashMap<>();
                    synchronized (MOUNTS) {
                        for (ResourceMount mount : MOUNTS.values()) loaded.put(mount, mount.read(manager));
                    }
                    return loaded;
                }

                @Override
                protected void apply(Map<ResourceMount, Map<String, byte[]>> loaded, ResourceManager manager,
                                     ProfilerFiller profiler) {
                    loaded.forEach((mount, files) -> mount.files = files);
                }
            };

    private final String namespace;
    private final String subPath;
    private volatile Map<String, byte[]> files;

    private ResourceMount(String namespace, String subPath) {
        this.namespace = namespace;
        this.subPath = subPath;
    }

    /** The mount for these files, read from {@code manager} when it is made. */
    public static ResourceMount get(String namespace, String subPath, ResourceManager manager) {
        synchronized (MOUNTS) {
            ResourceMount mount = MOUNTS.get(namespace + ":" + subPath);
            if (mount == null) {
                mount = new ResourceMount(namespace, subPath);
                mount.files = mount.read(manager);
                MOUNTS.put(namespace + ":" + subPath, mount);
            }
            return mount;
        }
    }

    private Map<String, byte[]> read(ResourceManager manager) {
        Map<String, byte[]> read = new HashMap<>();
        String prefix = subPath + "/";
        for (Map.Entry<ResourceLocation, Resource> entry
                : manager.listResources(subPath, id -> id.getNamespace().equals(namespace)).entrySet()) {
            ResourceLocation id = entry.getKey();
            if (!id.getNamespace().equals(namespace) || !id.getPath().startsWith(prefix)) continue;
            // Every file's bytes are read up front here, unlike CC: Tweaked's mount, which lists
            // the entries at load and reads a file's contents only when it is opened.
            try (InputStream in = entry.getValue().open()) {
                read.put(id.getPath().substring(prefix.length()), in.readAllBytes());
            } catch (IOException e) {
                // An unreadable file is left out of the mount.
            }
        }
        return read;
    }

    /** True for a file or a directory ("" is the mount root). */
    public boolean exists(String path) {
        Map<String, byte[]> current = files;
        if (path.isEmpty() || current.containsKey(path)) return true;
        String dir = path + "/";
        return current.keySet().stream().anyMatch(name -> name.startsWith(dir));
    }

    public SeekableByteChannel openForRead(String path) throws IOException {
        byte[] bytes = files.get(path);
        if (bytes == null) throw new NoSuchFileException(path);
        return new BytesChannel(bytes);
    }

    /** A read-only channel over a byte array. */
    private static final class BytesChannel implements SeekableByteChannel {
        private final byte[] bytes;
        private int position;
        private boolean open = true;

        private BytesChannel(byte[] bytes) {
            this.bytes = bytes;
        }

        private void check() throws ClosedChannelException {
            if (!open) throw new ClosedChannelException();
        }

        @Override
        public int read(ByteBuffer dst) throws IOException {
            check();
            if (position >= bytes.length) return -1;
            int count = Math.min(dst.remaining(), bytes.length - position);
            dst.put(bytes, position, count);
            position += count;
            return count;
        }

        @Override
        public int write(ByteBuffer src) {
            throw new NonWritableChannelException();
        }

        @Override
        public long position() throws IOException {
            check();
            return position;
        }

        @Override
        public SeekableByteChannel position(long newPosition) throws IOException {
            check();
            if (newPosition < 0) throw new IllegalArgumentException("negative position");
            position = (int) Math.min(newPosition, Integer.MAX_VALUE);
            return this;
        }

        @Override
        public long size() throws IOException {
            check();
            return bytes.length;
        }

        @Override
        public SeekableByteChannel truncate(long size) {
            throw new NonWritableChannelException();
        }

        @Override
        public boolean isOpen() {
            return open;
        }

        @Override
        public void close() {
            open = false;
        }
    }
}
