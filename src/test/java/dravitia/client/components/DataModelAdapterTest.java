package dravitia.client.components;

import static org.junit.jupiter.api.Assertions.*;

import dravitia.shared.communication.content.TurnData;
import dravitia.shared.gametree.GameTree;

import diagram.JHorizontalBarDiagram;
import diagram.model.Bar;
import diagram.model.BarDiagramModel;
import diagram.model.ComposedBar;
import diagram.model.Section;
import diagram.model.Stamp;

import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

/**
 * The phase view builds its diagram model from the game tree: phases become sections, each path
 * a composed bar, milestone pairs bars in days from the start, marked nodes stamps.
 */
class DataModelAdapterTest {

	private static final ResourceBundle RB = new ListResourceBundle() {
		protected Object[][] getContents() {
			String[] keys = {"JHorizontalBarDiagramPathDesc", "MSEndName", "MSStartName", "MSTooltipNotComplet",
				"JSubMenuRollback", "JMenuItemBarInfo", "JMenuItemShowLegend", "JMenuItemOpenEnd", "JMenuItemShowStampsD",
				"JMenuItemShowStampsE", "JTableCellFeedback", "JTableCellDate", "JTableCellCommand", "JLegendDefault",
				"JLegendActive", "JLegendSelected", "JLegendIncompletDefault", "JLegendIncomplegSelected"};
			Object[][] c = new Object[keys.length + 2][];
			for (int i = 0; i < keys.length; i++)
				c[i] = new Object[] {keys[i], keys[i].equals("JHorizontalBarDiagramPathDesc") ? "Pfad" : keys[i]};
			c[keys.length] = new Object[] {"JHorizontalBarDiagramProgressName", "Fortschritt"};
			c[keys.length + 1] = new Object[] {"StampAct", "Aktuell"};
			return c;
		}
	};

	private static TurnData node(int id, String date, String name) {
		Hashtable names = new Hashtable();
		if (name != null)
			names.put(name, new Hashtable());
		return new TurnData(id, names, date, "", "", false, false, name != null && !name.contains("%"), "", 1, id - 1, 0, null, id);
	}

	/**
	 * Analyse runs from day 2 to 19 with a cost stamp on day 9. Entwurf begins on day 20, then the
	 * game branches: the first path ends it on day 40, the second (the current one) begins Test on
	 * day 31 and stops on day 50 with both phases open.
	 */
	@Test
	void buildsBarsSectionsAndStampsAsTheTreeSays() {
		final GameTree t = new GameTree(node(0, "2005-01-01", null));
		t.addTreeNode(node(1, "2005-01-03", "Begin Analyse"));
		t.addTreeNode(node(2, "2005-01-10", "25% Kosten"));
		t.addTreeNode(node(3, "2005-01-20", "End Analyse"));
		TurnData branch = node(4, "2005-01-21", "Begin Entwurf");
		t.addTreeNode(branch);
		t.addTreeNode(node(5, "2005-02-10", "End Entwurf"));
		t.addTreeNode(node(6, "2005-02-15", null));
		t.setActualNode(branch);
		t.addTreeNode(node(7, "2005-01-25", null));
		t.addTreeNode(node(8, "2005-02-01", "Begin Test"));
		t.addTreeNode(node(9, "2005-02-20", null));

		PhaseDiagramGUI gui = new PhaseDiagramGUI(null, RB, t) {
			public GameTree refreshGameTree() {
				return t;
			}
		};
		BarDiagramModel m = ((JHorizontalBarDiagram) ((JScrollPane) gui.getComponent(0)).getViewport().getView()).getModel();

		StringBuilder bars = new StringBuilder();
		for (Object s : m.getSections()) {
			bars.append(((Section) s).getName()).append(':');
			for (Object o : ((Section) s).getBars()) {
				Bar b = (Bar) o;
				bars.append(' ').append(b.getStartvalue()).append('+').append(b.getValue()).append(b.isComplete() ? " done " : " open ")
						.append(m.getComposedBar(b.getId()).getName()).append(';');
			}
			bars.append(' ');
		}
		// the shared Analyse bar goes to the current path; each path has its own Entwurf lane
		assertEquals("Analyse: 2+17 done Pfad 1.2; Entwurf: 20+20 done Pfad 1; 20+30 open Pfad 1.2; "
				+ "Test: 31+19 open Pfad 1.2; Fortschritt: 0+50 open Fortschritt; ", bars.toString());
		assertEquals("Pfad 1.2", m.getActivComposedBar().getName());

		for (String path : new String[] {"Pfad 1.2", "Fortschritt"}) {
			StringBuilder stamps = new StringBuilder();
			for (Object o : m.getComposedBars())
				if (((ComposedBar) o).getName().equals(path))
					for (Object s : ((ComposedBar) o).getStamps())
						stamps.append(((Stamp) s).getName()).append('@').append(((Stamp) s).getValue()).append(' ');
			assertEquals("25% Kosten@9 Aktuell@50 ", stamps.toString(), path);
		}
	}
}
