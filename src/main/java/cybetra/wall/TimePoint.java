package cybetra.wall;

import java.util.Date;

/**
 * A point on the time axis of the Wall, in milliseconds since the epoch.
 */
public class TimePoint extends Date {

	public TimePoint(long time) {
		super(time);
	}
}
