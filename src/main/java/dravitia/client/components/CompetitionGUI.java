/*
 * Swing panel that puts the player's own game tree beside an opponent's tree, each above a
 * two-column table of comparison values, with a combo box for choosing the opponent. Both trees
 * come from the Competition object. Picking a node in either tree stores its TurnData and sends a
 * request through Competition. Showing the panel fills the header fields from the logical unit and
 * refreshes the player's tree. Opponent entries live in four parallel vectors that share one
 * index, selectedIndex, which the combo box listener keeps current and the id getters read.
 */
package dravitia.client.components;

import dravitia.shared.communication.content.TurnData;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;

import tree.AmeiseTreeNode;
import tree.TreeRenderer;

/**
 * The panel registers itself as listener on its own button, combo box, trees and component events;
 * the ChangeListener method and three of the four ComponentListener methods do nothing.
 */
public class CompetitionGUI extends JPanel implements ActionListener, ChangeListener, ComponentListener,
		TreeSelectionListener, ItemListener {
	private ResourceBundle resourceBundle = null;
	private Competition competition = null;

	private JPanel leftPanel = null;
	private JPanel rightPanel = null;
	private JPanel centerPanel = null;
	private JPanel topPanel = null;
	private JPanel bottomPanel = null;

	private JButton helpButton = null;
	private JComboBox competitorComboBox = null;
	private JButton selectCompetitorButton = null;

	/**
	 * The same border object frames the top panel and the titled borders of the left and right
	 * panels.
	 */
	private Border loweredEtched = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED); // 0 ->
																		// RAISED
																		// 1 ->
																		// LOWERED

	// left:
	private JTree myJTree = null;
	private JPanel myTreePanel = null;
	private JScrollPane myTreeScrollPane = null;
	private TreeRenderer myTreeRenderer = null;

	// right:
	private JTree competitorJTree = null;
	private JPanel competitorTreePanel = null;
	private JScrollPane competitorTreeScrollPane = null;
	private TreeRenderer competitorTreeRenderer = null;


	/**
	 * Index into the four combo box vectors; set to 0 on refill and to the combo box's selection
	 * by itemStateChanged.
	 */
	private int selectedIndex = 0;

	/**
	 * Parallel lists: entry i of each vector belongs to combo box item i, filled together by
	 * setComboBoxVector.
	 */
	private Vector comboBoxNames = new Vector();
	private Vector comboBoxGameId = new Vector();
	private Vector comboBoxPid = new Vector();
	private Vector comboBoxProgress = new Vector();

	// textfields Topleft
	private JTextField fieldTournament = null;
	private JTextField fieldCompetitor = null;
	private JTextField fieldRound = null;
	private JTextField fieldUser = null;

	private JTable tableLeft = null;
	private JTable tableRight = null;
	/**
	 * Both columns take the same bundle string as header; the array length fixes each table at two
	 * columns.
	 */
	private Object columnNames[] = new String[2];

	/**
	 * Returns the TurnData last picked in the player's tree, or null until a node has been
	 * selected.
	 */
	public TurnData getMySelectedNode() {
		return selectedNodeUser;
	}

	public TurnData getCompetitorSelectedNode() {
		return selectedNodeCompetitor;
	}

	/**
	 * Set only by valueChanged, and never reset to null there when a selection is cleared.
	 */
	private TurnData selectedNodeCompetitor = null;
	private TurnData selectedNodeUser = null;

	public CompetitionGUI(Competition competition,
			ResourceBundle resourceBundle) {
		columnNames[0] = resourceBundle.getString("JTextInTableBezeichnung");
		columnNames[1] = resourceBundle.getString("JTextInTableBezeichnung");

		// create dummy matrix
		String dummy[][] = { { " ", " ", " ", " ", " ", " " },
				{ " ", " ", " ", " ", " ", " " },
				{ " ", " ", " ", " ", " ", " " },
				{ " ", " ", " ", " ", " ", " " },
				{ " ", " ", " ", " ", " ", " " },
				{ " ", " ", " ", " ", " ", " " } };
		// Both tables show six rows from the dummy matrix but only two columns, because the column
		// count comes from columnNames. setTables and the info setters write rows 0 to 5 only, so
		// longer arrays fail. The right table holds a copy, so the two never share their cells.
		tableLeft = new JTable(dummy, columnNames);
		tableRight = new JTable(new DefaultTableModel(dummy, columnNames));
		// Disabled tables take no user edits or selection; their cells change only through the
		// setters below.
		tableLeft.setEnabled(false);
		tableRight.setEnabled(false);

		this.resourceBundle = resourceBundle;
		this.competition = competition;

		this.setLayout(new BorderLayout(0, 10));

		// init all panels
		leftPanel = new JPanel(new BorderLayout(0, 5));
		rightPanel = new JPanel(new BorderLayout(0, 5));
		centerPanel = new JPanel();
		bottomPanel = new JPanel();

		// init all components
		initTopPanel();

		// init helpbutton
		helpButton = new JButton(this.resourceBundle.getString("JButtonHilfe"));
		helpButton.addActionListener(this);
		bottomPanel.setLayout(new BorderLayout(5, 5));
		bottomPanel.add(helpButton, BorderLayout.EAST);

		// Both panels add tableLeft and tableRight, so the tables must exist before these calls;
		// initRightPanel also creates the combo box that setComboBoxVector needs.
		initLeftPanel();
		initRightPanel();

		centerPanel.setLayout(new GridLayout(1, 2, 15, 20));

		centerPanel.add(leftPanel);
		centerPanel.add(rightPanel);
		add(topPanel, BorderLayout.NORTH);
		add(centerPanel, BorderLayout.CENTER);

		add(bottomPanel, BorderLayout.SOUTH);

		// Registering here lets componentShown refresh fields and the tree each time the panel
		// becomes visible.
		this.addComponentListener(this);
		validate();

		setEnabled(true);
	}

	public void setDictionaryAndParameters(Vector data) {
		// currently not used
	}

	/**
	 * Builds a three-cell header row: tournament, opponent name and round, each a label with a
	 * read-only text field.
	 */
	public final void initTopPanel() {
		Font font = new Font("Arial", Font.ITALIC, 12);
		// left
		JPanel left = new JPanel();
		JLabel labelTournament = new JLabel();
		labelTournament.setText(resourceBundle
				.getString("JTextFieldTournament"));
		fieldTournament = new JTextField();
		// A JTextField with no column count takes its preferred width from its text, so the spaces
		// reserve room in the FlowLayout; fieldRound has no text and starts narrow.
		fieldTournament.setText("                         ");
		fieldTournament.setBorder(null);
		fieldTournament.setFont(font);
		fieldTournament.setEditable(false);
		// A null background makes the field use its parent's colour, so with no border it reads
		// like a label.
		fieldTournament.setBackground(null);
		left.add(labelTournament);
		left.add(fieldTournament);

		// center
		JPanel center = new JPanel();
		JLabel labelCompeteTo = new JLabel();
		labelCompeteTo.setText(resourceBundle.getString("JTextFieldCompeteTo"));
		fieldCompetitor = new JTextField();
		fieldCompetitor.setText("                  ");
		fieldCompetitor.setBorder(null);
		fieldCompetitor.setFont(font);
		fieldCompetitor.setEditable(false);
		fieldCompetitor.setBackground(null);
		center.add(labelCompeteTo);
		center.add(fieldCompetitor);

		// right
		JPanel right = new JPanel();
		JLabel labelRound = new JLabel();
		labelRound.setText(resourceBundle.getString("JTextFieldRound"));
		fieldRound = new JTextField();
		fieldRound.setBorder(null);
		fieldRound.setFont(font);
		fieldRound.setEditable(false);
		fieldRound.setBackground(null);
		right.add(labelRound);
		right.add(fieldRound);

		topPanel = new JPanel();
		topPanel.setLayout(new GridLayout(1, 3));
		topPanel.add(left);
		topPanel.add(center);
		topPanel.add(right);
		topPanel.setBorder(loweredEtched);
	}

	public final void initLeftPanel() {
		Font font = new Font("Arial", Font.ITALIC, 12);
		JPanel top = new JPanel();
		JLabel userLabel = new JLabel();
		userLabel.setText(resourceBundle.getString("JTextFieldUser"));
		fieldUser = new JTextField();
		fieldUser.setText("          ");
		fieldUser.setBorder(null);
		fieldUser.setFont(font);
		fieldUser.setEditable(false);
		fieldUser.setBackground(null);
		top.add(userLabel);
		top.add(fieldUser);

		// The tree and its model belong to Competition; this panel only adds a listener and a
		// renderer to it.
		myJTree = competition.getMyJTree();
		myJTree.addTreeSelectionListener(this);

		myTreeRenderer = new TreeRenderer();
		myJTree.setCellRenderer(myTreeRenderer);

		myTreePanel = new JPanel(new BorderLayout());
		myTreeScrollPane = new JScrollPane(myTreePanel);

		myTreePanel.add(myJTree);

		JPanel southPanel = new JPanel(new BorderLayout(0, 5));

		JLabel comparsionValues = new JLabel();
		comparsionValues.setText(resourceBundle
				.getString("JTextComparsionValue"));

		southPanel.add(comparsionValues, BorderLayout.NORTH);
		southPanel.add(tableLeft, BorderLayout.CENTER);
		// add tree etc

		leftPanel.add(top, BorderLayout.NORTH);
		leftPanel.add(myTreeScrollPane, BorderLayout.CENTER);
		leftPanel.add(southPanel, BorderLayout.SOUTH);

		leftPanel.setBorder(BorderFactory.createTitledBorder(loweredEtched,
				(resourceBundle.getString("JTextMyGame"))));
	}

	/**
	 * Order matters: updateModel runs first, then the header fields are filled, then a state
	 * request is sent if a game exists, and the tree renderer is updated last.
	 */
	public void componentShown(ComponentEvent e) {
		competition.updateModel();

		// Only the nickname is checked for null; the person returned by getCurrentPerson is used
		// as is.
		if (competition.centralUnit.getLogicalUnit()
				.getCurrentPerson().getNickname() != null) {
			fieldUser
					.setText(competition.centralUnit
							.getLogicalUnit().getCurrentPerson().getNickname());
		}

		if (competition.centralUnit.getLogicalUnit()
				.getCurrentTournament() != null) {
			fieldTournament
					.setText(competition.centralUnit
							.getLogicalUnit().getCurrentTournament()
							.getDescription());
			// The empty string prefix turns the numeric course id into text for the round field.
			fieldRound.setText("" + competition.centralUnit
					.getLogicalUnit().getCurrentTournament().getCourseId());
		}

		// A game id of 0 or less sends no state request.
		if (competition.centralUnit.getLogicalUnit()
				.getGameId() > 0) {
			competition.stateRequest();
		}

		updateMyTree();
	}

	/**
	 * Each element of the vector is itself a Vector: index 0 name, 1 game id, 2 person id, 3
	 * progress. A null vector leaves everything unchanged; an empty one would make
	 * setSelectedIndex(0) throw.
	 */
	public void setComboBoxVector(Vector vector) {
		if (vector == null) {
			return;
		}
		// the listener is added again below, once the lists are refilled
		competitorComboBox.removeItemListener(this);
		competitorComboBox.removeAllItems();
		comboBoxGameId = new Vector();
		comboBoxNames = new Vector();
		comboBoxPid = new Vector();
		comboBoxProgress = new Vector();

		for (int i = 0; i < vector.size(); i++) {
			// With the listener still attached, addItem on an empty box would select item 0 and
			// run updateCompetitorButton before comboBoxProgress had that entry.
			comboBoxNames.add(((Vector) vector.get(i)).get(0));
			competitorComboBox.addItem(comboBoxNames.get(i));
			comboBoxProgress.add(((Vector) vector.get(i)).get(3));
			comboBoxPid.add(((Vector) vector.get(i)).get(2));
			comboBoxGameId.add(((Vector) vector.get(i)).get(1));
		}

		// select the first entry by default
		competitorComboBox.setSelectedIndex(0);
		selectedIndex = 0;

		competitorComboBox.addItemListener(this);
	}

	/**
	 * Passes the turn id of the game tree's actual node to the renderer, then signals the shared
	 * model so the tree redraws.
	 */
	private void updateMyTree() {
		myTreeRenderer
				.setActualTurnId(competition.centralUnit
						.getLogicalUnit().getGameTree().getActualNode()
						.getTurnId());
		competition.getMyTreeModel().hasChanged();
	}

	public void updateCompetitorTree() {
		competition.getCompetitorTreeModel().hasChanged();
	}

	/**
	 * Works from the last row upward so each collapse cannot shift rows still to visit; the loop
	 * stops at row 1, leaving row 0 expanded. With 5 rows it collapses rows 4, 3, 2, 1.
	 */
	public void collapseTree(JTree tree) {
		for (int row = tree.getRowCount(); row - 1 >= 1; row--) {
			tree.collapseRow(row - 1);
		}
	}

	/**
	 * getRowCount is read on every pass because expanding a row adds visible rows, which the loop
	 * then reaches and expands too.
	 */
	public void expandTree(JTree tree) {
		for (int row = 0; row < tree.getRowCount(); row++) {
			tree.expandRow(row);
		}
	}

	/**
	 * Mirrors initLeftPanel for the opponent side, with a combo box and select button in place of
	 * the user name row.
	 */
	public final void initRightPanel() {
		JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 2));
		JPanel southPanel = new JPanel(new BorderLayout(0, 5));
		competitorComboBox = new JComboBox();
		JLabel comboBoxLabel = new JLabel();
		comboBoxLabel.setText(resourceBundle.getString("JLabelComboBox"));
		northPanel.add(comboBoxLabel);
		northPanel.add(competitorComboBox);

		selectCompetitorButton = new JButton();
		selectCompetitorButton.setText(resourceBundle
				.getString("JButtonComboBox"));
		northPanel.add(selectCompetitorButton);
		selectCompetitorButton.addActionListener(this);

		competitorJTree = competition.getCompetitorJTree();
		competitorJTree.addTreeSelectionListener(this);

		competitorTreeRenderer = new TreeRenderer();
		competitorJTree.setCellRenderer(competitorTreeRenderer);

		competitorTreePanel = new JPanel(new BorderLayout());
		competitorTreeScrollPane = new JScrollPane(competitorTreePanel);

		competitorTreePanel.add(competitorJTree);

		JLabel comparsionValues = new JLabel();
		comparsionValues.setText(resourceBundle
				.getString("JTextComparsionValue"));

		southPanel.add(comparsionValues, BorderLayout.NORTH);
		southPanel.add(tableRight, BorderLayout.CENTER);

		// add tree etc

		rightPanel.add(northPanel, BorderLayout.NORTH);
		rightPanel.add(competitorTreeScrollPane, BorderLayout.CENTER);
		rightPanel.add(southPanel, BorderLayout.SOUTH);

		rightPanel.setBorder(BorderFactory.createTitledBorder(loweredEtched,
				(resourceBundle.getString("JTextOpponentGame"))));
	}

	/**
	 * Handles the select button and the help button; any other source does nothing.
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == this.selectCompetitorButton) {
			int position = this.competitorComboBox.getSelectedIndex();
			// The name is looked up in comboBoxNames at the combo box's index, so it relies on the
			// combo items and the vector being in the same order.
			String competitorName = (String) comboBoxNames.get(position);
			this.fieldCompetitor.setText(competitorName);
			this.fieldCompetitor.setVisible(false);
			competition.setFetchCompetitorGameTree(true);
			competition.stateRequest();
			this.fieldCompetitor.setVisible(true);
			// Blanks the opponent's value column so numbers from the previously shown opponent do
			// not remain after a new one is chosen.
			clearRightTableInformation();
			// The button stays disabled until updateCompetitorButton finds progress "P" for a
			// selected entry.
			disableCompetitorButton();
		} else if (e.getSource() == helpButton) {
			// the component's bundle follows the language chosen
			JOptionPane.showMessageDialog(this, competition.resourceBundle.getString("JMessageWettbewerb"),
					competition.resourceBundle.getString("JLabelHilfe"), JOptionPane.INFORMATION_MESSAGE);
		} else {

		}
	}

	// Method for disabling competitorButton
	public void disableCompetitorButton() {
		selectCompetitorButton.setEnabled(false);
	}

	// Method for enableing competitorButton
	public void enableCompetitorButton() {
		selectCompetitorButton.setEnabled(true);
	}

	// Method for updateing the competitor JComboBox
	public void updateCompetitorList() {
		competitorComboBox.removeAllItems();
		// Starts at index 1, so the first entry of getCompetitors() is never added; it also leaves
		// the four parallel vectors untouched.
		for (int i = 1; i < competition.getCompetitors().size(); i++) {
			competitorComboBox.addItem((String) competition.getCompetitors().get(i));
		}
	}

	public void componentHidden(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentResized(ComponentEvent e) {
	}

	// Methoden der Interfaces

	// ChangeListener
	public void stateChanged(ChangeEvent e) {
	}

	// TreeSelectionListener
	public void valueChanged(TreeSelectionEvent e) {
		// Any source other than the player's tree is treated as the opponent's tree.
		if (e.getSource() == myJTree) {
			AmeiseTreeNode dravitiaNode = (AmeiseTreeNode) myJTree
					.getLastSelectedPathComponent();
			// getLastSelectedPathComponent returns null when the selection is cleared, and that
			// case is ignored.
			if (dravitiaNode != null) {
				if (!dravitiaNode.getTurnNode().getMilestone()) {
					competition.centralUnit.getLogicalUnit()
							.getGameTree().getActualNode()
							.equals(dravitiaNode.getTurnNode());
				}
				// The node is stored before the request calls, so the getters already return it
				// while Competition handles them.
				selectedNodeUser = dravitiaNode.getTurnNode();
				competition.setUserNodeRequest();

				competition.myTargetValuesContent();
			}
		} else {
			AmeiseTreeNode dravitiaNode = (AmeiseTreeNode) competitorJTree
					.getLastSelectedPathComponent();
			if (dravitiaNode != null) {
				if (!dravitiaNode.getTurnNode().getMilestone()) {
					competition.centralUnit.getLogicalUnit()
							.getGameTree().getActualNode()
							.equals(dravitiaNode.getTurnNode());
				}
				selectedNodeCompetitor = dravitiaNode.getTurnNode();
				competition.setCompetitorNodeRequest();

				competition.myTargetValuesContent();
			}
		}
	}

	// ItemListener
	public void itemStateChanged(ItemEvent e) {

		if (e.getSource() == this.competitorComboBox) {
			// Runs for both the deselect and select events of one change; each reads the current
			// index, so the result is the same.
			this.selectedIndex = this.competitorComboBox.getSelectedIndex();
			this.updateCompetitorButton();
		}
	}

	public int getSelectedGameId() {
		// Values are parsed from toString, so they may be stored as numbers or strings; a
		// non-numeric value throws NumberFormatException.
		return Integer.parseInt(this.comboBoxGameId
				.get(this.selectedIndex).toString());
	}

	public int getSelectedPersonId() {
		return Integer.parseInt(this.comboBoxPid
				.get(this.selectedIndex).toString());

	}

	public void updateCompetitorButton() {
		// Progress "I" disables the select button and "P" enables it; any other value leaves the
		// button as it is.
		String progress = this.comboBoxProgress.get(this.selectedIndex).toString();
		if (progress.equals("I")) {
			disableCompetitorButton();
		} else if (progress.equals("P")) {
			enableCompetitorButton();
		}
	}

	/**
	 * Writes descriptions into column 0 of both tables, row i from element i. With three
	 * descriptions, rows 0 to 2 change and rows 3 to 5 keep their old text.
	 */
	public void setTables(Object[] descriptions) {
		for (int i = 0; i < descriptions.length; i++) {
			tableLeft.setValueAt(descriptions[i], i, 0);
			tableRight.setValueAt(descriptions[i], i, 0);
		}
		this.repaint();
	}

	public void clearRightTableInformation() {
		for (int i = 0; i < this.tableRight.getRowCount(); i++) {
			// Writes a single space, the same value the dummy matrix starts with, into every row
			// of column 1.
			tableRight.setValueAt(" ", i, 1);
		}
	}

	/**
	 * Fills column 1 of the left table, row i from element i, beside the description set at the
	 * same row by setTables.
	 */
	public void setLeftTableInformation(Object[] info) {
		for (int i = 0; i < info.length; i++) {
			tableLeft.setValueAt(info[i], i, 1);
		}

	}

	/**
	 * Same as setLeftTableInformation for the opponent's table; clearRightTableInformation undoes
	 * it.
	 */
	public void setRightTableInformation(Object[] info) {
		for (int i = 0; i < info.length; i++) {
			tableRight.setValueAt(info[i], i, 1);
		}
	}

}
