/*
 * Requests only with a channel and an open map: at once if none was sent (negative time), then
 * every 5.5 s.
 */
package uk.garsabex.tensa.aeronautics.ui.map;

public final class RequestSchedule {
	public static final long INTERVAL_MS = 5_500;

	private RequestSchedule() {
	}

	public static boolean shouldRequest(boolean hasChannel, boolean mapOpen, long lastSentMillis, long nowMillis) {
		return hasChannel && mapOpen && (lastSentMillis < 0 || nowMillis - lastSentMillis >= INTERVAL_MS);
	}
}
