package cybetra.lib;

import cybetra.help.CybeTraHelpWindow;
import cybetra.wall.JCybeTra;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A class implementing standard functionality of a popup menu for the Wall.
 * For example, it defines different commands such as "left", "now". 
 */
public class CybeTraPopup implements MouseListener {
	private JPopupMenu popupMenu;
	private JCybeTra wall;
	
	private final static String GO_TO_NOW = "Go to now";
	private final static String LEFT = "Left";
	private final static String RIGHT = "Right";
	private final static String INFO = "Info";
	
	// Desired movement step for LEFT and RIGHT commands, in milliseconds
	private long moveStep = 3153600000L;
	private CybeTraHelpWindow helpWindow = new CybeTraHelpWindow();
	
	JMenuItem nowMenuItem;
    JMenuItem leftMenuItem;
    JMenuItem rightMenuItem;
    JMenuItem infoMenuItem;
	
    /**
     * Class constructor. Fills the popup menu with selected set of buttons
     * and links them with specified wall. 
     */
	public CybeTraPopup(JCybeTra cybeTra) {
        wall = cybeTra;
        ActionListener menuListener = new ActionListener() {
        	public void actionPerformed(ActionEvent event) {
            	// A JMenuItem uses its label as its action command by default, so these label
            	// constants also act as the dispatch keys. Changing a constant updates the label
            	// and the check together.
            	if (event.getActionCommand().equals(GO_TO_NOW)) {
            		if (wall != null) {
            			Model model = (Model)wall.getModel();
            			if (model != null) {
            				wall.goToPosition(model.getNow());
            			}
            		}
            	} else if (event.getActionCommand().equals(LEFT)) {
            		if (wall != null) {
            			// The model is fetched only so the move is skipped while no model is
            			// attached.
            			Model model = (Model)wall.getModel();
            			if (model != null) {
            				wall.moveByPosition(-moveStep);
            			}
            		}
            	} else if (event.getActionCommand().equals(RIGHT)) {
            		if (wall != null) {
            			Model model = (Model)wall.getModel();
            			if (model != null) {
            				wall.moveByPosition(moveStep);
            			}
            		}            		
            	} else if (event.getActionCommand().equals(INFO)){
            		// The same help window instance is reused, so entries added through
            		// addEntryToHelpWindow remain.
            		helpWindow.show();
            		
            	}
            }
        };

        popupMenu = new JPopupMenu();
        
        nowMenuItem = new JMenuItem(GO_TO_NOW);
        nowMenuItem.addActionListener(menuListener);
        popupMenu.add(nowMenuItem);

        leftMenuItem = new JMenuItem(LEFT);
        leftMenuItem.addActionListener(menuListener);
        popupMenu.add(leftMenuItem);

        rightMenuItem = new JMenuItem(RIGHT);
        rightMenuItem.addActionListener(menuListener);
        popupMenu.add(rightMenuItem);

        // Separates the navigation commands from Info.
        popupMenu.addSeparator();
        
        infoMenuItem = new JMenuItem(INFO);
        infoMenuItem.addActionListener(menuListener);
        popupMenu.add(infoMenuItem);

	}
	
	private void showIfPopupTrigger(MouseEvent mouseEvent) {
    	if (mouseEvent.isPopupTrigger()) {
            popupMenu.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
        }
	}

    public void enableNowCommand(boolean state) {
    	nowMenuItem.setEnabled(state);
    }

    // MouseListener
    public void mouseClicked(MouseEvent e) {
		// Empty
	}
	public void mouseEntered(MouseEvent e) {
		// Empty
	}
	public void mouseExited(MouseEvent e) {
		// Empty
	}
	/**
	 * Depending on the platform, the popup trigger arrives on press or on release, so both events
	 * are checked.
	 */
	public void mousePressed(MouseEvent e) {
		showIfPopupTrigger(e);
	}
	public void mouseReleased(MouseEvent e) {
		showIfPopupTrigger(e);
	}
    // END MouseListener
	
	/**
	 * Adds new entry to the popup menus' help window.
	 * 
	 * @param icon Icon representing the entry.
	 * @param description Description text
	 */
	public void addEntryToHelpWindow(Image icon, String description) {
		helpWindow.addEntry(icon, description);
	}

}
