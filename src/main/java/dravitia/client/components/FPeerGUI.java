/*
 * Shows a read-only HTML history of turns in a scroll pane, with a notification checkbox above it.
 * setNewHMKS clears the pane and rebuilds it from two parallel vectors, while addHMK appends a
 * single turn block. Both render a turn as a blue date line followed by a list of SpecAidView
 * texts picked by the peer's language, insert the HTML in one call and move the caret to the end
 * so the newest entry is in view.
 */
package dravitia.client.components;

import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TurnData;

import debugmanager.DebugManager;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class FPeerGUI extends JPanel {

    /** Panel for history of actions on the ant symbol */
	private JTextPane textPane = null;
	
	/** Notification Checkbox */
	private JCheckBox notification = null;
	
	/** Reference to the ant symbol */
	private FPeer peer = null;
	
	/**
	 * Initializes the ant symbol information window.
	 * 
	 * @param peer Reference to the ant symbol
	 */
	public FPeerGUI (FPeer peer) {
		// The peer must be non-null here: it supplies the checkbox label from its resource bundle
		// and, later, the language used for every history entry.
		this.peer = peer;
		this.setLayout(new BorderLayout());
		
		textPane = new JTextPane();
		textPane.setEditorKit(new HTMLEditorKit());
		textPane.setContentType("text/html");
		textPane.setEditable(false);

		JScrollPane scroll = new JScrollPane(textPane);
		// Horizontal scrolling is switched off, so long entries wrap to the pane's width.
		scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		notification = new JCheckBox(this.peer.getResourceBundle().getString("JNotification"));
		// Notification starts switched on, so checkNotification returns true until the user clears
		// the box.
		notification.setSelected(true);
		
		this.add(notification, BorderLayout.NORTH);
		this.add(scroll, BorderLayout.CENTER);
		
	       
		// The same three rules go to the editor kit's stylesheet and to the current document's
		// stylesheet. Text uses the pane's default font name at a fixed 10px, and list margins are
		// zeroed so entries sit close under their date.
		StyleSheet css = ((HTMLEditorKit)textPane.getEditorKit()).getStyleSheet();
													
		css.addRule("P {font-family :" + textPane.getFont().getFontName() + "; font-size : 10px; font-style : normal; }");
		css.addRule("Font {font-family :" + textPane.getFont().getFontName() + "; font-size : 10px; font-style : normal;}");
		css.addRule("ul { margin-bottom:0px; margin-top:0px;}");
		
		StyleSheet styles = ((HTMLDocument)textPane.getDocument()).getStyleSheet();
		styles.addRule("P {font-family :" + textPane.getFont().getFontName() + "; font-size : 10px; font-style : normal; }");
		styles.addRule("Font {font-family :" + textPane.getFont().getFontName() + "; font-size : 10px; font-style : normal;}");
		styles.addRule("ul { margin-bottom:0px; margin-top:0px;}");
	}
	
	/**
	 * Replaces the action history. 
	 * 
	 * @param nhmks History of actions
	 * @param turns History of turns
	 */
	public void setNewHMKS(Vector nhmks, Vector turns) {

		try {
			long startTime = System.nanoTime();
	    	StringBuilder str = new StringBuilder(50);
	        
            HTMLDocument  hdoc = (HTMLDocument)textPane.getDocument();
            HTMLEditorKit kit  = (HTMLEditorKit)textPane.getEditorKit();
            String lang        = peer.getLanguage();
    	    
            // Clearing comes first, but the new HTML is inserted only after the loop finishes, so
            // a failure while building the string leaves the pane empty. Every exception is caught
            // below and only printed.
            textPane.setText("");
                       
            // turns is indexed in step with nhmks, so it must hold at least as many elements;
            // otherwise turns.get(i) throws and nothing is shown.
            for (int i = 0; i < nhmks.size(); i++) {
                 Vector hmks = (Vector)nhmks.get(i);
                 TurnData t = (TurnData)turns.get(i);
            	
                 // Slashes in the turn date become dashes, so a/b/c is shown as a-b-c.
                 str.append("<font color=blue>").append(t.getDate().replace("/", "-")).append(" <BR><UL>");
                 
                 for (int j = 0; j < hmks.size(); j++) { 
                      SpecAidView spaid = (SpecAidView)hmks.get(j);         
                    	
                      // Only en, de and fr produce text; for any other language the turn shows
                      // just its date and an empty list.
                      if (lang.equals("en")) {
                    	str.append("<font color=black>").append(spaid.getEnglish()).append("<BR>");
                      } else if (lang.equals("de")) {
                    	str.append("<font color=black>").append(spaid.getGerman()).append("<BR>");
                      } else if (lang.equals("fr")) {
                    	str.append("<font color=black>").append(spaid.getFrench()).append("<BR>");
                      }
                 }  
                 
                 // Every block but the last gets an extra line break after its list, which leaves
                 // a blank gap between turns and none at the bottom.
                 if (i < nhmks.size()-1) {
                     str.append("</UL><BR>");
                 } else {
                   	 str.append("</UL>");
                 }
            }
            
            long endTime = System.nanoTime();
            
            DebugManager.out(this.getClass(), this.getClass().getName() + 
            		";setNewHMKS;str;\"" + str.toString() + "\";" + (endTime - startTime));
            
	        // The whole history goes in as one insertHTML call at the document end; the timing
	        // logged above covers only the string building, not this insertion.
	        kit.insertHTML(hdoc, hdoc.getLength(), str.toString(), 0, 0, null);
	        textPane.setCaretPosition(hdoc.getLength());
	    } catch (Exception ex) {
	        ex.printStackTrace();
	    }
	}
	
	/**
	 * Adds an entry to the history. 
	 * 
	 * @param hmks History of an action
	 * @param t The turn
	 */
	public void addHMK(Vector hmks, TurnData t) {

		// Unlike setNewHMKS, nothing is cleared: one block is appended after the existing content,
		// and the logged time here includes the insertion.
		try {
			long startTime = System.nanoTime();
	    	StringBuilder str = new StringBuilder(50);
	        
            HTMLDocument  hdoc = (HTMLDocument)textPane.getDocument();
            HTMLEditorKit kit  = (HTMLEditorKit)textPane.getEditorKit();
            String lang = peer.getLanguage();
            
            str.append("<font color=blue>").append(t.getDate().replace("/", "-")).append(" <BR><UL>");
            
            for (int j = 0; j < hmks.size(); j++) {
            	SpecAidView spaid = (SpecAidView)hmks.get(j);
            
            	if (lang.equals("en")) {
            		str.append("<font color=black>").append(spaid.getEnglish()).append("<BR>");
            	} else if (lang.equals("de")) {
            		str.append("<font color=black>").append(spaid.getGerman()).append("<BR>");
            	} else if (lang.equals("fr")) {
            		str.append("<font color=black>").append(spaid.getFrench()).append("<BR>");
            	}
            }
            
            str.append("</UL>");
            
	        kit.insertHTML(hdoc, hdoc.getLength(), str.toString(), 0, 0, null);
	        textPane.setCaretPosition(hdoc.getLength());				
            
            long endTime = System.nanoTime();
            
            DebugManager.out(this.getClass(), this.getClass().getName() + 
            		";addHMK;str;\"" + str.toString() + "\";" + (endTime - startTime));
	       
		} catch (Exception ex) {
	        ex.printStackTrace();
	    }
	}
	
	/**
	 * Checks whether the notification checkbox is selected. 
	 * 
	 * @return true if the notification checkbox is selected
	 */
	public boolean checkNotification() {
		return notification.isSelected();
	}

}
