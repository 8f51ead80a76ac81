// Stand-in for Minecraft's net.minecraft.client.gui.components.toasts.ToastComponent: the list of shown toasts.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

public class ToastComponent {
    /**
     * Toasts stay listed here for good, while Minecraft queues them and drops each once shown.
     */
    private final List<SystemToast> toasts = new ArrayList<>();

    public synchronized void addToast(SystemToast toast) {
        toasts.add(toast);
    }

    public synchronized <T extends SystemToast> T getToast(Class<? extends T> type, Object token) {
        for (SystemToast toast : toasts) {
            if (type.isInstance(toast) && toast.getToken().equals(token)) {
                return type.cast(toast);
            }
        }
        return null;
    }

    public synchronized List<SystemToast> toasts() {
        return List.copyOf(toasts);
    }

    public synchronized void clear() {
        toasts.clear();
    }
}
