package dravitia.shared.diagram;

import java.util.ResourceBundle;

/**
 * Die Oberflaeche eines GANTTDiagram; wie DiagramGUI oeffnet sie kein eigenes Fenster.
 */
public class GANTTDiagramGUI extends DiagramGUI {

	public GANTTDiagramGUI(GANTTDiagram g, ResourceBundle rb) {
		super(null, rb);
	}
}
