package dravitia.shared.diagram;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Die Oberflaeche eines Diagram. Sie haelt das ResourceBundle; das Fenster mit den Zeichenflaechen
 * oeffnet Analysis.
 */
public class DiagramGUI extends JPanel {

	ResourceBundle rb;

	public DiagramGUI(Diagram d, ResourceBundle rb) {
		this.rb = rb;
	}

	public void setGraphic(String text, Vector data, String layout) {
		repaint();
	}
}
