package diagram;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Base of the diagrams: a white panel without layout manager, since the diagram places its bar
 * and stamp views itself. The popup is shown on the diagram background.
 */
public class JDiagram extends JPanel {

	protected JPopupMenu popup_ = null;

	public JDiagram() {
		setLayout(null);
		setBackground(Color.white);
	}

	public void setPopup(JPopupMenu popup) {
		popup_ = popup;
	}

	public JPopupMenu getPopup() {
		return popup_;
	}
}
