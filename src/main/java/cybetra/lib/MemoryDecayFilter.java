package cybetra.lib;

import cybetra.wall.CybeTraFilter;
import cybetra.wall.CybeTraModel;
import cybetra.wall.TObject;

/**
 * Implements transparency in the Wall, depending on the time.
 */
public class MemoryDecayFilter implements CybeTraFilter {
	
	// Parameters: current time and object time in milliseconds, importance - weight
	// Returns: <b>transparency</b>
	private float getDecay(long now, long millis_dt, float importance) {
		float ret=1.0f;
		final double K = 1.25;
		if (millis_dt<now) {
			// The elapsed time is cut to whole minutes before the cast, and less than a minute
			// counts as one. Example: importance 1 and 1000 minutes give log10 = 3, 3^1.25 ≈ 3.95,
			// 184/(100·5.79) ≈ 0.32, doubled ≈ 0.64.
			double min = (double)Math.max((now-millis_dt)/(1000l*60l), 1l); 
			ret=new Double( 184.0*importance/(100.0*(Math.pow((Math.log(min)/Math.log(10.0)), K)+importance*1.84))).floatValue();
			ret*=2;
			// Past objects are capped below 1; only objects at or after now keep 1.0.
			if(ret>=1) ret=0.99f;

		}
		return ret;
	}

	public TObject applyFilter(TObject obj, CybeTraModel mod) {
		long now=((Model)mod).getNow();
		long millis_dt = obj.getCompletionTime().getTime();
		// Every object passed in must be a TransparentTObject and the model a Model, or the cast
		// throws.
		TransparentTObject tobj = (TransparentTObject)obj;
		tobj.setTransparency(getDecay(now, millis_dt,tobj.getImportance()));
		return obj;
	}
}
