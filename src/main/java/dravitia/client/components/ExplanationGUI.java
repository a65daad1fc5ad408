/*
 * Swing panel that lists candidates in a tree on the left and shows an HTML explanation on the
 * right. The suggestions button asks the Explanation object for candidates through getKsRat, and
 * setExplanationElements builds the tree from a flat list of entries tagged with a level.
 * Selecting a leaf copies its text into the read-only field and enables the explanation button,
 * which passes that text to evalKsRat; setExplanation renders the grouped effects as HTML. Both
 * buttons are registered with ButtonController, which switches them off while a request runs.
 */
package dravitia.client.components;

import dravitia.shared.communication.content.Effect;
import dravitia.shared.communication.content.ExplView;
import dravitia.shared.communication.content.RedCause;
import dravitia.shared.communication.content.SortElement;

import debugmanager.DebugManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class ExplanationGUI extends JPanel implements
		ActionListener, TreeSelectionListener {

	private final Explanation explanation;
	JButton explanationButton;
	DefaultMutableTreeNode root;
	/**
	 * Hold the most recently inserted node at levels 0 and 1, so that setExplanationElements can
	 * attach each deeper entry under the last node one level up.
	 */
	DefaultMutableTreeNode child;
	DefaultMutableTreeNode subchild;
	DefaultMutableTreeNode subsubchild;
	DefaultTreeModel treeModel;
	JTree evaluationList;
	JTextField choiceTextField;
	JButton suggestionsButton;
	JEditorPane explainList;
	String htmlHead = "<HTML><HEAD><TITLE></TITLE></HEAD><BODY>";
	String htmlTail = "</BODY></HTML>";
	String htmlText;
	ResourceBundle resourceBundle;
	/**
	 * Severity palette: the tooltip legend uses indices 9 down to 0, and the non-evaluation view
	 * picks round(priority / 15.0), so priority 100 gives index 7 and priorities up to 217 stay
	 * within the 15 entries.
	 */
	private final String[] color = { "#90ee90", "#66CC00", "#66CC66", "#00CC66",
			"#669900", "#669966", "#669900", "#999900", "#CC9900", "#CC6600",
			"#FF6600", "#CC3300", "#CC0000", "#FF3300", "#FF0000" };

	public ExplanationGUI(Explanation explanation, ResourceBundle resourceBundle) {
		this.resourceBundle = resourceBundle;
		this.explanation = explanation;
		setLayout(new BorderLayout());
		root = new DefaultMutableTreeNode(resourceBundle.getString("Kandidaten"));
		evaluationList = new JTree(root);
		// This model shares the root node with the tree's own model but is not installed in
		// evaluationList, so its change events do not reach the view; the later
		// updateComponentTreeUI calls refresh the display.
		treeModel = new DefaultTreeModel(root);
		evaluationList.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		evaluationList.setVisibleRowCount(12);
		evaluationList.addTreeSelectionListener(this);
		explainList = new JEditorPane("text/html", htmlHead + htmlTail);
		explainList.setEditable(false);

		JScrollPane candidatesScrollPane = new JScrollPane(evaluationList);
		JScrollPane explainScrollPane = new JScrollPane(explainList);
		JPanel candidatesPanel = new JPanel(new GridBagLayout());
		JPanel explainPanel = new JPanel(new GridBagLayout());
		candidatesPanel.setBorder(new TitledBorder(BorderFactory
				.createLineBorder(new Color(153, 153, 153), 2), resourceBundle
				.getString("JLabelAnalysekatalog")));
		// Grid rows: suggestions button at row 0, the tree at row 1 (spans three columns, takes
		// all spare space, plus 100 px of padded height), and the explanation button left-aligned
		// at row 2.
		candidatesPanel
				.add(suggestionsButton = new JButton(resourceBundle
						.getString("JButtonAnalysekanditaenHolen")),
						new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER,
								GridBagConstraints.BOTH, new Insets(5, 5, 5, 5),
								0, 0));
		candidatesPanel.add(candidatesScrollPane, new GridBagConstraints(0, 1,
				3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 100));
		candidatesPanel.add(explanationButton = new JButton(resourceBundle
				.getString("JLabelAnalysekandidatanzeigen")),
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0));
		explainPanel.setBorder(new TitledBorder(BorderFactory
				.createLineBorder(new Color(153, 153, 153), 2), resourceBundle
				.getString("JLabelExplanation")));
		explainPanel.add(choiceTextField = new JTextField(),
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(5, 5, 5, 5), 0, 0));
		explainPanel.add(explainScrollPane, new GridBagConstraints(0, 1, 3, 1,
				1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 100));
		explanationButton.addActionListener(this);
		suggestionsButton.addActionListener(this);
		// Stays disabled until a list is loaded or a leaf is selected.
		explanationButton.setEnabled(false);
		choiceTextField.setEditable(false);

		Dimension minimumSize = new Dimension(100, 50);
		candidatesScrollPane.setMinimumSize(minimumSize);
		add(candidatesPanel, BorderLayout.WEST);
		add(explainPanel, BorderLayout.CENTER);
		validate();
		setEnabled(true);
		// Registering lets ButtonController.disableButtons and enableButtons toggle these buttons
		// around requests in actionPerformed.
		ButtonController.registerButton(explanationButton);
		ButtonController.registerButton(suggestionsButton);
	}

	public void clearOutputWindow() {
	}

	/**
	 * Returns the panel to its starting state; the tree stays disabled until
	 * setExplanationElements loads a new list.
	 */
	public void clearAll() {
		htmlText = htmlHead + htmlTail;
		explainList.setText(htmlText);
		choiceTextField.setText("");
		root.removeAllChildren();
		root.setUserObject(resourceBundle.getString("Kandidaten"));
		treeModel.nodeChanged(root);
		treeModel.nodeStructureChanged(root);
		suggestionsButton.setEnabled(true);
		explanationButton.setEnabled(false);
		evaluationList.setEnabled(false);
		SwingUtilities.updateComponentTreeUI(evaluationList);
	}

	public void clearList() {
		// clearSelection fires valueChanged, which blanks the field, so the text is saved here and
		// restored afterwards.
		String text = choiceTextField.getText();
		evaluationList.clearSelection();
		evaluationList.setEnabled(true);
		suggestionsButton.setEnabled(true);
		explanationButton.setEnabled(true);
		choiceTextField.setText(text);
	}

	/**
	 * Entries are read in order: level 0 starts a new top node, level 1 goes under the last
	 * level-0 node, and level 2 under the last level-1 node; other levels are skipped. For
	 * example, levels 0,1,2,1,0 give A, A/B, A/B/C, A/D, E.
	 */
	public void setExplanationElements(Vector liste) {
		root.removeAllChildren();
		Enumeration e = liste.elements();
		while (e.hasMoreElements()) {
			ExplView o = (ExplView) e.nextElement();
			if (o.getLevel() == 0) {
				child = new DefaultMutableTreeNode(o.getDescription());
				treeModel.insertNodeInto(child, root, root.getChildCount());
			} else if (o.getLevel() == 1) {
				subchild = new DefaultMutableTreeNode(o.getDescription());
				treeModel.insertNodeInto(subchild, child, child.getChildCount());
			} else if (o.getLevel() == 2) {
				subsubchild = new DefaultMutableTreeNode(o.getDescription());
				treeModel.insertNodeInto(subsubchild, subchild,
						subchild.getChildCount());
			}
		}

		treeModel.nodeStructureChanged(root);
		SwingUtilities.updateComponentTreeUI(this.evaluationList);
		// getRowCount grows as rows expand, so the loop also reaches the newly visible children
		// and expands every level.
		for (int i = 0; i < this.evaluationList.getRowCount(); i++) {
			this.evaluationList.expandRow(i);
		}

		suggestionsButton.setEnabled(true);
		explanationButton.setEnabled(true);
		evaluationList.setEnabled(true);
	}

	/**
	 * Centering is computed from the 300x300 size before pack, so the packed frame is positioned
	 * for that size rather than its final one. The returned frame is meant for popup(frame,
	 * message) and closeFrame.
	 */
	public JFrame popup() {
		JFrame frame = new JFrame("Evaluiere Projektverlauf");
		// Closing this frame closes only the frame.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.toFront();
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension dim = toolkit.getScreenSize();
		frame.setSize(300, 300);
		Dimension frameDim = frame.getSize();
		int y = (dim.height - frameDim.height) / 2;
		int x = (dim.width - frameDim.width) / 2;
		frame.setLocation(x, y);
		frame.add(new JLabel("Schritt 1 von 4!"));
		frame.pack();
		frame.setVisible(true);
		return frame;
	}

	/**
	 * Adds the message label to the frame and returns it, so updateFrame can change its text
	 * later.
	 */
	public JLabel popup(JFrame frame, String message) {
		JLabel label = new JLabel(message);
		frame.add(label);
		frame.setVisible(true);
		frame.pack();
		frame.repaint();
		return label;
	}

	public void updateFrame(JLabel label, String message) {
		label.setText(message);
	}

	public void closeFrame(JFrame frame) {
		frame.dispose();
	}

	public void setExplanation(Vector explelements, boolean evaluation) {
		String bedeutung = resourceBundle.getString("Bedeutung");
		String schlimm = resourceBundle.getString("schlimm");
		String leicht = resourceBundle.getString("leicht");
		long starttime = System.nanoTime();

		StringBuilder help = new StringBuilder(600);
		String begFontSize = "<font size=3 color=\"";
		String endFontSize = "\">&#149;  </font>";

		// Tooltip legend: a caption, the "severe" word, ten bullets coloured from palette index 9
		// down to 0, then the "light" word.
		help.append("<html>").append(bedeutung).append("<br>").append(schlimm);

		for (int i = 9; i >= 0; i--) {
			help.append(begFontSize).append(color[i]).append(endFontSize);
		}
		help.append(leicht);
		explainList.setToolTipText(help.toString());

		StringBuilder htmlBuilder;
		// With a null or empty list, the pane shows only a plain notice and no table.
		if (explelements == null || explelements.isEmpty()) {
			htmlBuilder = new StringBuilder(
					"Keine negativen Effekte aufgetreten!");
		} else {

			String erklaerung = resourceBundle.getString("Erklaerung");
			// Evaluation mode shows a three-column table: the group's priority, then the effect's
			// base value or a reduction, then the text.
			if (evaluation) {
				String bewertung = resourceBundle.getString("Bewertung");
				String baswert = resourceBundle.getString("Basiswert");
				String reduktion = resourceBundle.getString("Reduktions");
				String wert = resourceBundle.getString("wert");

				htmlBuilder = new StringBuilder(
						1000);
				htmlBuilder.append(htmlHead);
				htmlBuilder.append("<table >  <tr><td><font size=3 ><b>")
						.append(bewertung)
						.append("</b></font></td><td><font size=3 color=\"8b0000\"><b>")
						.append(baswert).append("</font>/</td><td><font size=3 ><b>").append(erklaerung)
						.append("</b></font></td></tr><tr><td></td><td> <font size=3 color=\"#006400\"><b>")
						.append(reduktion)
						.append("</font></td><td></td></tr><tr><td></td><td align=\"center\"><font size=3 color=\"#006400\"><b>")
						.append(wert).append("</font></td><td></td></tr>");
				for (int i = 0; i < explelements.size(); i++) {
					SortElement sort = (SortElement) explelements
							.elementAt(i);
					Vector out = sort
							.getSortElement();
					// entries are either an Effect or a RedCause
					for (int j = 0; j < out.size(); j++) {
						// The element's type is chosen by trying the Effect cast first and falling
						// back to RedCause when that throws. In this branch, an element of neither
						// type lets the second ClassCastException leave setExplanation.
						try {
							Effect e = (Effect) out.elementAt(j);
							// Each Effect row repeats the enclosing SortElement's priority in the
							// first column.
							htmlBuilder
									.append("<tr><td valign=\"top\" align=\"center\"><font size=3 >")
									.append(sort.getPriority())
									.append("</font></td><td valign=\"top\"  align=\"center\"><font size=3 color=\"8b0000\"> ")
									.append(e.getPriority())
									.append(" </font></td><td><font size=3 >")
									.append(e.getText()).append("</font></td></tr>");
						} catch (ClassCastException c) {
							try {
								RedCause r = (RedCause) out.elementAt(j);
								// A reduction row shows its percentage as a negative, e.g. 20
								// becomes "-20%", in green.
								htmlBuilder
										.append("<tr><td></td><td  align=\"center\"> <i> <font size=3 color=\"#006400\">  -")
										.append(r.getRedPercent())
										.append("%</font> </td><td><font size=3 ><i> ")
										.append(r.getRedText())
										.append("</i></font></td></tr>");
							} catch (ArrayIndexOutOfBoundsException e) {
								e.printStackTrace();
							}
						}
					}
				}
				htmlBuilder.append(htmlTail);
			} else {
				// This view has no htmlHead or htmlTail. Each effect gets a bullet coloured by its
				// group's priority, and each reduction is prefixed with "+".
				htmlBuilder = new StringBuilder(
						1000);
				htmlBuilder.append("<table >  <tr><td></td><td><font size=3 ><b><p style=\"margin-left: 10\">")
						.append(erklaerung).append("</p></b></font></td>");
				for (int i = 0; i < explelements.size(); i++) {
					SortElement sort = (SortElement) explelements.elementAt(i);
					Vector out = sort.getSortElement();
					for (int j = 0; j < out.size(); j++) {
						try {
							Effect e = (Effect) out.elementAt(j);
							int farbeInt = (int) Math
									.round(sort.getPriority() / 15.0);
							htmlBuilder.append("<tr><td valign=\"top\"><font size=3 color=\"")
									.append(color[farbeInt]).append("\">&#149;</font></td><td><font size=3> ")
									.append(e.getText()).append("</font></td></tr>");
						} catch (ClassCastException c) {
							try {
								RedCause r = (RedCause) out.elementAt(j);
								htmlBuilder.append("<tr><td></td><td valign=\"top\"></font><i><font size=3> + ")
										.append(r.getRedText()).append("</font></i></td></tr>");

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
				}
			}

		}

		explainList.setText(htmlBuilder.toString());
		explainList.updateUI();
		// Logs a semicolon-separated record: class name, method, the quoted HTML, and the elapsed
		// nanoseconds.
		long endtime = System.nanoTime();
		DebugManager.out(
				this.getClass(),
				this.getClass().getName()
						+ ";setExplanation;htmlText;\"" + htmlBuilder.toString()
						+ "\";" + (endtime - starttime));
		evaluationList.setEnabled(true);
		suggestionsButton.setEnabled(true);
		explanationButton.setEnabled(true);
	}

	public void suspendGUI() {
	}

	public void activateGUI() {
	}

	public void focusGained(FocusEvent e) {
	}

	/**
	 * Every selection change clears the pane and the field first. When the selection is cleared
	 * and no node remains, both simply stay empty.
	 */
	public void valueChanged(TreeSelectionEvent event) {
		if (explainList != null) {
			htmlText = new StringBuilder(htmlHead).append(htmlTail)
					.toString();
			explainList.setText(htmlText);
			choiceTextField.setText("");
		}

		if (evaluationList == null) {
			JOptionPane.showMessageDialog(null, "JTree not initialised");
		} else {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) evaluationList
					.getLastSelectedPathComponent();
			if (node != null) {
				// Only leaves can be explained. Selecting a leaf puts its label in the field and
				// enables the button, while selecting an inner node disables it.
				if (treeModel.isLeaf(node)) {
					Object nodeInfo = node.getUserObject();
					String line = nodeInfo.toString();
					choiceTextField.setText(line);
					explanationButton.setEnabled(true);
				} else {
					choiceTextField.setText("");
					explanationButton.setEnabled(false);
				}
			}
		}
	}

	public void actionPerformed(final ActionEvent e) {
		Object source = e.getSource();

		if (source.equals(explanationButton)) {
			ButtonController.disableButtons();
			try {
				// An empty field means no leaf is selected, so a fixed notice is shown instead of
				// calling evalKsRat.
				if (choiceTextField.getText().equals("")) {
					htmlText = "Dieses Element kann nicht bewertet werden!";
					explainList.setText(htmlText);
					explainList.updateUI();
				} else {
					explanation.evalKsRat(choiceTextField.getText());
				}
			} catch (Exception e1) {
			}
			ButtonController.enableButtons();
			// The explanation button stays off until another leaf is selected.
			explanationButton.setEnabled(false);

		} else if (source.equals(suggestionsButton)) {
			ButtonController.disableButtons();
			try {
				explanation.getKsRat();
			} catch (Exception e1) {
			}
			// Fetching new candidates drops the previous choice and explanation.
			choiceTextField.setText("");
			explainList.setText(htmlHead + htmlTail);
			ButtonController.enableButtons();
			suggestionsButton.setEnabled(true);
			explanationButton.setEnabled(false);
		}
	}

	/**
	 * Only strings fetched later, in clearAll and setExplanation, use the new bundle; labels
	 * already built keep their text.
	 */
	public void setResourceBundle(ResourceBundle resourceBundle) {
		this.resourceBundle = resourceBundle;
	}

	public void stateChanged(ChangeEvent e) {
		evaluationList.repaint();
	}
}
