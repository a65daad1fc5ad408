/*
 * Swing component, extending JDiagram, that draws a bar diagram from a BarDiagramModel. It owns a
 * selection model bound back to itself, which addSelectedBar drives. It also keeps tables of views
 * and popup menus keyed by Integer ids, limits for bar and font heights, frame widths, and the
 * colors for plain, active, selected and incomplete bars. Every color setter rebuilds the legend
 * from those colors and the optional names.
 */
package diagram;

import diagram.model.BarDiagramModel;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.ToolTipManager;

public class JBarDiagram extends JDiagram{

    protected BarDiagramModel model_= null;
    protected BarDiagramSelectionModel selectionModel_ = null;

    /**
     * Limits in pixels; only the max setters clamp, raising a max below its min up to the min.
     */
    protected int maxBarHeight_ = 25;
    protected int minBarHeight_ = 15;
    protected int maxFontHeight_ = 35;
    protected int minFontHeight_ = 12;
    protected int minStampFontHeight_ = 12;
    protected ToolTipManager toolTipManager= ToolTipManager.sharedInstance();
    protected int barHeight_;
    protected int fontHeight_;
    protected float scaleFactBarWidth_ = 1.0f;
    protected boolean composedPathInLine_ = false;
    protected boolean overlapping_ = false;
    
    protected Color defaultColor_= Color.gray.darker();
    protected Color activeColor_= Color.green.darker();
    protected Color selectedColor_= Color.orange;
    protected Color gradientColor_= Color.lightGray;
    protected Color selectedBorderColor_= Color.black;
    protected Color standardBorderColor_= Color.darkGray;

    
    /**
     * View tables keyed by id; the popup tables map an Integer bar or stamp id to its JPopupMenu.
     */
    protected Hashtable vBarViews;
    protected Hashtable vSectionViews;
    protected Hashtable vStampViews;
    protected Hashtable hBarPopups;
    protected Hashtable hStampPopups;
    
    protected int frameWidthSide_ = 15;
    protected int frameWidthUpDown_ = 15;
    protected DiagramLegend legend_;
    protected boolean legendVisible_;
    protected boolean legendExtern_;
    /**
     * Five legend labels in entry order; while null, the built-in English labels are used.
     */
    private Vector legendNames_ = null;
    protected String xAxisMin_ = null;
    protected String xAxisMax_ = null;
    protected int maxValueOfDiagram = 0;
    protected boolean showStamps_ = true;

    /**
     * Uses composed selection mode and leaves the x-axis bounds null.
     */
    public JBarDiagram(BarDiagramModel m) {
        model_ = m;
        selectionModel_ = new BarDiagramSelectionModel(BarDiagramSelectionModel.SELECT_COMPLET_COMPOSED_BAR,this);
        vBarViews = new Hashtable(1);
        vSectionViews = new Hashtable(1);
        vStampViews= new Hashtable(1);
        hBarPopups = new Hashtable(1);
        hStampPopups =new Hashtable (1);
        
        
        // The legend is built after the field initializers have set the colors and before any
        // label vector exists, so it starts with the default labels.
        addMouseListener(new DiagramMouseListener());
        legendVisible_=true;
        setLegend();

        xAxisMax_ = null;
        xAxisMin_ = null;

    }

    /**
     * Lets the caller pick the selection mode; the rest of the setup matches the first
     * constructor.
     */
    public JBarDiagram(BarDiagramModel m, int selectionMode)
	{
    	model_ = m;
    	selectionModel_ = new BarDiagramSelectionModel(selectionMode,this);
    	vBarViews = new Hashtable(1);
    	vSectionViews = new Hashtable(1);
    	vStampViews = new Hashtable(1);
    	hBarPopups = new Hashtable(1);
    	hStampPopups = new Hashtable(1);
    	
    	addMouseListener(new DiagramMouseListener());
    	legendVisible_ = true;
    	setLegend();
	}

    /**
     * Same as the first constructor, but also stores the x-axis bounds as the given strings.
     */
    public JBarDiagram(BarDiagramModel m, String xAxisMin, String xAxisMax) {
        model_ = m;
        selectionModel_ = new BarDiagramSelectionModel(BarDiagramSelectionModel.SELECT_COMPLET_COMPOSED_BAR,this);
        vBarViews = new Hashtable(1);
        vSectionViews = new Hashtable(1);
        vStampViews = new Hashtable(1);
        hBarPopups = new Hashtable(1);
        hStampPopups = new Hashtable(1);
        addMouseListener(new DiagramMouseListener());
        legendVisible_=true;
        setLegend();
        xAxisMin_ = xAxisMin;
        xAxisMax_ = xAxisMax;
    }
    public void showStamps(boolean st) {
        showStamps_=st;
    }
    
    /**
     * Each call replaces the legend with a new one of five entries. The first three are the plain,
     * active and selected colors. The last two are the plain and active colors as gradients toward
     * gradientColor_, labelled as incomplete.
     */
    public void setLegend(){
        if (legendNames_!=null){
            legend_ = new DiagramLegend();
        legend_.setMinRecHeight(10);
        legend_.setMinRecWidth(1);
        // Label indexes 0 to 4 map to default, active, selected, incomplete default and incomplete
        // active.
        legend_.addEntry(defaultColor_, (String) legendNames_.get(0));
        legend_.addEntry(activeColor_, (String)legendNames_.get(1));
        legend_.addEntry(selectedColor_, (String)legendNames_.get(2), true);
        legend_.addEntryGardiant(defaultColor_,(String) legendNames_.get(3), false, gradientColor_, true);
        legend_.addEntryGardiant(activeColor_,(String) legendNames_.get(4), false, gradientColor_, true);
            
        legend_.calcBounds();
        }
        else{
        legend_ = new DiagramLegend();
        legend_.setMinRecHeight(10);
        legend_.setMinRecWidth(1);
        legend_.addEntry(defaultColor_, "Default");
        legend_.addEntry(activeColor_, "Active");
        legend_.addEntry(selectedColor_, "Selected", true);
        legend_.addEntryGardiant(defaultColor_, "incomplete default", false, gradientColor_, true);
        legend_.addEntryGardiant(activeColor_, "incomplete activ", false, gradientColor_, true);
        legend_.calcBounds();
        }
        
    }
    
    public void setLegendNameVector(Vector lNames){
        // A vector of any other size is ignored, and the current labels stay.
        if (lNames.size()==5){
            this.legendNames_=lNames;
            setLegend();
        }
    }
    
   
    public void setMinStampFontHeight(int min){
        this.minStampFontHeight_=min;
    } 

    public int getMinStampFontHeight(){
        return this.minStampFontHeight_;
    } 

    
    /**
     * Only stores the flag; nothing is repainted here.
     */
    public void setLegendVisible(boolean l){
        legendVisible_=l;
    }    
    

   
    public void setComposedPathInLine(boolean inLine) {
    	composedPathInLine_ = inLine;
    }

    
    public void setOverlapping(boolean overlap) {
    	overlapping_ = overlap;
    }
    
    public void setSideFrameWidth(int frame) {
    	frameWidthSide_=frame;
    }
    
    public void setUpDownFrameWidth(int frame) {
    	frameWidthUpDown_=frame;
    }
  
    public void setDefaultColor(Color c) {
    	defaultColor_= c;
    	setLegend();
    }
    
    public Color getDefaultColr(){
    	return defaultColor_;
    }
        public void setActiveColor(Color c) {
        	activeColor_= c;
        	setLegend();
        }
        
        public Color getActiveColor() {
        	return activeColor_;
        }
        
        public void setSelectedColor(Color c) {
        	selectedColor_= c;
        	setLegend();
        }
        
        public Color getSelectedColor(Color c) {
        	return selectedColor_;
        }
        
        public void setGradiantColor(Color c) {
        	this.gradientColor_= c;
        	setLegend();
        }
        
        public Color getGradiantColor() {
        	return gradientColor_;
        }
        
        public void setSelectedBorderColor(Color c) {
        	this.selectedBorderColor_= c;
        	setLegend();
        }
        
        public Color getSelectedBorderColor() {
        	return this.selectedBorderColor_;
        }
        
        
        public void setStandardBorderColor(Color c) {
        	this.standardBorderColor_= c;
        	setLegend();
        }
        
        public Color getStandardBorderColor() {
        	return this.standardBorderColor_;
        }         
        
        /**
         * At most one popup per bar; a second popup for the same id throws instead of replacing,
         * so call removePopupFromBar first.
         */
        public void addPopupToBar(JPopupMenu pop, int BarId)
    		throws Exception {
            
            if (!hBarPopups.containsKey(new Integer(BarId)))
                hBarPopups.put(new Integer(BarId), pop);
    		else
    			throw new Exception("Bar has already a popup, "+BarId);

        }
        
        
        /**
         * Stamps follow the same one-popup rule, keyed by stamp id.
         */
        public void addPopupToStamp(JPopupMenu pop, int stampId)
        throws Exception {
    	if (!hStampPopups.containsKey(new Integer(stampId)))
				hStampPopups.put(new Integer(stampId), pop);
        else
            throw new Exception("Stamp has already a popup, "+stampId);

    }
        
        
        public void removePopupFromBar(int BarId) {
    	
    	
        // Removing an id that has no popup does nothing.
        if (hBarPopups.containsKey(new Integer(BarId)))
    	hBarPopups.remove(new Integer(BarId));

    }
    
       
    
    


    public BarDiagramModel getModel() {
        return model_;
    }

    /**
     * Only swaps the model; the selection keeps its old ids and nothing is repainted.
     */
    public void setModel(BarDiagramModel m) {
        model_ = m;
    }

    public void addSelectedBar(int bid) {
        selectionModel_.addSelectedBar(bid);
    }

    protected BarDiagramSelectionModel getSelectionModel() {
        return selectionModel_;
    }

    /**
     * Clamps to the current minimum, e.g. with min 15 a request for 10 stores 15; set the minimum
     * first, since setMinBarHeight does not check the maximum.
     */
    public void setMaxBarHeight(int pixel) {
        if (pixel<minBarHeight_)
            maxBarHeight_ = minBarHeight_;
        else
            maxBarHeight_ = pixel;
    }

    public int getMaxBarHeight(){
        return maxBarHeight_;
    }

    /**
     * Applies the same clamp against minFontHeight_: with min 12, a request for 8 stores 12.
     */
    public void setMaxFontHeight(int pixel) {
        if (pixel<minFontHeight_)
            maxFontHeight_ = minFontHeight_;
        else
            maxFontHeight_ = pixel;
    }

    public int getMaxfontHeight(){
        return maxFontHeight_;
    }

    public void setMinBarHeight(int pixel) {
        minBarHeight_ = pixel;
    }


    public int getMinBarHeight(){
        return minBarHeight_;
    }

    public void setMinFontHeight(int pixel) {
        minFontHeight_ = pixel;
    }


    public int getMinFontHeight(){
        return minFontHeight_;
    }

    public DiagramLegend getLegend(){
        return legend_;
    }
    
    /**
     * Either way the legend is hidden inside the diagram; true also sets legendExtern_, while
     * false leaves it unchanged.
     */
    public void legendDisplayedExtern(boolean extern){
        if(extern){
            legendExtern_ = true;
            legendVisible_ = false;
        }
        else{
            legendVisible_ = false;
        }
    }

}
