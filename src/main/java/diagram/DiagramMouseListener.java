package diagram;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows the popup of the diagram it listens to when the background is clicked with the popup
 * button. Bars and stamps have listeners of their own.
 */
class DiagramMouseListener extends MouseAdapter {

	public void mousePressed(MouseEvent e) {
		showPopup(e);
	}

	public void mouseReleased(MouseEvent e) {
		showPopup(e);
	}

	private void showPopup(MouseEvent e) {
		if (e.isPopupTrigger() && e.getComponent() instanceof JDiagram) {
			JPopupMenu pop = ((JDiagram) e.getComponent()).getPopup();
			if (pop != null)
				pop.show(e.getComponent(), e.getX(), e.getY());
		}
	}
}
