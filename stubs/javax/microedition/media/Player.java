// Stand-in for the J2ME runtime as the Android build links it: a player that keeps its state,
// loop count and media time and makes no sound.
package javax.microedition.media;

public class Player {
	public static final int CLOSED = 0, UNREALIZED = 100, REALIZED = 200, PREFETCHED = 300, STARTED = 400;
	private int state = UNREALIZED;
	private int loopCount = 1;
	private long mediaTime;

	public int getState() {
		return state;
	}

	public void prefetch() {
		if (state == CLOSED) {
			throw new IllegalStateException("closed");
		}
		state = Math.max(state, PREFETCHED);
	}

	public void setLoopCount(int count) {
		loopCount = count;
	}

	public long setMediaTime(long now) {
		return mediaTime = now;
	}

	public void start() {
		prefetch();
		state = STARTED;
	}

	public void stop() {
		if (state == STARTED) {
			state = PREFETCHED;
		}
	}

	public void deallocate() {
		state = Math.min(state, REALIZED);
	}

	public void close() {
		state = CLOSED;
	}

	public Control getControl(String controlType) {
		return null;
	}
}
