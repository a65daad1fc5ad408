/*
 * Turns a game tree of turns into a horizontal bar diagram of phases, paths and stamps, and
 * handles the popup menus the diagram shows. createModelOfGameTree walks the tree from the root
 * with processPath and generateNewPaths. Milestone nodes named Begin and End open and close phase
 * bars along each path, and marked nodes become stamps. It then adds a progress path up to the
 * current node and wires tooltips and popups. The id counters, the section, stamp and bar tables
 * and the finished-path list are shared by all these steps, so updateModel resets them before each
 * rebuild. actionPerformed maps menu clicks back through these tables to tree nodes for rollback
 * and info dialogs.
 */
package dravitia.client.components;

import dravitia.client.components.phase.BarMapping;
import dravitia.client.components.phase.JTableModelBarInfo;
import dravitia.client.components.phase.JTableRendererBarInfo;
import dravitia.client.components.phase.OpenMS;
import dravitia.client.components.phase.SectionMapping;
import dravitia.client.components.phase.StampMapping;
import dravitia.shared.communication.content.TurnData;
import dravitia.shared.gametree.GameTree;

import debugmanager.DebugManager;

import diagram.BarView;
import diagram.DiagramLegend;
import diagram.JHorizontalBarDiagram;
import diagram.StampView;
import diagram.model.Bar;
import diagram.model.BarDiagramModel;
import diagram.model.ComposedBar;
import diagram.model.Section;
import diagram.model.Stamp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Receives every click from the popup menus it builds and tells the items apart by the component
 * name set on each one.
 */
public class DataModelAdapter implements ActionListener{

    /**
     * The tree is fetched again from the GUI before each rebuild and before rollbacks, so this
     * field can be replaced during a click.
     */
    private GameTree gameTree;
    private JHorizontalBarDiagram diagram;
    private BarDiagramModel model;
    /**
     * Both counters are static, so every instance of the adapter shares them. The rebuild resets
     * them to 0 and 1.
     */
    private static int barId = 0; //ID für die Bars
    private static int pathId = 1; //ID für die Terminpfade
    /**
     * Maps a section name to a SectionMapping, which holds the Section and the index at which the
     * name was first seen. sortedSection depends on these indices running from 0 to size minus 1.
     */
    private Hashtable hSection;
    /**
     * Maps a stamp id to a StampMapping that links the stamp back to its tree node. Stamp popups
     * use this to find the node to roll back to or describe.
     */
    private Hashtable hStamps;
    /**
     * Holds finished paths in the order storeData completes them. contains is used to avoid
     * storing the same ComposedBar twice.
     */
    private Vector vComposedBar;
    /**
     * When true, the bar info table gets an extra leading ID column, and the feedback column moves
     * from index 2 to 3.
     */
    private boolean debugFlag = true;

    private PhaseDiagramGUI phaseDiagramGUI = null;

    //wird für die Balken für Section benötigt
    private int sectionIndex = 0;
    /**
     * Holds the predecessor bar id of the active path when that path ended without bars of its
     * own. changeActivePath then starts its chain walk here.
     */
    private int preID = 0;
    //ID für die Stamps
    private int stampId = 0;
    /**
     * Maps each bar id to a BarMapping with its start and end milestone nodes, its phase name and
     * whether an End milestone closed it.
     */
    private Hashtable hMappingBarIDtoMS;
    private ResourceBundle resourceBundle;

    /**
     * The localized texts below stay empty until updateAndSetLanguageFeatures runs. Menus and
     * tooltips built before then would show blank labels.
     */
    private String pathDesc = "";
    private String pathNameProgress = "";
    private String actStampName = "";
    private String endMSName = "";
    private String startMSName = "";
    private String tooltipMsgNotComplet = "";
    private String subMenuRollbackName = "";
    private String menuItemNameBarInfo = "";
    private String menuItemShowLegend = "";
    private String tableCellFeedback = "";
    private String tableCellDate = "";
    private String tableCellCommand = "";
    private String menuItemOpenPhase = "";
    private String menuItemShowStamps = "";
    /**
     * Sets whether stamps are drawn. It also picks which of the two localized show or hide labels
     * the diagram popup shows.
     */
    private boolean stampFalg = true;
    /**
     * Holds the five legend labels in a fixed order: default, active, selected, incomplete default
     * and incomplete selected.
     */
    private Vector namesForDiagramLegend = null;

    /**
     * The tables are created empty here, but nothing is built until createModel or updateModel is
     * called.
     */
    public DataModelAdapter(GameTree gameTree, PhaseDiagramGUI phase, ResourceBundle resB) {
        this.gameTree = gameTree;
        this.model = null;
        this.hSection = new Hashtable(1);
        this.hStamps = new Hashtable(1);
        this.vComposedBar = new Vector(1);
        this.hMappingBarIDtoMS = new Hashtable(1);
        this.sectionIndex = 0;
        this.stampId = 0;
        this.phaseDiagramGUI = phase;
        this.resourceBundle = resB;
    }

    public void setGameTree(GameTree tree){
        this.gameTree = tree;
    }

    /**
     * Builds only when the root's turn id is not -1. Any exception is logged and swallowed, so a
     * failed build leaves the previous model and diagram in place.
     */
    public void createModel(){
        try {
            if(gameTree != null){
                if (((TurnData)gameTree.getRoot()).getTurnId() != -1) {
                    gameTree = phaseDiagramGUI.refreshGameTree();
                    createModelOfGameTree();
                }
            }
        }
        catch(Exception ex){
            DebugManager.out(getClass(), "Exception in createModel");
            ex.printStackTrace();
        }
    }

    /**
     * Only stores the bundle. The labels change on the next rebuild, because
     * updateAndSetLanguageFeatures runs inside createModelOfGameTree.
     */
    public void setNewRessourceBundle(ResourceBundle rb) {
        this.resourceBundle = rb;
    }

    /**
     * Every key must exist in the bundle, because getString throws for a missing key. That
     * exception reaches createModel's catch and stops the rebuild.
     */
    public void updateAndSetLanguageFeatures() {
        pathDesc = resourceBundle.getString("JHorizontalBarDiagramPathDesc");
        pathNameProgress = resourceBundle.getString("JHorizontalBarDiagramProgressName");
        actStampName = resourceBundle.getString("StampAct");
        endMSName = resourceBundle.getString("MSEndName");
        startMSName = resourceBundle.getString("MSStartName");
        tooltipMsgNotComplet = resourceBundle.getString("MSTooltipNotComplet");
        subMenuRollbackName = resourceBundle.getString("JSubMenuRollback");
        menuItemNameBarInfo = resourceBundle.getString("JMenuItemBarInfo");
        menuItemShowLegend = resourceBundle.getString("JMenuItemShowLegend");
        menuItemOpenPhase = resourceBundle.getString("JMenuItemOpenEnd");
        // The label shown depends on the current stamp state, so it is read again whenever the
        // language or the stamp toggle changes before a rebuild.
        if (stampFalg) {
            menuItemShowStamps = resourceBundle.getString("JMenuItemShowStampsD");
        }
        else {
            menuItemShowStamps = resourceBundle.getString("JMenuItemShowStampsE");
        }

        tableCellFeedback = resourceBundle.getString("JTableCellFeedback");
        tableCellDate = resourceBundle.getString("JTableCellDate");
        tableCellCommand = resourceBundle.getString("JTableCellCommand");

        this.namesForDiagramLegend = new Vector();
        this.namesForDiagramLegend.add(resourceBundle.getString("JLegendDefault"));
        this.namesForDiagramLegend.add(resourceBundle.getString("JLegendActive"));
        this.namesForDiagramLegend.add(resourceBundle.getString("JLegendSelected"));
        this.namesForDiagramLegend.add(resourceBundle.getString("JLegendIncompletDefault"));
        this.namesForDiagramLegend.add(resourceBundle.getString("JLegendIncomplegSelected"));

    }

    /**
     * Builds the model in a fixed order. First it walks all paths, then adds the paths and the
     * sections sorted by first appearance. Next it moves the active chain, adds the progress path
     * and creates the diagram. Last come tooltips, popups and stamp copies, which need both the
     * model and the diagram.
     */
    private void createModelOfGameTree() {
        gameTree = phaseDiagramGUI.refreshGameTree();
        TurnData start = (TurnData) gameTree.getRoot();
        TurnData act = start;
        // The counters must start from zero on each build, because bar and stamp ids are used as
        // keys into the mapping tables and the diagram.
        this.barId = 0;
        this.pathId = 1;
        this.sectionIndex = 0;
        this.stampId = 0;

        
        
        // Must run before processPath, because the first path's name and the progress path's name
        // come from the loaded labels.
        updateAndSetLanguageFeatures();
        
        // Starts with no open phases and a predecessor of -1. The root path is called the
        // localized path label followed by " 1", and branch paths get suffixes such as ".2".
        processPath(act, new Vector(1), new ComposedBar(pathDesc + " 1",false), -1);
        // An empty model is created when no path was stored or no section was found, so later
        // steps always have a model to work with.
        if (this.vComposedBar != null && this.hSection != null && this.vComposedBar.size() > 0 && this.hSection.size() > 0) {
            model = new BarDiagramModel();

            int i = 0;

            for(i = 0; i < this.vComposedBar.size();i++) {
                ComposedBar cb = (ComposedBar) this.vComposedBar.get(i);
                model.addComposedBar(cb);
            }

            Vector sortedSection = new Vector(this.hSection.size());
            // Sections are added in the order their names were first met, not in the hash table's
            // order.
            sortedSection(sortedSection);
            for(i = 0; i < sortedSection.size();i++) {
                Section s = (Section) sortedSection.get(i);
                model.addSection(s);
            }
        }
        else {
            model = new BarDiagramModel();
        }
        
        // Runs before createProgressBar, so it only sees the paths built from the tree and never
        // the progress path.
        changeActivePath();

        createProgressBar((TurnData)gameTree.getRoot(), 0);

        diagram = new JHorizontalBarDiagram(model);
        String maxDate = findMaxDateOfModel(model);
        // The time axis starts at the root's date, because act still points to the root, and ends
        // at the date found by findMaxDateOfModel.
        diagram = new JHorizontalBarDiagram(model, act.getDate(), maxDate);
        diagram.setPopup(createDiagramPopup());
        diagram.showStamps(stampFalg);

        diagram.setLegendVisible(false);

        try {
         boolean copyStamp = false;
         Vector cBar = model.getComposedBars();
         for (int i = 0; i < cBar.size(); i++) {
             ComposedBar cb = (ComposedBar) cBar.get(i);
             Vector bar = ((ComposedBar) cBar.get(i)).getBars();
             for (int j = 0; j < bar.size(); j++) {
                 Bar b = (Bar) bar.get(j);
                 // Every bar id in the model, including the progress bar, has an entry in
                 // hMappingBarIDtoMS, so the tooltip and popup always have milestone nodes to
                 // show.
                 BarMapping mObj = (BarMapping) hMappingBarIDtoMS.get(b.getId());
                 String tooltip = createTooltipForBars(mObj);
                 b.setTooltipText(tooltip);
                 
                 // The progress path is recognized only by its localized name. Its bars get a
                 // popup without the rollback submenu, and it receives copies of the active path's
                 // stamps.
                 if (!cb.getName().equals(pathNameProgress)){
                     JPopupMenu pop = createBarPopup(mObj, false);
                     diagram.addPopupToBar(pop, b.getId());
                 }
                 else {
                    JPopupMenu pop = createBarPopup(mObj, true);
                    diagram.addPopupToBar(pop, b.getId());
                    copyStampForProgress(cb);
                    ComposedBar actHelp = model.getActivComposedBar(); 
                    if (actHelp != null) {
                        if (actHelp.getStamps().size() > 0)
                            copyStamp = true;
                    }
                 }
                 
             }
             // Until the progress path has received stamps from the active path, each composed bar
             // processed gets its own stamp for the current node. After that, the flag stays set
             // for the rest of the loop.
             if (!copyStamp)
                 createActNodeAsStamp(gameTree.getActualNode(), cb);
         }

         cBar = model.getComposedBars();
         for (int a = 0; a < cBar.size(); a++) {
             ComposedBar cb = (ComposedBar) cBar.get(a);
             Vector stamps = cb.getStamps();
             for (int b = 0; b < stamps.size(); b++) {
                 Stamp s = (Stamp) stamps.get(b);

                 // The current-node stamp is recognized by its localized name and gets a popup
                 // without a rollback item.
                 if (!s.getName().equals(actStampName)) {
                     JPopupMenu pop = createStampPopup(s, false);
                     diagram.addPopupToStamp(pop, s.getId());
                 }
                 else {
                     JPopupMenu pop = createStampPopup(s, true);
                     diagram.addPopupToStamp(pop, s.getId());
                 }

             }
         }
       } catch (Exception ex) {
           ex.printStackTrace();
       }

    }
    
    /**
     * The stamp toggle item is named after its own localized label, and actionPerformed matches
     * clicks against that label.
     */
    private JPopupMenu createDiagramPopup() {
        JPopupMenu p = new JPopupMenu("Diagram");

        JMenuItem item = new JMenuItem(this.menuItemShowLegend);
        item.setName("Legend");
        item.addActionListener(this);
        p.add(item);

        JMenuItem stampsItem = new JMenuItem(this.menuItemShowStamps);
        stampsItem.setName(this.menuItemShowStamps);
        stampsItem.addActionListener(this);
        p.add(stampsItem);

        return p;
    }
    
    /**
     * Picks the date for the right end of the time axis. It takes either the end milestone of the
     * bar reaching farthest or the node of the stamp placed farthest, whichever lies later. For
     * example, a bar starting at day 10 with length 5 reaches 15; a stamp at day 20 beats it, so
     * the stamp's node date is returned.
     */
    private String findMaxDateOfModel (BarDiagramModel m) {
        Vector sections = m.getSections();

        String maxDateBar = null;
        // A bar counts only when its end lies past day 1. If none does, maxDateBar stays null and
        // is returned unless a stamp lies farther.
        int maxPathWidth = 1;
        for (int i = 0; i < sections.size(); i++) {
             Vector bars = ((Section) sections.get(i)).getBars();
             for (int j = 0; j < bars.size();j++) {
                 Bar b = (Bar) bars.get(j);
                 int width = b.getStartvalue() + b.getValue();
                 if (width > maxPathWidth) {
                     maxPathWidth = width;
                     BarMapping obj = (BarMapping) this.hMappingBarIDtoMS.get(b.getId());
                     TurnData turn = obj.getMsEnd();
                     maxDateBar = turn.getDate();
                 }
             }
        }

        int max = 0, val = 0;
        String maxDateStamp = null;
        Vector cb = m.getComposedBars();
        Vector vStamps = null;
        for (int i = 0; i < cb.size(); i++) {
            ComposedBar b = (ComposedBar) cb.get(i);
            vStamps = b.getStamps();
            for (int j = 0; j < vStamps.size(); j++) {
                Stamp s = (Stamp) vStamps.get(j);
                val = s.getValue();
                if (max < val) {
                    max = val;
                    StampMapping sm = (StampMapping) this.hStamps.get(s.getId());
                    TurnData node = sm.getNode();
                    maxDateStamp = node.getDate();
                }

                // The first stamp of the first path always sets the starting values, even when its
                // value is 0. A stamp-only model therefore still gets a date.
                if (i == 0 && j == 0) {
                    StampMapping sm = (StampMapping) this.hStamps.get(s.getId());
                    TurnData node = sm.getNode();
                    maxDateStamp = node.getDate();
                    max = val;
                }
            }
        }

        // When a stamp and a bar end on the same day, the bar's end date wins.
        if (max > maxPathWidth)
            return maxDateStamp;
        else
            return maxDateBar;

    }

    /**
     * Copies each stamp of the active path into the progress path under a new stamp id. The copy
     * points to the same tree node, so popups on the copy roll back to the same turn. If the model
     * has no active path, the call throws, and the surrounding catch ends the popup setup.
     */
    private void copyStampForProgress(ComposedBar progress) {
        ComposedBar act = model.getActivComposedBar();
        Vector actStamp = act.getStamps();

        for(int i = 0; i < actStamp.size(); i++) {
            Stamp s = (Stamp) actStamp.get(i);
            Stamp newS = new Stamp(s.getValue(), s.getName(), this.stampId);
            newS.setColor(s.getColor());

            StampMapping sm = (StampMapping) this.hStamps.get(s.getId());
            StampMapping newSM = new StampMapping(sm.getNode(), newS);
            this.hStamps.put(this.stampId, newSM);
            this.stampId++;
            progress.addStamp(newS);
        }


    }

    /**
     * Beim laden eines Spielbaumes stellt diese Methode die Aktuelle Aktion als Stempel dar.
     */
    private void createActNodeAsStamp(TurnData act, ComposedBar cb) {
       TurnData startGame = (TurnData) gameTree.getRoot();
        // The timeline position is the whole number of days from the root's date to the current
        // node's date. Dashes are swapped for slashes because the day counter used here parses
        // only the slash form.
        int pos = this.helpCalcDateDiffAllDiffDate(startGame.getDate().replace('-', '/'), act.getDate().replace('-', '/'));
        Stamp s = new Stamp(pos, actStampName, this.stampId);
        StampMapping sm = new StampMapping(act, s);
        this.hStamps.put(this.stampId, sm);
        this.stampId++;
        // Colored with the diagram's active color, which is why this runs only after the diagram
        // exists.
        s.setColor(diagram.getActiveColor());
        cb.addStamp(s);
    }

    /**
     * Fills sortedSec in index order. If indices were not 0 to size minus 1 without gaps, the
     * array write would throw or leave null entries.
     */
    private void sortedSection(Vector sortedSec) {
         Enumeration e = hSection.elements();
         Section[] s = new Section[hSection.size()];
         while(e.hasMoreElements()) {
             SectionMapping sm = (SectionMapping) e.nextElement();
             s[sm.getIndex()] = sm.getSection();
         }
         for(int i = 0; i < s.length; i++) {
             sortedSec.add(s[i]);
         }
    }

    /**
     * Moves every bar on the active path's predecessor chain into the active composed bar. Bars
     * that several paths share then show as part of the path that reaches the current node. The
     * walk starts at the active path's last bar, or at preID when that path has no bars, and
     * follows getPredecessor until getBar returns null.
     */
    private void changeActivePath() {
        BarDiagramModel m = this.model;
        ComposedBar act = m.getActivComposedBar();
        if (act != null){
            Vector actBar = act.getBars();
            int bId = 0;

            if (actBar.size() > 0){
                Bar lastBar = (Bar) actBar.get(actBar.size() -1);
                bId = lastBar.getId();
            }
            else {
                bId = this.preID;
            }

            Bar b = m.getBar(bId);
            while(b != null){
                // Each bar is removed from whichever composed bar currently holds it before being
                // added to the active one, so it is never listed in two paths.
                m.removeBarFromComposedBars(b, m.getComposedBar(b.getId()).getName());
                m.addBarToComposedBars(act.getName(), b);
                b = m.getBar(b.getPredecessor());
            }

        }

    }
    
    /**
     * Builds an HTML tooltip with the start milestone's name table, date and command. The second
     * line shows the end milestone, or the not-complete text when no End node closed the phase.
     * Its build time in nanoseconds goes to the debug log.
     */
    private String createTooltipForBars( BarMapping mobj) {
        long startTime = System.nanoTime();
        StringBuilder tooltip = new StringBuilder(1000);

        TurnData start = mobj.getMsStart();
        TurnData end = mobj.getMsEnd();

        tooltip.append("<html> <font color=\"black\"> <b>")
                .append(this. startMSName).append(": ").append(start.getName())
                .append(' ').append(start.getDate()).append(' ')
                .append(start.getCommand()).append("<p>");

            if (mobj.getComplet()) {
                tooltip.append(endMSName).append(": ").append(end.getName()).append(' ')
                        .append(end.getDate()).append(' ') .append(end.getCommand());
            }else {
                tooltip.append(endMSName).append(": ").append(this.tooltipMsgNotComplet);
            }

            tooltip.append("</b></font></html>");
            long endTime = System.nanoTime();
            DebugManager.out(getClass(), getClass().getName()
                + ";createTooltipForBars;tooltip;\"" + tooltip.toString() + "\";" + (endTime - startTime));
        return tooltip.toString();
    }
    
    /**
     * Every stamp gets a Stamp Info item. Only stamps other than the current-node stamp also get a
     * Rollback item, which is disabled when the GUI does not allow rollback.
     */
    private JPopupMenu createStampPopup(Stamp mapping, boolean forActiveStamp) {
          JPopupMenu pop = new JPopupMenu("popup");
          if (!forActiveStamp) {

              JMenuItem mItem = new JMenuItem("Rollback");
              mItem.setName("RollbackStamp");
              if (!this.phaseDiagramGUI.getRollbackAllowed()){
                  mItem.setEnabled(false);
              }
              mItem.addActionListener(this);
              pop.add(mItem);
          }

          JMenuItem mItem = new JMenuItem("Stamp Info");
          mItem.addActionListener(this);
          mItem.setName("InfoStamp");


          pop.add(mItem);
        return pop;



    }
    
    
    /**
     * Bars on tree paths get a rollback submenu with a Start and an End entry. The End entry is
     * disabled and relabeled as an open phase when the bar's phase was never closed. The progress
     * bar skips the submenu. Any exception is swallowed and the partly built menu is returned.
     */
    private JPopupMenu createBarPopup(BarMapping obj, boolean forProgress) {
       JPopupMenu pop = new JPopupMenu("popup");
       try {

           if (!forProgress) {
               JMenu rollbackMenu = new JMenu(this.subMenuRollbackName);
               JMenuItem startItem = new JMenuItem(this.startMSName + " " + obj.getName());
               startItem.setName("Start");
               JMenuItem endItem = null;

               if (!obj.getComplet()) {
                  endItem = new JMenuItem(this.menuItemOpenPhase);
                  endItem.setEnabled(false);
               }
               else {
                  endItem = new JMenuItem(this.endMSName + " " + obj.getName());
               }
               endItem.setName("End");
               startItem.addActionListener(this);
               endItem.addActionListener(this);
               if (!this.phaseDiagramGUI.getRollbackAllowed()){
                  rollbackMenu.setEnabled(false);
               }
               rollbackMenu.add(startItem);
               rollbackMenu.add(endItem);
               pop.add(rollbackMenu);
        }

           JMenuItem barInfoItem = new JMenuItem(this.menuItemNameBarInfo);
           barInfoItem.setName("Bar Info");
           barInfoItem.addActionListener(this);

           JMenuItem legendItem = new JMenuItem(this.menuItemShowLegend);
           legendItem.setName("Legend");
           legendItem.addActionListener(this);

           pop.add(barInfoItem);
           pop.addSeparator();
           pop.add(legendItem);
       }
       catch (Exception e) {
       }


       return pop;
    }

    /**
     * Dispatches on the name given to each menu item. For bar and stamp items, the clicked view is
     * found through the popup's invoker, and the matching id leads back to the tree node through
     * the mapping tables.
     */
    public void actionPerformed(ActionEvent e) {
        JMenuItem item = (JMenuItem) e.getSource();
        BarMapping obj = null;

        if (item.getName().equals("End") || item.getName().equals("Start")) {
            // The current node is marked as a rollback milestone before the rollback, so the next
            // rebuild shows it as a stamp.
            this.setRollbackInGameTree();

            // Climbs the menu tree: the item sits in the submenu's popup, that popup's invoker is
            // the rollback JMenu, and the JMenu's parent popup was opened on the BarView.
            JPopupMenu subMenuPopup = (JPopupMenu) item.getParent();
            JMenu rollbackMenu = (JMenu) subMenuPopup.getInvoker();

            JPopupMenu barPopup = (JPopupMenu) rollbackMenu.getParent();
            BarView b = (BarView) barPopup.getInvoker();
            if (item.getName().equals("End")) {
                int barID = b.getBarId();
                obj = (BarMapping) this.hMappingBarIDtoMS.get(barID);

                this.phaseDiagramGUI.rollbackOnNode(obj.getMsEnd());
                gameTree = this.phaseDiagramGUI.refreshGameTree();
            }
            else if (item.getName().equals("Start")) {
                int barID = b.getBarId();
                obj = (BarMapping) this.hMappingBarIDtoMS.get(barID);
                gameTree = this.phaseDiagramGUI.refreshGameTree();
                // A Start rollback does not go to the start milestone itself. It goes to the
                // nearest earlier node whose rollback marker names this phase, and that can be
                // null when no such node exists.
                TurnData rollbackNode = this.searchRollbackBeginnMS(obj.getMsStart(), obj.getMsStart(), obj.getName());
                this.phaseDiagramGUI.rollbackOnNode(rollbackNode);
                gameTree = this.phaseDiagramGUI.refreshGameTree();
            }
        }
        else if (item.getName().equals("Legend")) {
            this.showLegendDialog();
        }
        else if (item.getName().equals("Bar Info")) {
            BarView b = (BarView) ((JPopupMenu) item.getParent()).getInvoker();
            int barID = b.getBarId();
            this.showBarInfoPopup(barID);
        }
        else if (item.getName().equals("RollbackStamp")) {
            StampView s = (StampView) ((JPopupMenu) item.getParent()).getInvoker();
            StampMapping sm = (StampMapping) this.hStamps.get(s.getId());
            this.phaseDiagramGUI.rollbackOnNode(sm.getNode());
        }
        else if (item.getName().equals("InfoStamp")) {
            StampView s = (StampView) ((JPopupMenu) item.getParent()).getInvoker();
            StampMapping sm = (StampMapping) this.hStamps.get(s.getId());
            this.showStampInfoDialog(sm);
        }
        else if (item.getName().equals(this.menuItemShowStamps)) {
            if (stampFalg) {
                stampFalg = false;
            }
            else {
                stampFalg = true;
            }

            diagram.showStamps(stampFalg);
            this.phaseDiagramGUI.updatePhaseView();
        }
    }

    /**
     * Marks the current node as a milestone and adds a "ROLLBACK" key to its name table, creating
     * the table first when it is null. processPath later treats a ROLLBACK key without BEGIN as a
     * stamp.
     */
    public void setRollbackInGameTree() {
         TurnData act = this.gameTree.getActualNode();
         act.setMilestone(true);
         Hashtable names = act.getName();
         if (names == null) {
             names = new Hashtable();
             act.setName(names);
         }
         names.put("ROLLBACK", new Hashtable());
    }

    /**
     * Walks back over predecessors, starting from the node before start. It returns the first node
     * whose name keys include one starting with "ROLLBACK" and containing the phase name. It
     * returns null upon reaching the root or when start is null.
     */
    private TurnData searchRollbackBeginnMS(TurnData start, TurnData begin, String phaseName) {
        if(start != null) {
            if (start.getTurnId() == ((TurnData)this.gameTree.getRoot()).getTurnId())
                return null;
            int pre = start.getPredecessor();
            TurnData act = ((TurnData)this.gameTree.getRoot()).find_Node(pre);
            // Nodes without a name table are skipped and the walk moves on to their predecessor.
            if (act.getName() != null) {
                Hashtable v = act.getName();
                boolean found = false;
                Enumeration keys = v.keys();
                while(keys.hasMoreElements()) {
                    String name = (String) keys.nextElement();
                    if (name.startsWith("ROLLBACK")) {
                        if (name.contains(phaseName))
                            found = true;
                    }
                }

                if (found) {
                    return act;
                }
                else {
                    return searchRollbackBeginnMS(act, begin, phaseName);
                }
            }
            return searchRollbackBeginnMS(act, begin, phaseName);
        }
        return null;
    }
    
    /**
     * Shows a modal, read-only text of the stamp node's date, command and feedback. Execution
     * blocks here until the dialog is closed.
     */
    private void showStampInfoDialog(StampMapping sm) {
        JDialog dialog = new JDialog();
        TurnData node = sm.getNode();
        long startTime = System.nanoTime();
        StringBuilder text = new StringBuilder(150);
        text.append(this.tableCellDate).append(": ").append(node.getDate())
          .append('\n').append(this.tableCellCommand).append(": ")
          .append(node.getCommand()).append('\n').append(this.tableCellFeedback)
          .append(": ").append(node.getFeedback()).append('\n');

        JTextArea textarea = new JTextArea(text.toString());
        textarea.setEditable(false);

        dialog.getContentPane().add(new JScrollPane(textarea));
        dialog.setModal(true);
        dialog.pack();
        dialog.setVisible(true);
        long endTime = System.nanoTime();
        DebugManager.out(getClass(), getClass().getName()
                + ";showStampInfoDialog;text;\"" + text.toString() + "\";" + (endTime - startTime));
    }

    /**
     * The legend labels are pushed to the diagram on each call, so they match the last loaded
     * language.
     */
    private void showLegendDialog() {
        diagram.setLegendNameVector(this.namesForDiagramLegend);
        JDialog dialog = new JDialog();
        dialog.setTitle(this.menuItemShowLegend);
        dialog.setSize(240, 230);

        DiagramLegend dl = this.diagram.getLegend();
        dl.setMinRecHeight(17);
        dl.setMinRecWidth(17);
        dl.calcBounds();
        dialog.getContentPane().add(new JScrollPane(dl));
        dialog.setModal(true);
        dialog.setVisible(true);
    }

    /**
     * Lists every turn from the bar's start milestone to its end milestone in a read-only table.
     * For a chain S to A to E, findPathForBar adds S and A, and E is added afterwards, giving rows
     * S, A, E in time order.
     */
    private void showBarInfoPopup(int barID) {
        BarMapping o = (BarMapping) this.hMappingBarIDtoMS.get(barID);

        Vector v = new Vector();
        int colRend = 0;
        // The tree is fetched again so that find_Node searches the current tree.
        this.gameTree = this.phaseDiagramGUI.refreshGameTree();
        this.findPathForBar(o.getMsEnd(), o.getMsStart(), v);
        v.add(o.getMsEnd());
        
        int dim = v.size();

        String rowData[][] = null;
        String headerData[] = null;
        if (debugFlag) {
            rowData = new String[dim][4];
            headerData = new String[4];
            headerData[0] = "ID";
            headerData[1] = this.tableCellDate;
            headerData[2] = this.tableCellCommand;
            headerData[3] = this.tableCellFeedback;
            // Marks the feedback column, whose index shifts with the optional ID column, for the
            // custom cell renderer.
            colRend = 3;
            
        }
        else {
            rowData = new String[dim][3];
            headerData = new String[3];
            headerData[0] = this.tableCellDate;
            headerData[1] = this.tableCellCommand;
            headerData[2] = this.tableCellFeedback;
            colRend = 2;
        }
        
        for (int i=0; i < v.size(); i++) {
            TurnData turn = (TurnData) v.get(i);
            if (debugFlag) {
               rowData[i][0] = "" + turn.getTurnId();
               rowData[i][1] = turn.getDate();
               rowData[i][2] = turn.getCommand();
               rowData[i][3] = turn.getFeedback();
            }
            else {
                rowData[i][0] = turn.getDate();
                rowData[i][1] = turn.getCommand();
                rowData[i][2] = turn.getFeedback();
            }
            
        }

        JDialog d = new JDialog();
        JTable tab = new JTable(new JTableModelBarInfo(headerData,rowData, this.tableCellFeedback));
        tab.getColumnModel().getColumn(colRend).setCellRenderer(new JTableRendererBarInfo());
        tab.setEnabled(false);
        tab.setFocusable(false);
        d.getContentPane().add(new JScrollPane(tab));
        d.setTitle(this.menuItemNameBarInfo);
        d.pack();
        d.setModal(true);
        d.setVisible(true);
    }

    /**
     * Recurses from start back over predecessors until it reaches the node whose id equals end's
     * id. It adds each predecessor after the recursive call returns, so nodes come out oldest
     * first and start itself is left out. Here start is the later node and end the earlier one.
     */
    public void findPathForBar(TurnData start, TurnData end, Vector nodes) {
        if (start != null) {
           if (start.getTurnId() == end.getTurnId()) {
                return;
            }
            int pre = start.getPredecessor();
            TurnData act = ((TurnData)this.gameTree.getRoot()).find_Node(pre);
            findPathForBar(act, end, nodes);
            nodes.add(act);
        }
    }

    /**
     * Searches the tree depth first for the current node. It adds up the day difference along each
     * edge, so on reaching that node startVal holds the days from the root. There it adds a
     * separate progress path with one bar and its own section, mapped from the root to the current
     * node.
     */
    private void createProgressBar(TurnData root, int startVal) {
        if (root != null) {
            TurnData act = this.gameTree.getActualNode();
            // Branches that do not contain the current node are searched to their leaves and add
            // nothing.
            if(root.getTurnId() != act.getTurnId()) {
                Vector vSucc = gameTree.getChildren(root);
                for (int i = 0; i < vSucc.size(); i++) {
                    TurnData suc = (TurnData) vSucc.get(i);
                    createProgressBar(suc, startVal + this.helpCalcDiffDateFormats(root.getDate(), suc.getDate()));
                }
            }
            else {
                ComposedBar cb = new ComposedBar(this.pathNameProgress,false);
            
                // Uses the current value of the bar counter as its id, after all tree bars have
                // taken lower ids.
                Bar b = new Bar(this.barId, startVal ,false);
                cb.addBar(b);
                cb.setActive(true);
                Section s = new Section(this.pathNameProgress);
                s.addBar(b);

                model.addSection(s);
                model.addComposedBar(cb);
                TurnData gameStart = (TurnData)gameTree.getRoot();
                BarMapping mObj = new BarMapping(gameStart, act, this.barId);
                this.hMappingBarIDtoMS.put(this.barId, mObj);

            }
        }
    }

    /**
     * Splits a path at a node with several children. The first child continues in cb. Each later
     * child gets a new composed bar named after cb plus the next pathId, with copies of the stamps
     * cb had at the split. Open phases carry on into every branch.
     */
    private void generateNewPaths(TurnData root, TurnData actEnd, Vector vOpenMSData, ComposedBar cb, int preID) {
        int modifiablePreID = preID;
        Vector suc = gameTree.getChildren(actEnd);
        int childCount = gameTree.getChildren(actEnd).size();
        int j = 0;
        ComposedBar cbHelp = null;
        for (j = 0; j < childCount; j++) {
            String pname = cb.getName() + "." + this.pathId;
            this.pathId++;
            // Later branches need new bar ids for the phases still open, because the first branch
            // has already used the old ids for its own bars.
            if(j != 0) {

                for(int x = 0; x < vOpenMSData.size(); x++) {
                    OpenMS ms = (OpenMS) vOpenMSData.get(x);

                    BarMapping oldMapObj = (BarMapping) this.hMappingBarIDtoMS.get(ms.getBarID());
                    BarMapping newMapObj = new BarMapping(oldMapObj.getMsStart(), oldMapObj.getMsEnd(), this.barId);
                    newMapObj.setComplet(false);
                    newMapObj.setName(oldMapObj.getName());
                    this.hMappingBarIDtoMS.remove(oldMapObj);
                    this.hMappingBarIDtoMS.put(this.barId, newMapObj);

                    int oldBarID = ms.getBarID();
                    // The OpenMS objects are shared by every branch's copy, since Vector.clone is
                    // shallow. Re-numbering here happens only after the previous branch has been
                    // fully walked.
                    ms.setBarID(this.barId);

                    // Open phases whose predecessor was the re-numbered bar are pointed at its new
                    // id, so each branch keeps its own chain of predecessors.
                    if ((x+1) < vOpenMSData.size()) {
                        for (int y = 0; y < vOpenMSData.size(); y++) {
                            OpenMS msHelp = (OpenMS) vOpenMSData.get(y);
                            if (msHelp.getPreID() == oldBarID) {
                                msHelp.setPreID(ms.getBarID());
                            }
                        }
                    }

                    // The next bar opened on this branch takes the last re-numbered bar as its
                    // predecessor.
                    modifiablePreID = this.barId;
                    this.barId++;
                }

                // With pathId starting at 1, a root path with three children keeps its own name
                // for the first child, uses up id 1, and names the others by the root path's name
                // plus ".2" and ".3".
                ComposedBar copyCB = new ComposedBar(pname,false);
                
                Vector vStamps = cbHelp.getStamps();
                for(int a = 0; a < vStamps.size(); a++) {
                    Stamp s = (Stamp) vStamps.get(a);
                    Stamp newS = new Stamp(s.getValue(), s.getName(), this.stampId);
                    newS.setColor(s.getColor());
                    StampMapping sm = (StampMapping) this.hStamps.get(s.getId());
                    StampMapping newSM = new StampMapping(sm.getNode(), newS);
                    this.hStamps.put(this.stampId, newSM);
                    this.stampId++;
                    copyCB.addStamp(newS);
                }
                
                processPath((TurnData)suc.get(j), (Vector) vOpenMSData.clone(), copyCB, modifiablePreID);
            }
            else{
                // Snapshots cb before the first branch adds stamps to it, so later branches copy
                // only the stamps from before the split.
                cbHelp = cb.myClone();
                processPath((TurnData)suc.get(j), (Vector) vOpenMSData.clone(), cb, modifiablePreID);
            }
        }
    }

    /**
     * Drops the first whitespace-separated word of a node name and joins the remaining words with
     * no separator. For example, "Begin Phase A" and "End Phase A" both become "PhaseA", which is
     * how Begin and End nodes are paired. A null name yields an empty string.
     */
    private String getSectionNameFromTurnData(String turnDataName) {
        long startTime = System.nanoTime();
        StringBuilder name = new StringBuilder(50);
        if (turnDataName != null){
            String words[] = turnDataName.split("\\s");
            for (int i = 1; i < words.length; i++){
                if(i == words.length){
                    name.append(words[i]).append(' ');
                }
                else{
                    name.append(words[i]);
                }
            }
        }
        long endTime = System.nanoTime();
        DebugManager.out(getClass(), getClass().getName()
                + ";getSectionNameFromTurnData;name;\"" + name.toString() + "\";" + (endTime - startTime));

        return name.toString();
    }
    
    /**
     * Follows one path from root until it branches or ends. For each name key of a node, it opens
     * phases at Begin milestones, closes matching phases at End milestones and records stamp
     * nodes. It then hands off to generateNewPaths at a node with two or more children. At a leaf
     * it hands off to storeData.
     */
    private void processPath(TurnData root, Vector vOpenMSData, ComposedBar cb, int preID) {
        String rootName = null;
        int modifiablePreID = preID;
        if(root != null) {
            if(root.getName() != null) {
               Hashtable names = root.getName();
               Enumeration keys = names.keys();
               while(keys.hasMoreElements()){
                   rootName = (String) keys.nextElement();
                   if (rootName != null){
                       if ((root.isMilestone()) && (rootName.indexOf("Begin") != -1) && (rootName.indexOf("ROLLBACK") == -1)) {

                           String name = getSectionNameFromTurnData(rootName);

                           // The open phase remembers the bar id it will use and the previous bar
                           // on this path as its predecessor. The mapping starts with no end node
                           // and as incomplete.
                           OpenMS ms = new OpenMS(this.barId, modifiablePreID);
                           BarMapping obj = new BarMapping(root, null, this.barId);
                           obj.setName(name);
                           obj.setComplet(false);
                           this.hMappingBarIDtoMS.put(this.barId, obj);
                           ms.setNode(root);
                           vOpenMSData.add(ms);

                           modifiablePreID = this.barId;
                           this.barId++;

                           // A section is registered when its phase begins, so section order
                           // follows the order in which phases first start.
                           if(!this.hSection.containsKey(name)) {

                               Section s = new Section(name);
                               SectionMapping sm = new SectionMapping(s, this.sectionIndex);
                               this.hSection.put(name, sm);
                               this.sectionIndex++;
                            }
                       }
                       if((root.isMilestone()) && (rootName.indexOf("End") != -1)) {

                           for (int j = 0; j < vOpenMSData.size(); j++) {

                               OpenMS ms = (OpenMS) vOpenMSData.get(j);
                               int barID = ms.getBarID();
                               BarMapping barObj = (BarMapping) this.hMappingBarIDtoMS.get(barID);
                               TurnData n = ms.getNode();
                               String nameOfOpenMS = barObj.getName();
                               String name = getSectionNameFromTurnData(rootName);

                               // A phase is closed when its name contains the End node's section
                               // name. One End node can therefore close several open phases.
                               if(nameOfOpenMS.indexOf(name) != -1) {
                                   BarMapping mapOld = (BarMapping) this.hMappingBarIDtoMS.get(ms.getBarID());
                                   mapOld.setMsEnd(root);
                                   mapOld.setComplet(true);
                                   // The index is stepped back after removal so the element that
                                   // moved into slot j is not skipped.
                                   vOpenMSData.remove(j--);
                                   storeBar(n, root, name, cb, true, ms.getBarID(), ms.getPreID());
                               }
                           }
                       }
                       // Prozent-, Kosten- und Rollback-Knoten (ausser Rollback-Beginn) werden als Stempel dargestellt
                       if ((rootName.indexOf("%") != -1) || ((rootName.indexOf("Prozent") != -1) && (rootName.indexOf("Kosten") != -1)) || rootName.indexOf("percent") != -1 ||
                               ((rootName.indexOf("ROLLBACK") != -1) && (rootName.toUpperCase().indexOf("BEGIN") == -1))) {
                           // A stamp sits at the whole number of days from the root's date to this
                           // node's date.
                           TurnData startGame = (TurnData)gameTree.getRoot();
                           int startVal = this.helpCalcDateDiffAllDiffDate(startGame.getDate().replaceAll("-", "/"), root.getDate().replaceAll("-", "/"));
                           Stamp s = new Stamp(startVal, rootName, this.stampId);

                           StampMapping sm = new StampMapping(root, s);
                           this.hStamps.put(this.stampId, sm);
                           this.stampId++;
                           cb.addStamp(s);
                       }
                   }
               }
               if (gameTree.getChildren(root) != null && gameTree.getChildren(root).size() >= 2) {
                   generateNewPaths(root, root, vOpenMSData, cb, modifiablePreID);
               }
               else {
                   Vector vChildren = gameTree.getChildren(root);
                   if(vChildren != null){
                       if (vChildren.size() > 0) {
                           TurnData nextRoot = (TurnData) vChildren.get(0);
                           processPath(nextRoot, vOpenMSData, cb, modifiablePreID);
                       }
                       else {
                           storeData(root, vOpenMSData, cb, modifiablePreID);
                       }
                   }
               }
           }
        }
    }

    /**
     * Completes a path at a leaf. The path becomes active when the leaf is the current node. Each
     * still-open phase is stored as an incomplete bar ending at the leaf. Then the path is added
     * to the finished list. A path already stored or a null leaf is ignored.
     */
    private void storeData(TurnData root, Vector vOpenMSData, ComposedBar cb, int preID) {
        if(vComposedBar.contains(cb) || root == null) {
        }
        else {
            TurnData help = gameTree.getActualNode();
                if (help.getTurnId() == root.getTurnId()) {

                    cb.setActive(true);
                    //für den ersten teil des pfades
                    if (cb.getBars().size() == 0) {
                        this.preID = preID;
                    }
                }

                for(int i = 0; i < vOpenMSData.size();i++) {
                    OpenMS ms = (OpenMS) vOpenMSData.get(i);
                    BarMapping obj = (BarMapping) this.hMappingBarIDtoMS.get(ms.getBarID());
                    obj.setMsEnd(root);
                    storeBar(ms.getNode(), root, obj.getName(), cb, false,ms.getBarID(), ms.getPreID());
                }

                // Clearing the list keeps these phases from being stored again if the same list
                // object is used later.
                vOpenMSData.clear();
                vOpenMSData.removeAllElements();
                vComposedBar.add(cb);
            }
    }

    /**
     * The bar's length is the day count between the two milestones. Three parsers are tried in
     * turn until one gives a nonzero count, so both milestones on the same day give 0. The bar's
     * start is the day offset from the root's date. An existing section with the same name is
     * reused.
     */
    private void storeBar(TurnData msStart, TurnData msEnde, String secname, ComposedBar cb, boolean comp, int barId, int preID) {
        int days = 0;
        days += helpCalcDateDiff(msStart.getDate(), msEnde.getDate());
        if (days == 0)
            days += helpCalcDateDiffOneDiffDate(msStart.getDate(), msEnde.getDate());
        if (days == 0)
            days += helpCalcDateDiffAllDiffDate(msStart.getDate(), msEnde.getDate());

        Section s = new Section(secname);

        if(!this.hSection.containsKey(secname)) {
            SectionMapping sm = new SectionMapping(s, this.sectionIndex);
            this.hSection.put(secname, sm);
            this.sectionIndex++;
        }
        else { //vorhandene Section wiederverwenden
            SectionMapping sm = (SectionMapping) this.hSection.get(secname);
            s = sm.getSection();
        }
        TurnData startGame = (TurnData)gameTree.getRoot();
        int startVal = this.helpCalcDateDiffAllDiffDate(startGame.getDate().replaceAll("-", "/"), msStart.getDate().replaceAll("-", "/"));
        Bar b = new Bar(barId, days, startVal, preID, comp);
            s.addBar(b);
            cb.addBar(b);
    }

     /**
      * Counts whole calendar days between two dates in either order, so the result is never
      * negative. The time of day is cleared first, and the earlier date is stepped forward one day
      * at a time until it is no longer before the later one. Dates three days apart give 3, and
      * the same day gives 0.
      */
     public int getDays(GregorianCalendar g1, GregorianCalendar g2) {

         int  elapsed = 0;
         GregorianCalendar gc1, gc2;

         if (g2.after(g1)) {
             gc2 = (GregorianCalendar) g2.clone();
             gc1 = (GregorianCalendar) g1.clone();
         } else {
             gc2 = (GregorianCalendar) g1.clone();
             gc1 = (GregorianCalendar) g2.clone();
         }

         gc1.clear(Calendar.MILLISECOND);
         gc1.clear(Calendar.SECOND);
         gc1.clear(Calendar.MINUTE);
         gc1.clear(Calendar.HOUR_OF_DAY);

         gc2.clear(Calendar.MILLISECOND);
         gc2.clear(Calendar.SECOND);
         gc2.clear(Calendar.MINUTE);
         gc2.clear(Calendar.HOUR_OF_DAY);

         while ( gc1.before(gc2) ) {
             gc1.add(Calendar.DATE,1);
             elapsed++;
         }
         return elapsed;
     }
     
     /**
      * Hilfsmethode, wenn man nicht weiss, ob die Datumsformate gleich sind.
      */
     private int helpCalcDiffDateFormats(String s1, String s2) {
          int days = 0;
            days += helpCalcDateDiff(s1, s2);
            if (days == 0)
                days += helpCalcDateDiffOneDiffDate(s1, s2);
            if (days == 0)
                days += helpCalcDateDiffAllDiffDate(s1, s2);

            return days;
     }


     /**
      * Hilfsmethode zum errechnen der Tage. Der Start ist ein ISO Datum (yyyy-MM-dd),
      * das Ende hat das Format yyyy/MM/dd.
      */
     private int helpCalcDateDiffOneDiffDate(String s1, String s2) {
         int days = 0;
         DateFormat myDateFormat = new SimpleDateFormat("yyyy-MM-dd");
         DateFormat myDateFormat1 = new SimpleDateFormat("yyyy/MM/dd");
         GregorianCalendar start = new GregorianCalendar();
         GregorianCalendar end = new GregorianCalendar();
         try {
             Date d1 = myDateFormat.parse(s1);
             start.setTime(d1);
             Date d2 = myDateFormat1.parse(s2);
             end.setTime(d2);
             days = this.getDays(start, end);
             
             return this.getDays(start, end);
         }
         catch(Exception e) {
         }
         return days;

     }
     
      /**
      * Hilfsmethode zum errechnen der Tage. Beide Datumsangaben haben das Format yyyy/MM/dd.
      */
     private int helpCalcDateDiffAllDiffDate(String s1, String s2) {
         int days = 0;
         DateFormat myDateFormat = new SimpleDateFormat("yyyy/MM/dd");
         DateFormat myDateFormat1 = new SimpleDateFormat("yyyy/MM/dd");
         GregorianCalendar start = new GregorianCalendar();
         GregorianCalendar end = new GregorianCalendar();
         try {
             Date d1 = myDateFormat.parse(s1);
             start.setTime(d1);
             Date d2 = myDateFormat1.parse(s2);
             end.setTime(d2);
             days = this.getDays(start, end);


             return this.getDays(start, end);
         }
         catch(Exception e) {
             
         }
         return days;

     }

    /**
     * Hilfsmethode zum errechnen der Tage. Beide Datumsangaben müssen ISO sein und dadurch
     * wird pro Datum auch nur ein Tag gerechnet
     */
    private int helpCalcDateDiff(String s1, String s2) {
        int days = 0;
        DateFormat myDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        GregorianCalendar start = new GregorianCalendar();
        GregorianCalendar end = new GregorianCalendar();
        try{
           Date d1 = myDateFormat.parse(s1);
           start.setTime(d1);
           Date d2 = myDateFormat.parse(s2);
            end.setTime(d2);
           days = this.getDays(start, end);

           return this.getDays(start, end);
       }
       catch(Exception e) {

       }
        return days;
    }

     public JHorizontalBarDiagram getDiagram() {
         return diagram;
     }
     
     public BarDiagramModel getModel() {
         return model;
     }

    public void remakeModel(){

    }

    /**
     * Setzt den Spielbaum und erstellt das Model neu.
     */
    public void updateModel(GameTree gameTree) {
        try {
            this.gameTree = gameTree;
            if (this.model == null) {
                this.createModel();
            }
            else {
                this.model = null;
                this.barId = 0;
                this.pathId = 1;
                this.vComposedBar = new Vector(1);
                this.hSection = new Hashtable(1);
                this.hStamps = new Hashtable(1);
                this.sectionIndex = 0;
                this.stampId = 0;
                this.preID = 0;
                this.diagram = null;
                this.hMappingBarIDtoMS = new Hashtable(1);
                this.createModel();
            }
        }
        catch(Exception ex) {
            DebugManager.out(getClass(), "Exception update Model");
        }
    }
    
}
