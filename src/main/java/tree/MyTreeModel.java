package tree;

import dravitia.shared.communication.content.TurnData;
import dravitia.shared.gametree.GameTree;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;

/**
 * TreeModel ueber einem GameTree: jeder TurnData wird ein AmeiseTreeNode mit seinem Kommando als
 * Text, die Wurzel traegt den Namen des Baums. Die Knoten werden bei setGameTree und hasChanged
 * neu aufgebaut.
 */
public class MyTreeModel extends DefaultTreeModel {

	private GameTree gameTree;
	private String name;

	/**
	 * @param info Zusatzinformation je Knoten (nicht ausgewertet)
	 * @param depth (nicht ausgewertet)
	 * @param name Text der Wurzel
	 */
	public MyTreeModel(GameTree gameTree, Hashtable info, int depth, String name) {
		super(null);
		this.name = name;
		setGameTree(gameTree);
	}

	public void setGameTree(GameTree gameTree) {
		this.gameTree = gameTree;
		hasChanged();
	}

	/** Baut die Knoten aus dem GameTree neu auf und meldet eine Strukturaenderung. */
	public void hasChanged() {
		TurnData root = (gameTree == null) ? null : (TurnData) gameTree.getRoot();
		setRoot(root == null ? null : build(root, name));
	}

	private AmeiseTreeNode build(TurnData turn, String label) {
		AmeiseTreeNode node = new AmeiseTreeNode(turn, label);
		Vector children = gameTree.getChildren(turn);
		if (children != null)
			for (int i = 0; i < children.size(); i++) {
				TurnData child = (TurnData) children.elementAt(i);
				node.add(build(child, child.getCommand()));
			}
		return node;
	}
}
