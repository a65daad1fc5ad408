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

public class PhaseDiagram extends CComponent {
  
  private PhaseDiagramGUI phaseDiagramGUI;
  
  //aktueller Baum
  private GameTree gameTree;
  
  private TurnData actualSelected;

    /**
     * The vector stores all names, that are used in order to express
     * activation/deactivation of the component.
     */
  private Vector<String> componentDBNames = new Vector<String>();
  
    /**
     * Instantiates a new PhaseDiagram CComponent.
     *
     * @param centralUnit Reference to the central unit.
     * @param resourceBundle Reference to the resource bundle to be used for localization.
     */
  public PhaseDiagram(CentralUnit centralUnit, ResourceBundle resourceBundle) {
    super(centralUnit);
    
    this.gameTree = this.centralUnit.getLogicalUnit().getGameTree();
    this.phaseDiagramGUI = 
         new PhaseDiagramGUI(this, resourceBundle, 
                             this.centralUnit.getLogicalUnit().getGameTree());
    this.actualSelected = null;
    componentDBNames.add("ui phaseview");
    componentDBNames.add("mc rollback");
  }
  
  public ResourceBundle updateRessourcBundle() {
    return this.centralUnit.getLogicalUnit().resourceBundle;
  }
  
  /**
   * This method sets the current turn and does necessary updates. It is
   * invoked every time a turn is clicked on by the user.
   */
  public void setTurn() {
    this.centralUnit.getLogicalUnit().getGameTree().setActualNode(this.actualSelected);
    
    // adding additional processing for managing State-Progressbar:
	((SimulationGUIPlus)this.centralUnit.getComponent(
			 																"SimulationPlus").getGui()).bar.setValue(
			 																DateDifference.supplyDateDifference(this.centralUnit.getLogicalUnit().getStartOfGame(), this.actualSelected.getDate()));

	this.gameTree = this.centralUnit.getLogicalUnit().getGameTree();
	Vector protocolNodes = new Vector();

	TurnData actual = this.actualSelected;

	int pre;
	while(actual.getPredecessor()>0) {
		protocolNodes.add(0, actual);
	    pre = actual.getPredecessor();
	    actual = ((TurnData)gameTree.getRoot()).find_Node(pre);
	}

	MessageObject prot = new MessageObject();
	prot.setType(1);
	DBResultObject dbro = new DBResultObject(
                          11,
                          true, protocolNodes);
	prot.setContent(dbro);
	Protocol protocol = (Protocol)this.centralUnit.getComponent("Protocol");
	protocol.processAnswerObject(prot);
  }
  
  /**
   * This method initiates the updating due to a rollback. It sends
   * a GET_PROTOCOL_NODES (ID = 11) request with the chosen turn object
   * as a tail to the database server. The component controller and the
   * forum peer are notified that the rollback is done.
   * 
   * @param turnData  The actually chosen turn node.
   */
  public void rollbackOnNode(TurnData turnData) {
    this.actualSelected = turnData;
    this.gameTree.setActualNode(turnData);
    setTurn();
    stateRequest();
    ComponentController compCtrl = 
           (ComponentController)this.centralUnit.getComponent("CompController");
    compCtrl.notifyRollbackDone();

    FPeer fpeer = 
        (FPeer)this.centralUnit.getComponent("FPeer");
    fpeer.notifyRollbackDone();

    this.centralUnit.getLogicalUnit().setSendingAllowed(true);
    
    // activate the first enabled tab
    this.centralUnit.activateFirstEnabledTabbedPane();
    this.centralUnit.getLogicalUnit().setRollback(true);

    this.centralUnit.getLogicalUnit().setRestart(false);
  }


    /**
     * Returns the <code>PhaseDiagramGUI</code> instance.
     *
     * @return The GUI of the Phase Diagram component.
     */
  public JPanel getGui() {
    return this.phaseDiagramGUI;
  }
  
    /**
     * Returns the current game tree.
     *
     * @return The <code>GameTree</code> object.
     */
  public GameTree refreshGameTree() {
    this.gameTree = this.centralUnit.getLogicalUnit().getGameTree();
    return this.gameTree;
  }
  
  /**
   *  not implemented
   */
  public void notifyAboutChange() {}

  /**
   * Resets Component to the initial state.
   */
  public void resetComponent() {}
  
  /** 
   * Checks, if incoming <code>MessageObject</code>
   * can be processed by this <tt>Component</tt>.
   *
   * @param messageObject Incoming <code>MessageObject</code>.
   * @return <tt>true</tt>, if object can be processed; 
   *         <tt>false</tt>, otherwise.
   */
  public boolean accept(MessageObject messageObject) {
    int messageType;

    messageType = messageObject.getType();

    switch (messageType) {
      case 1: {
        DBResultObject dbResultObject =
            (DBResultObject)messageObject.getContent();
        if (dbResultObject.getMethodID() == 11)
          return true;
        else
          return false;
      }
    }

    return false;
  }
  
  public void processAnswerObject(MessageObject object) {}

    /**
     * The implementation of this method is empty.
     *
     * @param object Incoming <code>MessageObject</code>.
     */
  public void processDistributedObject(MessageObject object) {}

    /**
     * Returns the current message object.
     *
     * @return The current send object.
     */
  public MessageObject getMessageObject() {
    return this.currentSendObject;
  }

  /**
   * Puts the path of the current chosen turn object and the game ID
   * into a <code>DBObject</code> and sends it to the database server which
   * processes a history rollback.
   * 
   * Only Java-Object for sending to database server will be created.
   * Active sending will be done in other method.
   */
  public void makeObject() {
    DBObject dbObject = new DBObject();
    Vector<TurnData> content = new Vector<TurnData>();
    String pathToSend = this.gameTree.getActualNode().getPath();
    TurnData sendObject = new TurnData();
    sendObject.setGameId(this.centralUnit.getLogicalUnit().getGameId());
    sendObject.setTurnId(this.actualSelected.getTurnId());
    sendObject.setPath(pathToSend);
    
    content.add(sendObject);
    dbObject.setMethodID(11);
    dbObject.setContentVector(content);
    this.currentSendObject = new MessageObject(4, dbObject);
  }
  
  public void notifyComponent(Hashtable hs) {
    Enumeration ek = hs.keys();
    
    while(ek.hasMoreElements()) {
      String desc = (String)ek.nextElement();
      
      if(desc.startsWith(componentDBNames.get(0))) {
        boolean active = ((Boolean)hs.get(desc)).booleanValue();
        this.centralUnit.setEnabledTabbedPane("JPanelPhase",active);
        continue;
      }
      
      if(desc.startsWith(componentDBNames.get(1))) {
        boolean active = ((Boolean)hs.get(desc)).booleanValue();
        ((PhaseDiagramGUI)this.getGui()).setRollbackAllowed(active);
        continue;
      }
    }
  }

}
