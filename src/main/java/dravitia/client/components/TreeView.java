package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.client.util.DateDifference;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.TurnData;
import dravitia.shared.gametree.GameTree;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTree;

import tree.InfoObject;
import tree.MyTreeModel;
import tree.TreeComponentInterface;

/**
 * Klasse für einen Spielebaum.
 */

public class TreeView extends CComponent implements TreeComponentInterface {

    /**
     * Turn node picked for rollback; setTurn and makeObject read it and expect it to be non-null.
     */
    private TurnData actualSelected = null;

    private GameTree gameTree = null;

    // die TreeModel - eigene Klasse
    private MyTreeModel treeModel = null;

    // der JTree
    private JTree tree = null;

    private JPanel treeViewGui = null;

    private Vector<String> componentDBNames = new Vector<String>();

    /**
     * Konstruktor
     */
    public TreeView(CentralUnit centralUnit, ResourceBundle nResourceBundle) {
	super(centralUnit);

	// Intialisierungen
	Vector nodes = new Vector();
	// Placeholder root turn and an info table keyed by it, built before the real tree is taken
	// from the logical unit.
	TurnData node = new TurnData(-1, new Hashtable(), "", "", "", false, false, false, "", -1, -1, -1, null, 1);
	Hashtable info;

	nodes.add(node);
	info = new Hashtable();
	info.put(node, new InfoObject(1, "Label", "!!!", null));
	// Reference taken once here; actualizeGameTree must be called to follow a tree the logical
	// unit has replaced.
	gameTree = centralUnit.getLogicalUnit().getGameTree();
	treeModel = new MyTreeModel(gameTree, null, 6, "Spielbaum");
	tree = new JTree(treeModel);
	// Must follow the JTree creation: the GUI constructor fetches the tree through getJTree and
	// installs its renderer and selection listener on it.
	treeViewGui = new TreeViewGUI(this, nResourceBundle);

	// Order matters: notifyComponent matches index 0 to the tab and index 1 to rollback
	// permission.
	componentDBNames.add("ui treeview");
	componentDBNames.add("mc rollback");
    }

    /**
     * Liefert das Gamtetree.
     * 
     * @return aktueller gameTree
     */
    public GameTree getGameTree() {
	return gameTree;
    }

    /**
     * Liefert den JTree zurück.
     * 
     * @return the JTree.
     */
    public JTree getJTree() {
	return tree;
    }

    /**
     * Liefert die CentralUnit.
     * 
     * @return centralUnit
     */
    public CentralUnit getCentralUnit() {
	return centralUnit;
    }

    /**
     * Liefert das aktuelle TreeModel.
     * 
     * @return treeModel
     */
    public MyTreeModel getTreeModel() {
	return treeModel;
    }

    public void setTreeViewGUI(TreeViewGUI treeView) {
	treeViewGui = treeView;
    }

    public JPanel getGui() {
	if (treeViewGui != null) {
	    return treeViewGui;
	}

	// Without a stored GUI each call builds a fresh panel that is not kept.
	return new TreeViewGUI(this, resourceBundle);
    }

    /**
     * Akzeptanztest für UseCase "TreeView"
     */
    public boolean accept(MessageObject messageObject) {
	int messageObjectId = messageObject.getType();

	switch (messageObjectId) {
	case 1:
	    // DB_ANSWER

	    DBResultObject dbResultObject = (DBResultObject) messageObject.getContent();

	    // Only database answers for method 11 are accepted; all other message types are refused.
	    if (dbResultObject.getMethodID() == 11) {
		return true;
	    } else {
		return false;
	    }

	default:
	    return false;
	}
    }

    public void processAnswerObject(MessageObject messageObject) {

    }

    public void processDistributedObject(MessageObject messageObject) {

    }

    public MessageObject getMessageObject() {

	// Holds whatever makeObject built last, not a newly built message.
	return currentSendObject;
    }

    public void notifyAboutChange() {

    }

    /**
     * Hier wird das zu sendende MessageObject für den aktuellen Knoten erzeugt.
     */
    public void makeObject() {
	DBObject dbObject = new DBObject();
	Vector content = new Vector();

	// The path comes from the tree's actual node, while the turn id comes from actualSelected.
	String pathToSend = gameTree.getActualNode().getPath();
	TurnData sendObject = new TurnData();
	sendObject.setGameId(centralUnit.getLogicalUnit().getGameId());
	sendObject.setTurnId(actualSelected.getTurnId());
	sendObject.setPath(pathToSend);

	content.add(sendObject);
	// Method 11 is the id accept checks for on the answer.
	dbObject.setMethodID(11);
	dbObject.setContentVector(content);
	currentSendObject = new MessageObject(4, dbObject);
    }

    public void resetComponent() {

    }

    public void setTurn() {
	// aktuelles TurnNode setzen
	centralUnit.getLogicalUnit().getGameTree().setActualNode(actualSelected);
	
	// Daten für Balkenanzeige erstellen
	((SimulationGUIPlus) centralUnit.getComponent("SimulationPlus").getGui()).bar.setValue(DateDifference.supplyDateDifference(centralUnit.getLogicalUnit().getStartOfGame(), actualSelected.getDate()));

	// Vector for message object
	Vector protocolNodes = new Vector();

	// Lokale Variable für iterieren des Baum's
	TurnData actual = actualSelected;

	// Knoten mit Vorgänger hinzufügen, der Wurzelknoten wird nicht aufgenommen
	while (actual != null && actual.getPredecessor() > 0) {
	    // Knoten am Anfang des Vektor einfügen (rückwärts)
	    protocolNodes.add(0, actual);

	    // Vorgängerknoten ausgehend vom Root suchen
	    actual = ((TurnData) gameTree.getRoot()).find_Node(actual.getPredecessor());
	}

	// MessageObject erzeugen
	MessageObject prot = new MessageObject();

	// Shaped like a type 1 answer with method 11, as accept expects, but handed straight to the
	// Protocol component.
	prot.setType(1);

	DBResultObject dbro = new DBResultObject(11, true, protocolNodes);

	prot.setContent(dbro);

	// Übergabe an Protokoll
	Protocol protocol = (Protocol) centralUnit.getComponent("Protocol");
	protocol.processAnswerObject(prot);
    }

    /**
     * Hier wird das Attribut actualSelected gesetzt.
     * 
     * @param turnNode
     *                das gesetzt wird
     */
    public void setActualSelected(TurnData turnNode) {
	// Set before setTurn, which reads this field.
	actualSelected = turnNode;

	// notify the logic unit
	gameTree.setActualNode(turnNode);
	setTurn();

	// notify the FPeer unit and the comp controller
	actualSelected.getPath();
	// Rollback listeners are told only after the actual node and protocol have been updated.
	stateRequest();
	ComponentController compCtrl = (ComponentController) centralUnit.getComponent("CompController");
	compCtrl.notifyRollbackDone();
	FPeer fpeer = (FPeer) centralUnit.getComponent("FPeer");
	fpeer.notifyRollbackDone();

    }

    public void performMethod(int methodID, TurnData turnNode) {

    }

    public void performSelection(TurnData turnNode) {

    }

    public void modelChanged() {

    }

    public void updateModel() {
	// Rebinds the model to the logical unit's current tree, which may differ from the stored
	// gameTree reference.
	treeModel.setGameTree(centralUnit.getLogicalUnit().getGameTree());
    }

    public void actualizeGameTree(){
	gameTree = centralUnit.getLogicalUnit().getGameTree();
    }

    /**
     * Verarbeitet ein Update mit Freigaben für diese Komponente.
     * 
     * @param hs
     *                Inhalt des Updates
     */
    public void notifyComponent(Hashtable hs) {

	// Keys are matched by prefix, so suffixed names also count; values must be Boolean, and keys
	// matching neither name are ignored.
	Enumeration ek = hs.keys();
	while (ek.hasMoreElements()) {
	    String desc = (String) ek.nextElement();

	    // Darzustellende Komponenten werden freigegeben
	    if (desc.startsWith(componentDBNames.get(0))) {
		boolean active = ((Boolean) hs.get(desc)).booleanValue();
		centralUnit.setEnabledTabbedPane("JPanelTreeview", active);
	    } else if (desc.startsWith(componentDBNames.get(1))) {
		boolean active = ((Boolean) hs.get(desc)).booleanValue();
		((TreeViewGUI) treeViewGui).setRollbackAllowed(active);
	    }
	}

    }

}
