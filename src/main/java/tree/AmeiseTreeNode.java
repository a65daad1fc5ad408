package tree;

import dravitia.shared.communication.content.TurnData;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Knoten eines JTree ueber einem TurnData des Spielbaums; label ist der angezeigte Text.
 */
public class AmeiseTreeNode extends DefaultMutableTreeNode {

	private TurnData turnNode;

	public AmeiseTreeNode(TurnData turnNode, String label) {
		super(label);
		this.turnNode = turnNode;
	}

	public TurnData getTurnNode() {
		return turnNode;
	}
}
