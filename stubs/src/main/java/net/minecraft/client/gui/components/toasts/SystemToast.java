// Stand-in for Minecraft's net.minecraft.client.gui.components.toasts.SystemToast: a title and message
// shown under an id; a second addOrUpdate with the same id replaces the text.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public class SystemToast {
    private final SystemToastId id;
    private Component title;
    private Component message;

    public SystemToast(SystemToastId id, Component title, Component message) {
        this.id = id;
        this.title = title;
        this.message = message;
    }

    public static void addOrUpdate(ToastComponent toasts, SystemToastId id, Component title, Component message) {
        SystemToast toast = toasts.getToast(SystemToast.class, id);
        if (toast == null) {
            toasts.addToast(new SystemToast(id, title, message));
        } else {
            toast.reset(title, message);
        }
    }

    /**
     * Only swaps the texts here, while Minecraft's reset also restarts the toast's display time.
     */
    public void reset(Component title, Component message) {
        this.title = title;
        this.message = message;
    }

    public SystemToastId getToken() {
        return id;
    }

    public Component title() {
        return title;
    }

    public Component message() {
        return message;
    }

    public static class SystemToastId {
        final long displayTime;

        public SystemToastId(long displayTime) {
            this.displayTime = displayTime;
        }

        public SystemToastId() {
            this(5000L);
        }
    }
}
