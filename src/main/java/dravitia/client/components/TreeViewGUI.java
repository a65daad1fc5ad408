/*
 * Shows the game tree of turns in a split pane: the tree on the left, and on the right the
 * selected turn's details, the current turn's details and buttons to expand, collapse or roll
 * back. The JTree comes from the TreeView; selecting a node stores it in selectedNode, refreshes
 * both text areas and enables the rollback button only for a permitted target while
 * rollbackAllowed is set. The rollback action tags the node being left as a milestone, hands the
 * selected node to TreeView.setActualSelected and then reopens sending on the logical unit.
 * Showing the panel pulls the latest game tree into the model and the TreeView before redrawing.
 */
package dravitia.client.components;

import dravitia.shared.communication.content.TurnData;

import debugmanager.DebugManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import tree.AmeiseTreeNode;
import tree.TreeRenderer;

public class TreeViewGUI extends JPanel implements ActionListener,
	ChangeListener, ComponentListener, TreeSelectionListener {

    /**
     * Source of the shared JTree, game tree and central unit; the constructor calls getJTree at
     * once, so it must be non-null.
     */
    private TreeView treeView = null;

    private JTextArea nodeInfo = null; // - Text area showing info about a
    // selected turn node

    private JTree tree = null;

    private ResourceBundle resourceBundle;

    private JButton setActualNodeButton = null; // - Button to set tree node

    private JButton expandTreeButton = null;

    private JButton collapseTreeButton = null;

    private JScrollPane scrollSelectedTurnNode = null;

    private JSplitPane splitPane = null;

    private JPanel rightPanel = null;

    private JPanel treePanel = null;

    private JScrollPane treeScrollPane = null;

    /**
     * Stays null until the first tree selection; the rollback action does nothing while it is
     * null.
     */
    private TurnData selectedNode = null; // node selected by mouse in tree

    private JTextArea actualTurnNodeInfo = null;

    private JScrollPane scrollActualTurnNode = null;

    private JLabel textActualTurnNode = null;

    private JLabel textSelectedTurnNode = null;

    private JPanel actualInformationPanel = null;

    private JPanel selectedInformationPanel = null;

    private JPanel buttonPanel = null;

    private TreeRenderer treeRenderer = null;

    /**
     * Starts false, so the rollback button is disabled until TreeView.notifyComponent passes a "mc
     * rollback" entry to setRollbackAllowed.
     */
    private boolean rollbackAllowed = false;

    public TreeViewGUI(TreeView treeView, ResourceBundle nResourceBundle) {
	super();
	resourceBundle = nResourceBundle;
	this.treeView = treeView;
	tree = this.treeView.getJTree();

	treeRenderer = new TreeRenderer();
	tree.setCellRenderer(treeRenderer);
	tree.addTreeSelectionListener(this);

	setLayout(new BorderLayout());

	nodeInfo = new JTextArea(15, 30);
	nodeInfo.setLineWrap(true);
	nodeInfo.setWrapStyleWord(true);

	actualTurnNodeInfo = new JTextArea(15, 30);
	actualTurnNodeInfo.setLineWrap(true);
	actualTurnNodeInfo.setWrapStyleWord(true);

	nodeInfo.setEditable(false);
	actualTurnNodeInfo.setEditable(false);
	scrollSelectedTurnNode = new JScrollPane(nodeInfo);
	scrollActualTurnNode = new JScrollPane(actualTurnNodeInfo);

	splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

	rightPanel = new JPanel(new BorderLayout());

	treePanel = new JPanel();
	treePanel.setLayout(new BorderLayout());

	splitPane.setDividerLocation(400);

	treeScrollPane = new JScrollPane(treePanel);

	// BorderLayout puts the tree in the center, so it fills the panel inside the scroll pane.
	treePanel.add(tree);

	setActualNodeButton = new JButton(
		this.resourceBundle.getString("JButtonRollback"));
	setActualNodeButton.setEnabled(rollbackAllowed);
	expandTreeButton = new JButton(this.resourceBundle
		.getString("JButtonExpandTree"));
	collapseTreeButton = new JButton(this.resourceBundle
		.getString("JButtonCollapseTree"));

	setActualNodeButton.addActionListener(this);
	expandTreeButton.addActionListener(this);
	collapseTreeButton.addActionListener(this);

	textSelectedTurnNode = new JLabel(this.resourceBundle
		.getString("JPanelSelectedNode"));

	selectedInformationPanel = new JPanel();
	selectedInformationPanel.setLayout(new BorderLayout());
	selectedInformationPanel.add(textSelectedTurnNode, BorderLayout.NORTH);
	selectedInformationPanel.add(scrollSelectedTurnNode, BorderLayout.CENTER);

	textActualTurnNode = new JLabel(this.resourceBundle
		.getString("JPanelActualNode"));

	actualInformationPanel = new JPanel();
	actualInformationPanel.setLayout(new BorderLayout());
	actualInformationPanel.add(textActualTurnNode, BorderLayout.NORTH);
	actualInformationPanel.add(scrollActualTurnNode, BorderLayout.CENTER);

	buttonPanel = new JPanel();
	buttonPanel.add(expandTreeButton);
	buttonPanel.add(collapseTreeButton);
	buttonPanel.add(setActualNodeButton);
	rightPanel.add(buttonPanel, BorderLayout.SOUTH);
	rightPanel.add(selectedInformationPanel, BorderLayout.NORTH);
	rightPanel.add(actualInformationPanel, BorderLayout.CENTER);

	splitPane.setLeftComponent(treeScrollPane);
	splitPane.setRightComponent(rightPanel);

	add(splitPane);
	addComponentListener(this);

	validate();
	setEnabled(true);
    }

    public void clearOutputWindow() {
	nodeInfo.setText("");
    }

    public void clearActualNodeOutputWindow() {
	actualTurnNodeInfo.setText("");
    }

    public void activateGUI() {
	setEnabled(true);
    }

    public void focusGained(FocusEvent e) {
    }

    public void actionPerformed(ActionEvent e) {
	if (e.getSource() == setActualNodeButton && selectedNode != null) {

	    // check whether the selected turn is a rollback turn
	    boolean turnIsRollback = false;
	    // Each key of the name table is a name for the turn; any key beginning with "ROLLBACK"
	    // marks it as a rollback turn.
	    Enumeration keys = selectedNode.getName().keys();
	    while (keys.hasMoreElements()) {
		String key = (String) keys.nextElement();

		if (key.startsWith("ROLLBACK")) {
		    turnIsRollback = true;
		}
	    }

	    // only if successors exist and the selected turn is a
	    // rollback-turn
	    if (!selectedNode.getSuccessor().isEmpty() && turnIsRollback) {
		long startTime = System.nanoTime();

		StringBuilder commandsToNextProceed = new StringBuilder(1000);
		commandsToNextProceed.append(
			resourceBundle.getString("CommandToNextProceed"))
			.append('\n');
		// Only the first successor is followed at each step, so other branches are not listed.
		TurnData turn = (TurnData) selectedNode.getSuccessor().get(0);

		// Collects commands until one starting with PROCEED, in any case, or a leaf; for
		// successors "hire", "buy", "proceed" it appends "\thire\n\tbuy\n" and stops without
		// listing "proceed".
		while (turn != null
			&& !turn.getCommand().toUpperCase().startsWith(
				"PROCEED")) {
		    commandsToNextProceed.append('\t').append(
			    turn.getCommand()).append('\n');

		    if (turn.getSuccessor().size() != 0) {
			turn = (TurnData) turn.getSuccessor().get(0);
		    } else {
			turn = null;
		    }
		}

		long endTime = System.nanoTime();
		DebugManager.out(this.getClass(), this.getClass().getName()
			+ ";actionPerformed;commandsToNextProceed;\""
			+ commandsToNextProceed.toString() + "\";"
			+ (endTime - startTime));

		// The list is appended after a blank line, so each rollback to the same node adds another
		// copy to its feedback.
		selectedNode.setFeedback(selectedNode.getFeedback() + "\n"
			+ "\n" + commandsToNextProceed + "\n");
	    }

	    // This still refers to the node being left, because setActualSelected below replaces the
	    // actual node; swapping the order would tag the selected node instead.
	    treeView.getGameTree().getActualNode().setMilestone(true);
	    Hashtable names = treeView.getGameTree().getActualNode().getName();
	    // put replaces any earlier ROLLBACK entry; its empty table makes buildNodeInfo show the
	    // key "ROLLBACK" itself as the name.
	    names.put("ROLLBACK", new Hashtable());
	    treeView.getGameTree().getActualNode().setName(names);
	    // Sets the game tree's actual node, sends the path to the protocol and notifies
	    // CompController and FPeer.
	    treeView.setActualSelected(selectedNode);

	    treeView.centralUnit.getLogicalUnit()
		    .setSendingAllowed(true);
	    treeView.centralUnit.activateFirstEnabledTabbedPane();
	    treeView.centralUnit.getLogicalUnit().setRollback(
		    true);
	}
	if (e.getSource() == expandTreeButton && tree != null) {
	    expandTree(tree);
	}
	if (e.getSource() == collapseTreeButton && tree != null) {
	    collapseTree(tree);
	}
    }

    // nothing to do on these events
    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
	// updateModel and actualizeGameTree must run first so that setActualNodeInfo and updateTree
	// read the logical unit's latest game tree, not the cached one.
	treeView.updateModel();

	treeView.actualizeGameTree();

	setActualNodeInfo();
	updateTree();
    }

    private void updateTree() {

	// The renderer receives the turn id of the actual node before hasChanged is called on the
	// model.
	treeRenderer
		.setActualTurnId(treeView.centralUnit
			.getLogicalUnit().getGameTree().getActualNode()
			.getTurnId());
	treeView.getTreeModel().hasChanged();
    }

    public void expandTree(JTree tree) {
	// getRowCount is read on each pass, so rows revealed by expanding a parent are reached later
	// in the same loop and the whole tree opens.
	for (int row = 0; row < tree.getRowCount(); row++) {
	    tree.expandRow(row);
	}
    }

    public void collapseTree(JTree tree) {
	// Runs from the bottom so collapsing a row does not shift the rows still to visit; it stops at
	// row 1, leaving row 0 expanded.
	for (int row = tree.getRowCount() - 1; row >= 1; row--) {
	    tree.collapseRow(row);
	}
    }

    public void stateChanged(ChangeEvent e) {
	tree.repaint();
    }

    /**
     * Needs a non-null selectedNode, since buildNodeInfo dereferences it; valueChanged sets it
     * before calling here.
     */
    public void setNodeInfo() {
	clearOutputWindow();
	clearActualNodeOutputWindow();
	setActualNodeInfo();
	nodeInfo.setText(buildNodeInfo(selectedNode));
	nodeInfo.setSelectionStart(0);
    }

    private String buildNodeInfo(TurnData node) {
	long startTime = System.nanoTime();

	StringBuilder text = new StringBuilder(1000);

	text.append("Command: ").append(node.getCommand()).append("\nFeedback: ")
		.append(node.getFeedback()).append(
			"\n-------------------------------------------------------------------------------------\nDate: ")
		.append(node.getDate()).append("\nGameId: ")
		.append(node.getGameId()).append("\nName: ");

	// search for turn language's description
	StringBuilder languageSpecificName = new StringBuilder(500);
	// Names map to tables keyed by language; for each name the text for the client's language is
	// used if present, otherwise the key itself, each followed by a space, e.g. an empty table
	// under "ROLLBACK" gives "ROLLBACK ".
	Enumeration keys = node.getName().keys();
	while (keys.hasMoreElements()) {
	    String msName = (String) keys.nextElement();

	    Hashtable lang = (Hashtable) node.getName().get(msName);
	    // Test if existant type-specific name
	    if (lang != null && lang.size() > 0) {
		Object result = lang.get(treeView.getCentralUnit().getClient()
			.getLanguage());

		// if not empty take this name
		if (result != null) {
		    languageSpecificName.append((String) result).append(' ');
		} else {
		    languageSpecificName.append(msName).append(' ');
		}
	    } else {
		languageSpecificName.append(msName).append(' ');
	    }
	}

	text.append(languageSpecificName).append(" \nNr: ").append(node.getNr())
		.append("\nPath: ").append(node.getPath()).append("\nTurnId: ")
		.append(node.getTurnId()).append('\n');

	long endTime = System.nanoTime();
	DebugManager.out(this.getClass(), this.getClass().getName()
		+ ";buildNodeInfo;text;\"" + text.toString() + "\";"
		+ (endTime - startTime));

	return text.toString();
    }

    public void setActualNodeInfo() {
	actualTurnNodeInfo.setText(buildNodeInfo(treeView.getGameTree()
		.getActualNode()));
	actualTurnNodeInfo.setSelectionStart(0);
    }

    public void valueChanged(TreeSelectionEvent e) {
	// get selected node for possible roll back
	AmeiseTreeNode dravitiaNode = (AmeiseTreeNode) tree
		.getLastSelectedPathComponent();
	// A cleared selection returns null; button state, selectedNode and both text areas then stay
	// as they were.
	if (dravitiaNode != null) {
	    // A target that is neither a milestone nor the current node always disables the button;
	    // otherwise rollbackAllowed decides.
	    if (!mayRollBackTo(dravitiaNode.getTurnNode())) {
		setActualNodeButton.setEnabled(false);
	    } else if (rollbackAllowed) {
		setActualNodeButton.setEnabled(true);
	    } else {
		setActualNodeButton.setEnabled(false);
	    }

	    // Stored after the button state is set, and before setNodeInfo, which reads it.
	    selectedNode = dravitiaNode.getTurnNode();
	    setNodeInfo();
	}
    }

    /**
     * Setzt rollbackAllowed
     * 
     * @param allowed
     *                neuer Wert für rollbackAllowed
     */
    public void setRollbackAllowed(boolean allowed) {
	// Applies the same rule as valueChanged to the node already selected; with no selection the
	// button follows rollbackAllowed alone.
	rollbackAllowed = allowed;
	// A selected node keeps the rule of valueChanged.
	setActualNodeButton.setEnabled(rollbackAllowed
		&& (selectedNode == null || mayRollBackTo(selectedNode)));
    }

    /** Rollback nur auf Milestones oder den aktuellen Knoten */
    private boolean mayRollBackTo(TurnData node) {
	// Rolling back is allowed to a milestone or to the game tree's current actual node.
	return node.getMilestone() || treeView.getGameTree().getActualNode().equals(node);
    }
}
