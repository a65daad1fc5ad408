package diagram;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.function.Function;

import javax.swing.JPopupMenu;

/**
 * Shows a popup when the component it listens to is clicked with the popup button: that of the
 * diagram for its background, or the one given for a bar or stamp.
 */
class DiagramMouseListener extends MouseAdapter {

	private final Function<Component, JPopupMenu> popup_;

	DiagramMouseListener() {
		this(c -> c instanceof JDiagram ? ((JDiagram) c).getPopup() : null);
	}

	/** popup: the popup of the component clicked, or null for none. */
	DiagramMouseListener(Function<Component, JPopupMenu> popup) {
		popup_ = popup;
	}

	public void mousePressed(MouseEvent e) {
		showPopup(e);
	}

	public void mouseReleased(MouseEvent e) {
		showPopup(e);
	}

	private void showPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			JPopupMenu pop = popup_.apply(e.getComponent());
			if (pop != null)
				pop.show(e.getComponent(), e.getX(), e.getY());
		}
	}
}
