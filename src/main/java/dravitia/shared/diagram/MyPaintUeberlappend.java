package dravitia.shared.diagram;

import javax.swing.JPanel;

/**
 * Zeichenflaeche fuer das ueberlappende Diagramm (Eingestellt und Beschaeftigt je Name, siehe
 * MyLegendeUeberlap). Sie wird nur angelegt, nie gefuellt.
 */
public class MyPaintUeberlappend extends JPanel {
}
