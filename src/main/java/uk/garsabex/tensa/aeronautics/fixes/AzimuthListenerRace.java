/*
 * Swaps a block entity's reflected listener-list field for a CopyOnWriteArrayList, so the list can
 * be read and modified from several threads at once. makeThreadSafe asks resolve for the Field,
 * and resolve keeps one resolved Field in a volatile static for the most recent owner class. A
 * different owner class is looked up again under the class lock. Both failure paths report through
 * warnOnce and leave the entity unchanged, and the first successful replacement is logged once.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Makes Azimuth's per-BlockEntity cache-clear listener list safe to use from several threads.
 *
 * <p>The field is resolved by name because it is added to the block entity by a mixin.</p>
 */
public final class AzimuthListenerRace {

    /**
     * Looked up with getDeclaredField, so the field must be declared directly on the class passed
     * as owner, not inherited from a superclass.
     */
    static final String FIELD = "azimuth$cacheClearListeners";

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");

    /**
     * A single cache slot: alternating owner classes replace each other and send every switch
     * through the synchronized lookup again.
     */
    private static volatile Field field;
    private static volatile boolean loggedApplied;
    /**
     * Shared by the lookup and the replacement paths, so only the first failure of either kind is
     * ever logged.
     */
    private static volatile boolean warned;

    private AzimuthListenerRace() {
    }

    /**
     * Replaces the entity's listener list with a {@link CopyOnWriteArrayList} built from its current contents.
     *
     * @return {@code true} once the entity's list is safe to share across threads, whether or not a replacement was
     * needed; {@code false} when the field or its contents could not be reached and nothing was changed
     */
    public static boolean makeThreadSafe(Object blockEntity, Class<?> owner) {
        Field f = resolve(owner);
        if (f == null) {
            return false;
        }
        try {
            Object current = f.get(blockEntity);
            // Already replaced by an earlier call or another thread, so there is nothing left to
            // do.
            if (current instanceof CopyOnWriteArrayList<?>) {
                return true;
            }
            // A null value or a non-List value fails this pattern and returns false without
            // touching the entity.
            if (!(current instanceof List<?> listeners)) {
                return false;
            }
            // The new list starts with the same listeners in the same order; later writes go to
            // it, not to the old list.
            f.set(blockEntity, new CopyOnWriteArrayList<>(listeners));
            if (!loggedApplied) {
                loggedApplied = true;
                LOG.info("Azimuth cache listeners are thread-safe (first: {})", blockEntity.getClass().getName());
            }
            return true;
        } catch (IllegalAccessException | RuntimeException e) {
            warnOnce("Azimuth listener list could not be replaced", e);
            return false;
        }
    }

    private static Field resolve(Class<?> owner) {
        Field f = field;
        // Lock-free fast path; comparing the declaring class keeps a Field resolved for another
        // owner from being used on this one.
        if (f != null && f.getDeclaringClass() == owner) {
            return f;
        }
        synchronized (AzimuthListenerRace.class) {
            // Checked again under the lock because another thread may have resolved the same owner
            // while this one waited.
            if (field != null && field.getDeclaringClass() == owner) {
                return field;
            }
            try {
                Field found = owner.getDeclaredField(FIELD);
                // A same-named field that is not a List returns null without a warning and is not
                // cached.
                if (!List.class.isAssignableFrom(found.getType())) {
                    return null;
                }
                // Lets get and set in makeThreadSafe reach the field even when it is private.
                found.setAccessible(true);
                field = found;
                return found;
            } catch (NoSuchFieldException | RuntimeException e) {
                // Reflection may also be denied at runtime; nothing is changed then.
                warnOnce("Azimuth listener list not found on " + owner.getName() + "; nothing changed", e);
                return null;
            }
        }
    }

    private static void warnOnce(String message, Exception e) {
        if (!warned) {
            warned = true;
            LOG.warn("{}: {}", message, e.toString());
        }
    }
}
