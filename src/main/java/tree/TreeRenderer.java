/*
 * Tree cell renderer that, after default rendering, makes the current turn bold and milestone
 * turns blue. It touches only AmeiseTreeNode values.
 */
package tree;

import dravitia.shared.communication.content.TurnData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Zeigt den aktuellen Spielstand fett und Meilensteine blau.
 */
public class TreeRenderer extends DefaultTreeCellRenderer {

	/**
	 * Stays 0 until setActualTurnId is called.
	 */
	private int actualTurnId;

	public void setActualTurnId(int actualTurnId) {
		this.actualTurnId = actualTurnId;
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		if (value instanceof AmeiseTreeNode) {
			TurnData turn = ((AmeiseTreeNode) value).getTurnNode();
			// The font is set on every call because one renderer component is reused for all
			// cells, so the plain font must be restored explicitly.
			setFont(tree.getFont().deriveFont(turn.getTurnId() == actualTurnId ? Font.BOLD : Font.PLAIN));
			// Selected cells keep the default selection foreground.
			if (turn.getMilestone() && !selected) setForeground(Color.BLUE);
		}
		return this;
	}
}
