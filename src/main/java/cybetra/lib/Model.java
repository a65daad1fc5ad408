package cybetra.lib;

import cybetra.wall.CybeTraModel;
import cybetra.wall.JCybeTra;
import cybetra.wall.TObject;
import cybetra.wall.TimePoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Implements standard Model for the Wall. The Model maintains all the data needed
 * by the Wall.
 */
public class Model implements CybeTraModel {
	
	private ArrayList categories;
	private ArrayList data;

	private TimePoint startPoint;
	private TimePoint endPoint;
	
	private JCybeTra wall;
	
	private long now = 0;
	
	
	/**
	 * When data changes, scans data and updates categories.
	 * 
	 * Called whenever data model changes
	 */
	private void reloadCategories() {
		// The map keys act as a set, so equal values become one category. The resulting order
		// follows HashMap iteration, so category indices may change after any add.
		HashMap newCategories = new HashMap();
		
		Iterator i = data.iterator();
		while (i.hasNext()) {
			TObject tObject = (TObject)i.next();
			String categoryVar = tObject.getCategory();
			String categoryVal = tObject.getProp(categoryVar);
			newCategories.put(categoryVal, null);
		}
		
		// The list is cleared in place. A list passed to setCategories or returned by
		// getCategories is overwritten here, and categories added with addCategory are dropped on
		// the next add.
		categories.clear();
		categories.addAll(newCategories.keySet());
	}
	
	
	/**
	 * Model class constructor. Prepares all necessary data structures.
	 */
	public Model() {
		categories = new ArrayList();
		data = new ArrayList();
	}
	
	/**
	 * Sets categories presented by the Wall.
	 * 
	 * @param categories Categories to set.
	 */
	public void setCategories(ArrayList categories) {
		// Keeps the caller's list itself, so later reloads change that list.
		this.categories = categories;
	}
	
	/**
	 * Adds a new category to the wall.
	 * 
	 * @param category Category to add.
	 */
	public void addCategory(String category) {
		this.categories.add(category);
	}
	
	/**
	 * Gets categories presented by the Wall. 
	 * 
	 * @return Categories
	 */
	public ArrayList getCategories() {
		return this.categories;
	}

	/**
	 * Adds new <code>cybetra.wall.TObject</code> to the Model.
	 */
	public void add(TObject tObject) {
		// Every add rescans all data, so adding n objects costs O(n²) category work in total.
		data.add(tObject);
		
		reloadCategories();
		fireDataModelChanged();
	}
	
	/**
	 * Gets starting point of the currently visualized time interval.
	 * 
	 * @return Start Point
	 */
	public TimePoint getStartPoint() {
		return this.startPoint;
	}

	/**
	 * Sets the starting point for the time interval currently visualized.
	 * 
	 * @param time Timepoint
	 */
	public void setStartPoint(TimePoint time) {
		this.startPoint = time;
		fireDataModelChanged();
	}

	/**
	 * Gets ending point of the currently visualized time interval.
	 * 
	 * @return End Point
	 */	
	public TimePoint getEndPoint() {
		return this.endPoint;
	}

	/**
	 * Sets the ending point for the time interval currently visualized.
	 * 
	 * @param time Timepoint
	 */
	public void setEndPoint(TimePoint time) {
		this.endPoint = time;
		fireDataModelChanged();
	}
	
    /**
     * Returns length of the visualization interval in milliseconds.
     * 
     * @return Length of the interval
     */
    public long getVisualizationInterval() {
    	// Both points must be set beforehand, otherwise this throws a NullPointerException.
    	long startTimeInMillis = startPoint.getTime();
    	long endTimeInMillis = endPoint.getTime();
    	return endTimeInMillis - startTimeInMillis;
    }
	
	/**
	 * Returns number of elements which the Wall can present.
	 * 
	 * @return Number of elements
	 */
	public int getNumberOfElements() {
		return data.size();
	}
	
	/**
	 * Returns i-th element.
	 * 
	 * @param i Element to retrieve
	 */
	public TObject getElement(int i) {
		return (TObject)data.get(i);
	}
	
	/**
	 * Returns category index for specified value of standard variable.
	 * 
	 * @param category Value of the standard variable determining category.
	 * @return Index of the category. Returns -1
	 * if the category is not presented by the model. 
	 */
	public int getCategoryIndex(String category) {
		// The index depends on the order produced by the last reload.
		return categories.indexOf(category);
	}

	/**
	 * Sets wall which this model serves for. To be used only by the Wall who just wants to pass itself to the model.
	 * 
	 * @param wall The wall
	 */
	public void setWall(JCybeTra wall) {
		this.wall = wall;
		// Firing here lets the wall refresh as soon as it attaches.
		fireDataModelChanged();
	}

    
    /**
     * This method is called whenever model changes the data. <p>
     *
     * Calls <code>JCybeTra.modelChanged</code> on the wall which this model is serving
     * for, causing wall to update itself.
     */
    public void fireDataModelChanged() {
   		if (this.wall != null) {
   			wall.modelChanged();
   		}
    }

	
	/**
	 * Gets the current time the wall is looking at.
	 * 
	 * @return Current time
	 */
	public long getNow() {
		return now;
	}
	
	/**
	 * Sets the current time the wall is looking at.
	 * 
	 * @param now Time
	 */
	public void setNow(long now) {
		// Unlike the other setters, this does not notify the wall. The new value shows up only at
		// the next change notification.
		this.now = now;
	}
}
