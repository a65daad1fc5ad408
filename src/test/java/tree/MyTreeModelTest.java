/*
 * Builds a GameTree and checks that MyTreeModel presents it. The root node shows the given title
 * and every other node shows its turn's command. A call to hasChanged fires one
 * treeStructureChanged event, after which the model reflects nodes added in the meantime.
 */
package tree;

import static org.junit.jupiter.api.Assertions.*;

import dravitia.shared.communication.content.TurnData;
import dravitia.shared.gametree.GameTree;
import java.util.Hashtable;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import org.junit.jupiter.api.Test;

class MyTreeModelTest {

	static TurnData turn(int id, String command) {
		return new TurnData(id, new Hashtable(), "", command, "", false, false, false, "", 1, -1, 1, null, 1);
	}

	@Test
	void showsTheGameTreeAndFollowsItsChanges() {
		TurnData root = turn(-1, "");
		GameTree gameTree = new GameTree(root);
		TurnData hire = turn(1, "hire Anna");
		// addTreeNode hangs the turn under the actual node, which the new turn then becomes. That
		// is why proceed 1 lands under hire Anna, and why, after setActualNode(root), stop goes
		// under root and later hire Bob goes under stop.
		gameTree.addTreeNode(hire);
		gameTree.addTreeNode(turn(2, "proceed 1"));
		gameTree.setActualNode(root);
		gameTree.addTreeNode(turn(3, "stop"));

		MyTreeModel model = new MyTreeModel(gameTree, null, 6, "Spielbaum");
		AmeiseTreeNode top = (AmeiseTreeNode) model.getRoot();
		assertSame(root, top.getTurnNode());
		assertEquals("Spielbaum", top.toString());
		assertEquals(2, model.getChildCount(top));
		AmeiseTreeNode first = (AmeiseTreeNode) model.getChild(top, 0);
		assertSame(hire, first.getTurnNode());
		assertEquals("hire Anna", first.toString());
		assertEquals("proceed 1", model.getChild(first, 0).toString());
		assertTrue(model.isLeaf(model.getChild(top, 1)));

		int[] events = new int[1];
		model.addTreeModelListener(new TreeModelListener() {
			public void treeNodesChanged(TreeModelEvent e) {}
			public void treeNodesInserted(TreeModelEvent e) {}
			public void treeNodesRemoved(TreeModelEvent e) {}
			public void treeStructureChanged(TreeModelEvent e) { events[0]++; }
		});
		gameTree.addTreeNode(turn(4, "hire Bob"));
		model.hasChanged();
		assertEquals(1, events[0]);
		assertEquals("hire Bob", model.getChild(model.getChild(model.getRoot(), 1), 0).toString());
		model.setGameTree(null);
		assertNull(model.getRoot());
	}
}
