package cybetra.wall;

import java.util.ArrayList;

/**
 * The data shown by the Wall: its objects, their categories (rows), the visualized time
 * interval and the current time.
 */
public interface CybeTraModel {

	public void setCategories(ArrayList categories);

	public void addCategory(String category);

	public ArrayList getCategories();

	public void add(TObject tObject);

	public TimePoint getStartPoint();

	public void setStartPoint(TimePoint time);

	public TimePoint getEndPoint();

	public void setEndPoint(TimePoint time);

	public long getVisualizationInterval();

	public int getNumberOfElements();

	public TObject getElement(int i);

	public int getCategoryIndex(String category);

	public void setWall(JCybeTra wall);

	public void fireDataModelChanged();

	public long getNow();

	public void setNow(long now);
}
