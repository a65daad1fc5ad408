package cybetra.wall;

/**
 * Changes how an object is shown, for example its transparency. The Wall applies its filters
 * to every object each time it paints.
 */
public interface CybeTraFilter {

	public TObject applyFilter(TObject obj, CybeTraModel model);
}
