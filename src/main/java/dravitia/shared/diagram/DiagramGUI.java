package dravitia.shared.diagram;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Die Oberflaeche eines Diagram. Sie haelt das ResourceBundle und die zuletzt gezeichneten Daten;
 * das Fenster mit den Zeichenflaechen oeffnet Analysis.
 */
public class DiagramGUI extends JPanel {

	ResourceBundle rb;
	private String text = "";
	private Vector data = new Vector();
	private String layout = "";

	public DiagramGUI(Diagram d, ResourceBundle rb) {
		this.rb = rb;
	}

	public void setGraphic(String text, Vector data, String layout) {
		this.text = text;
		this.data = data;
		this.layout = layout;
		repaint();
	}
}
