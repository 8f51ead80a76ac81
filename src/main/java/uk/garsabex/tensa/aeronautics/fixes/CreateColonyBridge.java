/*
 * Keeps a per-thread Structurize placement context, so code deep inside a call can read it through
 * context() without it being passed along. withContext calls nest, and each exit restores the
 * outer value even when the call throws. GENERAL is one shared handler instance.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import com.ldtteam.structurize.placement.IPlacementContext;
import com.ldtteam.structurize.placement.handlers.placement.IPlacementHandler;
import com.ldtteam.structurize.placement.handlers.placement.PlacementHandlers;

import java.util.function.Supplier;

/**
 * Holds the Structurize placement context of the current thread while a call runs.
 */
public final class CreateColonyBridge {

    /**
     * Created once at class load and shared by every caller.
     */
    public static final IPlacementHandler GENERAL = new PlacementHandlers.GeneralBlockPlacementHandler();

    private static final ThreadLocal<IPlacementContext> CONTEXT = new ThreadLocal<>();

    private CreateColonyBridge() {
    }

    /** Runs {@code call} with {@code context} as the current context, then restores the previous one. */
    public static <T> T withContext(IPlacementContext context, Supplier<T> call) {
        IPlacementContext previous = CONTEXT.get();
        CONTEXT.set(context);
        try {
            return call.get();
        } finally {
            // With no outer context the entry is removed instead of set to null, so nothing stays
            // attached to the thread and context() returns null again.
            if (previous == null) {
                CONTEXT.remove();
            } else {
                CONTEXT.set(previous);
            }
        }
    }

    /**
     * Returns null on a thread that is not inside any withContext call.
     */
    public static IPlacementContext context() {
        return CONTEXT.get();
    }

    /** Whether the full placement pass applies: no context, or one without fancy placement. */
    public static boolean complete(IPlacementContext context) {
        // A missing context counts as complete, so callers with no context run the full pass.
        return context == null || !context.fancyPlacement();
    }
}
