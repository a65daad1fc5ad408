/*
 * Keeps the ids of the selected bars of one diagram and repaints that diagram when the selection
 * changes. Each selection replaces the previous one. In composed mode a selection covers the
 * chosen bar, every bar of its composed bar and its whole chain of predecessors.
 */
package diagram;

import diagram.model.Bar;
import diagram.model.BarDiagramModel;
import diagram.model.ComposedBar;

import java.util.Iterator;
import java.util.Vector;

public class BarDiagramSelectionModel {
    
    public static final int SELECT_COMPLET_COMPOSED_BAR = 1;
    public static final int SELECT_ONLY_BAR = 2;
    
    /**
     * The mode of this model; the one-argument constructor keeps SELECT_ONLY_BAR.
     */
    private int choice_= SELECT_ONLY_BAR;
    private Vector vSelectedBarIDs_;    
    private JBarDiagram diagram_;
    
    public BarDiagramSelectionModel(int selectionMode, JBarDiagram diagram) {
        choice_ =selectionMode;
        vSelectedBarIDs_ = new Vector(1);
        diagram_ = diagram;

    }
    public BarDiagramSelectionModel(JBarDiagram diagram) {
        vSelectedBarIDs_ = new Vector(1);
        diagram_ = diagram;
    }
    
    public  void addSelectedBar(int bId) {
    	
    	// Selection is single: the old ids are cleared before the new ones are added.
    	this.removeAllSelections();
    	
    	
        BarDiagramModel m = diagram_.getModel();
        if (choice_==SELECT_COMPLET_COMPOSED_BAR) {
        	vSelectedBarIDs_.add(new Integer(bId));
    		ComposedBar cb= m.getComposedBar(bId);
    		Vector bars = cb.getBars();
    		Bar bar= null;
    		Iterator it = bars.iterator();
    		while (it.hasNext()){
    			bar=(Bar)it.next();
    			vSelectedBarIDs_.add(new Integer(bar.getId()));
    		}
        	
        	// also select the whole chain of predecessors
        	Bar b = m.getBar(bId);
        	// Follows predecessor links until getBar returns null; if A is preceded by B and B by
        	// C, selecting A also adds B and C.
        	b=m.getBar(b.getPredecessor());
        	while (b!=null){
        		vSelectedBarIDs_.add(new Integer(b.getId()));
        		b=m.getBar(b.getPredecessor());
        	}
        	        	
        } else {
        	vSelectedBarIDs_.add(new Integer(bId));
        	}
        diagram_.repaint();
    }
    
    public boolean isBarSelected(int bid) {
    	return vSelectedBarIDs_.contains(new Integer(bid));
    }
    
    
    public  void removeAllSelections(){
    	vSelectedBarIDs_.removeAllElements();
    }
    
    public Vector getAllSelectedBarIds(){
    	// Returns the live vector itself, so changes made by the caller alter the selection.
    	return vSelectedBarIDs_;
    }
    public boolean existsSelection(){
        if (vSelectedBarIDs_.size()>0)
            return true;
        else 
            return false;
    }
    
}
