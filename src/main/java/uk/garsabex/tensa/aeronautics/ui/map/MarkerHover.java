/*
 * Keeps a hover mark alive for HOLD_MS after the last mark call; Long.MIN_VALUE means never
 * marked, which active rejects.
 */
package uk.garsabex.tensa.aeronautics.ui.map;

public final class MarkerHover {
	public static final long HOLD_MS = 100;
	public static final MarkerHover MAP = new MarkerHover();

	private long markedAt = Long.MIN_VALUE;

	public synchronized void mark(long nowMillis) {
		markedAt = nowMillis;
	}

	public synchronized boolean active(long nowMillis) {
		return markedAt != Long.MIN_VALUE && nowMillis - markedAt < HOLD_MS;
	}
}
