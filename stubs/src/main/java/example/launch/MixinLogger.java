// Stand-in for NeoForge's mod loader (the log4j adapter of ModLauncher's mixin service): Mixin's log lines
// go to standard error; WARN and worse always, INFO too with -Dmixin.debug.verbose=true. The WARN and worse
// lines are also kept, as the host's log keeps them, for Launch.mixinProblems.
package example.launch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

final class MixinLogger extends LoggerAdapterAbstract {
    static final List<String> PROBLEMS = new CopyOnWriteArrayList<>();

    MixinLogger(String name) {
        super(name);
    }

    @Override
    public String getType() {
        return "stderr";
    }

    @Override
    public void catching(Level level, Throwable t) {
        log(level, "Catching " + t, t);
    }

    @Override
    public void log(Level level, String message, Object... params) {
        FormattedMessage formatted = new FormattedMessage(message, params);
        print(level, formatted.getMessage(), formatted.hasThrowable() ? formatted.getThrowable() : null);
    }

    @Override
    public void log(Level level, String message, Throwable t) {
        print(level, message, t);
    }

    @Override
    public <T extends Throwable> T throwing(T t) {
        log(Level.WARN, "Throwing " + t, t);
        return t;
    }

    private void print(Level level, String message, Throwable t) {
        if (level.ordinal() <= Level.WARN.ordinal()) {
            PROBLEMS.add(level + " " + message + (t != null ? " (" + t + ")" : ""));
        }
        int limit = Boolean.getBoolean("mixin.debug.verbose") ? Level.INFO.ordinal() : Level.WARN.ordinal();
        if (level.ordinal() > limit) {
            return;
        }
        synchronized (System.err) {
            System.err.println("[" + getId() + "/" + level + "] " + message);
            if (t != null) {
                t.printStackTrace(System.err);
            }
        }
    }
}
