/*
 * Renders entries of the command list in the default list style and attaches a tooltip chosen for
 * each entry, reading the tooltip switch and the parser from the SimulationGUIPlus given at
 * construction.
 */
package dravitia.client.components;

import dravitia.client.partialspiel.Command;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renderer der Kommandoliste: zeigt als ToolTip den Hilfetext des Dictionary oder, bei einem
 * Kommando der Batchdatei, dessen tooltip, solange ToolTips eingeschaltet sind.
 */
public class SimulationGUIPlusMyListCellRenderer extends DefaultListCellRenderer {

    private SimulationGUIPlus gui;

    public SimulationGUIPlusMyListCellRenderer(SimulationGUIPlus gui) {
        this.gui = gui;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        // The superclass configures and returns this same label, so its return value is not
        // needed.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        String toolTip = null;
        if (gui.isToolTipsAvailable()) {
            // A Command takes the tooltip of its description; any other non-null value is looked
            // up by its text in the GUI's parser, and only if a parser exists.
            if (value instanceof Command)
                toolTip = ((Command) value).description.tooltip;
            else if (value != null && gui.parser != null)
                toolTip = gui.parser.getToolTipText(value.toString());
        }
        // Set on every call, null included, so a tooltip from an earlier row does not stay on the
        // reused label when tooltips are off or no text is found.
        setToolTipText(toolTip);
        return this;
    }
}
