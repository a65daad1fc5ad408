package dravitia.client;

import dravitia.client.components.BackgroundPanel;
import dravitia.client.components.CComponent;
import dravitia.client.components.FPeer;
import dravitia.client.components.Protocol;
import dravitia.client.components.SimulationGUIPlus;
import dravitia.client.util.CurrentModels;
import dravitia.client.util.ParsingTool;
import dravitia.client.util.ProgressBarThread;
import dravitia.shared.communication.CommandResultObject;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.RequestManagerObject;
import dravitia.shared.communication.ResultObject;
import dravitia.shared.communication.SystemResultObject;
import dravitia.shared.communication.TimeObject;
import dravitia.shared.communication.content.GameData;
import dravitia.shared.communication.content.MilestoneArchivObject;
import dravitia.shared.communication.content.MilestoneData;
import dravitia.shared.communication.content.ModelInstanceData;
import dravitia.shared.communication.content.OrganizationData;
import dravitia.shared.communication.content.PersonData;
import dravitia.shared.communication.content.TournamentData;
import dravitia.shared.communication.content.TurnData;
import dravitia.shared.gametree.GameTree;

import debugmanager.DebugManager;

import java.awt.Component;
import java.net.Socket;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/** 
 * The Logical Unit is the (logical) server-part of Dravitia (together with the 
 * receiving-unit-class). It keeps the current gametree, the milestonearchive
 * and the current humantrades. It also describes the current state of the 
 * application (e.g. rollback or not).  
 *
 */

public class LogicalUnit {
	
	/** the dravitia starttime of this game */
	private String startOfGame  = "";
	
	/** the dravitia endtime of this game */
	private String endOfGame    = "";
	/** contains the current gametree */
	private GameTree gameTree = null;
	/** TournamentDataobject of the current tournament (if it exists) (else: empty) */
	private TournamentData currentTournament = null;
	/** PersonDataobject of the current person (if it exists) (else: empty) */
	private PersonData currentPerson = null;
	/** GameDataobject of the current game (if it exists) (else: empty) */
	private GameData currentGame = null;
	/** OrganizationDataobject of the current organization (if it exists) (else: empty) */
	private OrganizationData currentOrganization = null;
	/** all current selected milestones (after request) */
	private Vector milestoneCandidates = new Vector();
	/** data about the actual milestones */
	private Vector milestoneArchiv     = new Vector();
	/** the players current commands (of the current model instance) */
	private Vector commands            = new Vector();
	/** the current game id */
	private int currentGameId = 0;
	/** the model and game data object */
	private CurrentModels modelsAndGames = null;
	/** the current given polling waitingTime */
	private int waitingToPollTime = 500;
	/** shall we send a message or not; true: yes */
	private boolean sendingAllowed = true;
	/** shall we rollback or not; true: yes */
	private boolean rollback = false;
	/** shall we restart or not; true: yes */
	private boolean restart = false;
	/** the current user id */
	private int userId            = 0;
	/** the current tournament id */
	private int tournamentId      = 0;
	/** the current model instance id */
	private int modelInstanceId   = 0;
	/** the current date in the simulation */
	private String currentDate = null;
	/**  true if the "Proceed"-Button was pressed in SGUI */
	private boolean proceed       = false;
	/**  true if the "Proceed (n)"-Button was pressed in SGUI */
	private boolean proceedN      = false;
	/**  true if the "PreviousN"-Button was pressed in SGUI */
	private boolean proceedPreN      = false;
	/** the currenttime for the sending of the last message */
	private long sendingTime      = 0;
	/** the currenttime for the receiving of the last message */
	private long receivingTime    = 0;
	/** hashtable with all commands of the model instance and their showfeature-value (e.g. proceed = 0 or 1)*/
	private Hashtable showCommands = new Hashtable();
	/** hashtable with all commands of the model instance, which are not used and their descriptions */
	private Hashtable removeCommands = new Hashtable();
	/** hashtable with names of all developers, which shouldn't be shown */
	private Hashtable removeDevelopers = new Hashtable();
	/** flag if the current instance runs in batchMode (true) or not */
	private boolean batchMode = false;
	
	/** Object with the progressBarThread. */
	public ProgressBarThread progressBarThread = null;
	/** The central unit. */
	public CentralUnit centralUnit = null;
	
	/** Object with all strings of the current locale */
	public ResourceBundle resourceBundle;
	
	/** Is the FPEER active? */
	private boolean fpeerActive = false;
	
	/**
	 * Constructor.
	 * 
	 * @param centralUnit The central unit
	 * @param resourceBundle strings of the current locale
	 */
	public LogicalUnit(CentralUnit centralUnit, ResourceBundle resourceBundle) {
		this.resourceBundle = resourceBundle;
		this.centralUnit = centralUnit;
		currentGameId = 0;
		// Placeholder root, so the tree and its actual node exist before a game is continued.
		// Method 6 in processDBObject replaces it.
		gameTree = new GameTree(new TurnData(-1, new Hashtable(), "", "", "", false, false, false, "Pfad 1", 1, -1, 1, new Vector(), 1)); 
	}
	
	/**
	 * @return true if FPEER is active now
	 */
	public boolean isFPeerActive() {
		return this.fpeerActive;
	}

	/**
	 * Sets the {@link #fpeerActive}.
	 * 
	 * @param bool true if FPEER shall be active in future
	 */
	public void setFPeerActive(boolean bool) {
		this.fpeerActive = bool;
	}

	/**
	 * @return all commands, which should be shown to the player with their showfeature
	 */
	public Hashtable getShowCommands() {
		return this.showCommands;
	}
	
	/**
	 * @param hash all commands, which should be shown to the player with their showfeature
	 */
	public void setShowCommands(Hashtable hash) {
		this.showCommands = hash;
	}
	
	/**
	 * @return all developers, which shouldn't be shown
	 */
	public Hashtable getRemoveDevelopers() {
		return this.removeDevelopers;
	}
	
	/**
	 * @param hash all developers, which shouldn't be shown
	 */
	public void setRemoveDevelopers(Hashtable hash) {
		this.removeDevelopers = hash;
	}
	
	/**
	 * @return all commands, which are not used
	 */
	public Hashtable getRemoveCommands() {
		return this.removeCommands;
	}
	
	/**
	 * @param hash all commands, which are not used
	 */
	public void setRemoveCommands(Hashtable hash) {
		this.removeCommands = hash;
	}
	
	/**
	 * @return the batchMode of the current instance
	 */
	public boolean getMode() {
		return this.batchMode;
	}
	
	/**
	 * @param bool true if the current instance runs in batchMode
	 */
	public void setMode(boolean bool) {
		this.batchMode = bool;
	}
	
	/**
	 * Returns the gametree, without which this unit makes no sense.
	 * FORNOW synchronisation?
	 * 
	 * @return the gametree
	 */
	public GameTree getGameTree() {
		return this.gameTree;
	}
   
	/**
	 * Returns the current state (=turnId)
	 * 
	 * @return id of current turnnode
	 */
	
	public int getCurrentState() {
		DebugManager.out(getClass(), "currentStateId = " + gameTree.getActualNode().getTurnId());
		return gameTree.getActualNode().getTurnId();
	}
	
    
	/**
	 * get user id
	 * 
	 * @return id of user
	 */
	
	public int getUserId(){
		return this.userId;
	}
	
    /**
     * get the user, tournament and game data for the current model instance
     * 
     * @return CurrentModels
     */
	 
    public CurrentModels getGames (){
    	return this.modelsAndGames;
    }
    
    /**
     * returns the current game id
     * 
     * @return game id
     */
    
    public int getGameId(){
  	   return this.currentGameId;
     }

    /**
     * returns the value of rollback
     * 
     * @return true if rollback, false if not
     */
    
    public boolean getRollback(){
  	   return rollback;
    }
    
    /**
     * returns the value of Restart
     * 
     * @return true if restart, false if not
     */
    
    public boolean getRestart(){
  	   return restart;
    }
    
    /**
     * get actual model instance id
	  *
     * @return id of the modelinstance
     */
    
    public int getModelInstanceId(){
  	   return this.modelInstanceId;
     }
    
    
    /**
     * set the value of rollback
     * 
     * @param booleanValue true if rollback, false if not
     */
    
    public void setRollback(boolean booleanValue){
  	   rollback = booleanValue;
    }
    
    /**
     * set the value of restart
     * 
     * @param booleanValue true if restart, false if not
     */
    
    public void setRestart(boolean booleanValue){
  	   restart = booleanValue;
    }
    
    /**
     * set the model instance id
     * 
     * @param id model instance id
     */
    
    public void setModelInstanceId(int id){
  	   this.modelInstanceId = id;
    }
    
    /**
     * get the value of "proceed (n)" - Button
     * 
     * @return is the Button "proceed (n)" pressed
     */
    public boolean getProceedN(){
  	  return proceedN;
    }
    
    /**
     * set the value of "proceed (n)" - Button
     * 
     * @param proceedN true if proceed (n) was pressed, false not
     */
    public void setProceedN(boolean proceedN){
      this.proceedN = proceedN;
    }
    
    /**
     * get the value of "PreviousN" - Button
     * 
     * @return is the Button "PreviousN" pressed 
     */
    public boolean getProceedPreN(){
  	  return proceedPreN;
    }
    
    /**
     * set the value of "PreviousN" - Button
     * 
     * @param proceedPreN true if PreviousN was pressed, false not
     */
    public void setProceedPreN(boolean proceedPreN){
      this.proceedPreN = proceedPreN;
    }
    
    /**
     * get the value of the proceedButton
     * 
     * @return proceedButton-value (true = Button was clicked / false = not)
     */
    
    public boolean getProceed (){
  	  return this.proceed;
    }
    
    /**
     * set the value of the proceedButton
     * 
     * @param proceed (true = Button was clicked / false = not)
     */
    
    public void setProceed (boolean proceed){
      this.proceed = proceed;
    }
   
    /**
     * returns the milestone archive as a Vector (class MilestoneArchivObjects) 
     * 
     * @return Vector with milestones 
     */
    
    public Vector getMilestoneArchiv(){
  	  return this.milestoneArchiv;
    }
    
    /**
     * set the milestone archive
     * 
     * @param newMilestoneArchiv current milestones (milestonearchive)
     */
    
    public void setMilestoneArchiv (Vector newMilestoneArchiv){
  	  milestoneArchiv = newMilestoneArchiv;
    }
    
    /**
     * clear the milestone archive
     * 
     */
    
    public void clearMilestoneArchiv(){
   	   milestoneArchiv = new Vector();
    }
    
    /**
     * returns the currently selectable milestones
     * 
     * @return Vector with milestones (class milestonedata)
     */
    
    public Vector getMilestoneCandidates(){
   	   return this.milestoneCandidates;
    }
    
    /**
     * clears the selectable milestones
     * 
     */
    
    public void clearMilestoneCandidates(){
   	   milestoneCandidates = new Vector();
    }
    
    /**
     * add a MilestoneData-object to the milestonecandidates
     * 
     * @param milestone selectable milestones (class MilestoneData)
     */
    
    public void addElementToMilestoneCandidates(MilestoneData milestone){
   	   // A null argument fails instanceof and is only logged. An element already contained, by
   	   // equals, is not added again.
   	   if (milestone instanceof MilestoneData){
  		  if (milestoneCandidates.isEmpty())
  			  milestoneCandidates.add(milestone);
  		  else
  	   		  if (!milestoneCandidates.contains(milestone))
  	   			 milestoneCandidates.add(milestone); 
   	   }
   	   else
   		   DebugManager.out(getClass(), "Der Methode addElement_to_Milestonecandidates wurde KEIN MilestoneData uebergeben !!!");
    }
    
    /**
     * gets the current date of the model instance
     * 
     * @return current date of the model
     */
    public String getCurrentDate(){
  	   return this.currentDate;
     }
    
    /**
     * sets the current date of the model instance
     * 
     * @param newDate current date of the model instance
     */
    
    public void setCurrentDate(String newDate){
  	   this.currentDate = newDate;
     }
    
    /**
     * get TournamentData object with the data of the current tournament
     * 
     * @return TournamentData object of current tournament
     */
    public TournamentData getCurrentTournament(){
  	   return this.currentTournament;
    }
    
    /**
     * get PersonData object with the data of the user
     * 
     * @return PersonData object of current user
     */
    
    public PersonData getCurrentPerson(){
  	   return this.currentPerson;
    }
    
    /**
     * get OrganizationData object with the data of the current organization
     * 
     * @return OrganizationData object of current user
     */
    
    public OrganizationData getCurrentOrganization(){
    	return this.currentOrganization;
    }
    
    /**
     * get GameData object with the data of the current game
     * 
     * @return GameData object of current game
     */
    
    public GameData getCurrentGame(){
    	return this.currentGame;
    }
    
    /**
     * get tournament Id of the current tournament
     * 
     * @return tournament id
     */
    
    public int getTournamentId(){
    	return this.tournamentId;
    }
    
    /**
     * Set ID of current game (so that actions can later on be logged with this game ID).
     * 
     * @param gameId game id
     */
    
    public void setCurrentGameId(int gameId){
    	this.currentGameId = gameId;
    }
    
    /**
     * Set  person data.
     * 
     * @param personData data of the current person
     */
    
    public void setCurrentPerson(PersonData personData){
    	this.currentPerson = personData;
    }
    
    /**
     * Set current organization.
     * 
     * @param organizationData data of the current organization
     */
    
    public void setCurrentOrganization(OrganizationData organizationData){
    	this.currentOrganization = organizationData;
    }
    
	/**
	 * Fills the tree or distributes milestones, ...
	 * FORNOW please provide javadoc for all methods...
	 * 
	 * @param messageObject the content of the messageObject
	 * 
	 * @return true (if method is passed), false (if) internal error occurs 
	 */
	
	public boolean analyzeObject (MessageObject messageObject){
		   boolean success = true;
		   switch (messageObject.getType()){

		   case 2:
			   RequestManagerObject rmo = (RequestManagerObject)messageObject.getContent();
			   // the id is read but not used
			   rmo.getRequestManagerId();
			   success = true;
			   break;

		   case 4:
			   DBObject dbo = (DBObject)messageObject.getContent();
			   
			   // methods 7 and 5 need no handling here
			   if (dbo.getMethodID() == 7) {
			   }
			   
			   else if (dbo.getMethodID() == 5) {
			   }

			   else if (dbo.getMethodID() == 6) {	
				   Vector content = dbo.getContentVector();
				   // For method 6 the first element must be a TournamentData and the last a
				   // GameData.
				   currentTournament = (TournamentData)(content.firstElement());
				   currentGame   = (GameData)(content.lastElement());
			   }
			   success = true;
			   break;
			   
		   default:
			   success = true; 
		   break;  
		   }
		   // Every branch reports true.
		   return success;
	}
	
	/**
	 * Returns the sendingAllowed-flag, which flags if the user can send messages.
	 *
	 * @return true if you can send Messages
	 */
	
	public boolean getSendingAllowed ()  {
		return this.sendingAllowed;
	}
	
	/** 
	 * Sets the sendingAllowed-flag for incoming messages.
	 * FORNOW why "incoming" - if this flag is in fact for send messages.???
	 * 
	 * @param sending true (if no messages will be accepted) or false 
	 */
	
	public void setSendingAllowed (boolean sending){
		this.sendingAllowed = sending;
	}
	
	/**
	 * Creates a new receivingUnit, which takes over the message receiving.
	 * Attention: logicalunit (this) cannot receive messages anymore
	 * 
	 * @param messageObject that was sent to server
	 * @param server contains the socket
	 */
	
	public void notifyAboutSend(MessageObject messageObject, Socket server){	
		// Stays false until getObject has handled the reply.
		this.sendingAllowed = false;
		new ReceivingUnit(this, server);
	}
	
	/**
	 * Checks if the incoming messageObject is a time-object or not
	 * 
	 * @param messageObject message-object
	 * @return true if this message-object is an time-object 
	 */
	public boolean isTimeObject(MessageObject messageObject){
		// For type 3 the content must be a ResultObject, and for result id 3 a TimeObject, or the
		// casts throw ClassCastException.
		if(messageObject != null && messageObject.getType() == 3){
			ResultObject resultObject = (ResultObject) messageObject.getContent();
			if(resultObject.getResultObjectId() == 3){
				TimeObject timeObject = (TimeObject) resultObject.getContentObject();
				if(timeObject.getTime() > 0){
					waitingToPollTime = timeObject.getTime();
					SimulationGUIPlus simGUI = (SimulationGUIPlus) centralUnit.getComponent("SimulationPlus").getGui();
					// A running bar is not restarted; a new time then only changes the poll
					// interval.
					if(progressBarThread == null || progressBarThread.isAlive() == false){
						progressBarThread = new ProgressBarThread(timeObject.getTime(), simGUI);
						progressBarThread.start();
					}
				}else{
					// A zero or negative time restores the default interval but still counts as a
					// time object.
					setDefaultWaitingTime();
				}
				return true;
			}
		}
		return false;			
	}
	
	/**
	 * Sets the default waiting Time for the ReceivingUnit. This can be necessary, when no waiting time was given from the HMKS.
	 */
	private void setDefaultWaitingTime(){
		// Same value as the field initializer; keep both in step.
		waitingToPollTime = 500;
	}
	
	/**
	 * Returns the waiting time for the receiving unit
	 * 
	 * @return waiting time 
	 */
	public int getWaitingInterval(){
		return waitingToPollTime;
	}
	
	/**
	 * Accepts the object from the receivingUnit.
	 * 
	 * @param messageObject messageobject from application
	 */
	
	public void getObject(MessageObject messageObject) {		
		boolean processingObjectWasOk = false;		
		try {
			processingObjectWasOk = this.processObject(messageObject);
			// continue if processing was ok
			if (processingObjectWasOk){
				// Sending is allowed again before the components see the message, so they can send
				// in response.
				sendingAllowed = true;
				this.handOverObject(messageObject);
			}
			else System.err.println("Internal processing was not ok!");
		} 
		catch (NullPointerException e) {	
			e.printStackTrace();
			// Resets every component and clears this unit, including the game tree.
			this.informOnPollingFailure();
		}
		// Reached after success, after failed processing and after a caught NullPointerException.
		// Other exceptions leave before this line with sending still disabled.
		sendingAllowed = true;
	}
	
		
	/** 
	 * Processes the object and sorts it according to its type\n
	 * 
	 * @param messageObject a messageObject, which was received from server
	 * @return true if operations were processed successfully, else false
	 */

	private boolean processObject (MessageObject messageObject) {
		boolean success = true;
		switch(messageObject.getType()){			   

		   case 1:
			   success = processDBObject((DBResultObject)  messageObject.getContent());
		   break;

		   case 8:
			   success = processSystemObject((SystemResultObject) messageObject.getContent());
		   break;

		   case 3:
			   success = processResultObject((ResultObject) messageObject.getContent());
		   break;
		   
		   // An error object still counts as success, so getObject also hands it to the components
		   // after the reset.
		   case 6:
			   
			   DebugManager.out(getClass(), "ERROR_OBJECT im MessageObject");
			   
			   Exception e = (Exception) messageObject.getContent();
			   System.out.println("Exceptioninhalt: " );
			   e.printStackTrace();

			   // This also clears this unit, so gameTree is null until a restart rebuilds it.
			   this.informOnPollingFailure();
			   
			   centralUnit.getSendingUnit().resetSendingUnit();
			   centralUnit.displayMessage(this.resourceBundle.getString("LogicalUnitFatalError") ,
					   this.resourceBundle.getString("LogicalUnitFatalErrorTitle"));
			   
			   break;	
		   
		   // Unknown types are ignored and count as success, so they are still handed over.
		   default:
			   break;
		}
		return success;
	}

	/**
	 * Processes all ResultObjects received from server
	 * 
	 * @param resultObject an object, which should be processed
	 */
	
	private boolean processResultObject(ResultObject resultObject) {
		boolean success = true;
		
		switch (resultObject.getResultObjectId()){
			case 1:
			case 3:
				//perhaps needless
				break;
			// progressBarThread is null when no time object with a positive time came before.
			case 2:
				// getting the result of a COMMAND_OBJECT (not a DBObject !!!)

				// Hide progressBar
				if(progressBarThread != null && progressBarThread.isAlive())
				    progressBarThread.setStopFlag();

				// TODO: Why are all these members?? Because we get them separately stored and we write them into one object here.
				CommandResultObject cro = (CommandResultObject)resultObject.getContentObject();

				String resultDate = ParsingTool.getDateFromParsedAnswer(cro.getKernelResultString());
				// A result without a parsable date keeps the previous currentDate, so the new turn
				// carries the last known date.
				if(resultDate != null) currentDate = resultDate;
	
				DebugManager.out(getClass(), "Command: " + cro.getCommandString()); 
				DebugManager.out(getClass(), "Milestone: " + cro.isMilestone()); 
				DebugManager.out(getClass(), "Pfad: " + cro.getPath());
				DebugManager.out(getClass(), "Datum van unten: " + currentDate);
				
				//TODO: Make language dependent!
				Hashtable name = new Hashtable();

				// FORNOW change to detect rollback
				name = cro.getMilestoneName();

				// check if the system answer with "delete milestone-feedback" -> then give the
				// last non rollback node a name (e.g ROLLBACK Milestone x)
				boolean markRollback = false;
				// This local shadows the field milestoneArchiv, so the field is not updated from
				// the command result here.
				Vector milestoneArchiv = cro.getMilestonearchiv();

				// A rollback is recognised when any archive entry of type 'f' has equal start and
				// end dates; one such entry is enough.
				for(int i = 0; i < milestoneArchiv.size(); i++) {
					MilestoneArchivObject mao = (MilestoneArchivObject)milestoneArchiv.get(i);

					if (mao.getType() == 'f') {
						if (mao.getAnfangsdatum().equals(mao.getEndedatum())) {
							markRollback = true;
						}						
					}				
				}

				// A non-milestone turn always gets an empty name table, whatever the result
				// carried.
				if (cro.isMilestone() == false) {
					name = new Hashtable();
				} else if (markRollback) {
					// TODO: Improve by using new TurnData-functions, check if all these is still needed!!!

                    // Find out current node and put data of current node into this milestone-node
                    TurnData currentTurn = gameTree.getActualNode();
                    TurnData actual = gameTree.getActualNode();

                    // Walks from the current node towards the root through predecessors until it
                    // finds a command starting with PROCEED, ignoring case. That ancestor, not the
                    // current node, receives the rollback names.
                    while (actual != null) {
                        if (actual.getCommand().toUpperCase().startsWith("PROCEED")) {
							gameTree.getActualNode().setMilestone(true);
							Hashtable nodeNames = gameTree.getActualNode().getName();
                            Enumeration keys = name.keys();

                            while(keys.hasMoreElements()) {
                                String key = (String)keys.nextElement();
                                // The per-language table is cloned so the ROLLBACK prefix does not
                                // alter the table still held in name, which becomes the new turn's
                                // name at line 828.
                                Hashtable lang = (Hashtable)((Hashtable)name.get(key)).clone();
                                Enumeration rollbackKeys = lang.keys();

                                while(rollbackKeys.hasMoreElements()) {
                                    String actualLang = (String)rollbackKeys.nextElement();
                                    lang.put(actualLang, "ROLLBACK " + lang.get(actualLang));
                                }

                                // For each milestone key k the ancestor gains "ROLLBACK k",
                                // mapping every language to "ROLLBACK " plus that text. For
                                // example {"M1": {"de": "Start"}} adds {"ROLLBACK M1": {"de":
                                // "ROLLBACK Start"}}. The ancestor's existing entries stay.
                                nodeNames.put("ROLLBACK " + key, lang);
                            }

							gameTree.getActualNode().setName(nodeNames);
                            actual = null;
                        } else {							
							gameTree.setActualTurnByTurnId(actual.getPredecessor());
							actual = gameTree.getActualNode();
                        }
                    }

					// The upward walk moves the tree's actual node. Restoring it here makes line
					// 828 link the new turn to the node that was current before the walk, not to
					// the PROCEED ancestor.
					gameTree.setActualNode(currentTurn);
				}
				
				// create a TurnData-object 
			 	TurnData t = new TurnData(cro.getSpielstandId(), name, currentDate, cro.getCommandString(), cro.getFeedback(), false, false, cro.isMilestone(), cro.getPath(), cro.getGameId(), gameTree.getActualNode().getTurnId(), 0, new Vector(), 0);
				
				// TODO: Why are this two different methods: updateStructures (!= updateMilestoneArchiv == and updateCommands ==?)
			 	// TODO: Why are milestones and commands stored separately and commands are not a part of TurnData???
				updateStructures(t);				
			 	break;
			case 4:
				
				Exception e = (Exception)resultObject.getContentObject();
				e.printStackTrace();
				DebugManager.err(getClass(), e.getMessage());
							
				 JOptionPane.showMessageDialog(null, 
						 "Specific exception in Wrapper occured. In order to avoid any" +
								 " inconsistencies the application will be shut down.", 
						 "Fatal Error", JOptionPane.ERROR_MESSAGE);  
				 // Ends the JVM with status -1 once the modal dialog is closed.
				 System.exit(-1);
			 break;
			default:
				// Unknown result ids return false, so getObject does not hand the message on,
				// though sending is still re-enabled.
				success = false;
		}					
		return success;
	}
	
	/**
	 * Processes all DBResultObjects received from server\n
	 * If a DBObject containst an exception, a message is displayed in a modelDialog and the user must stop the app to avoid dangerous operations\n\n
	 * 
	 * All receivedobjects depend on the methodID in the DBResultObject (e.g. ID = 1: login; ID = 2: getModels; ...)\n
	 * 
	 * @param dbResultObject the received DBResultObject
	 */
	
	private boolean processDBObject (DBResultObject dbResultObject) {
		long startUpdateGameTree;
		long endUpdateGameTree;



		// A false error flag marks the failure case here; line 963 builds a valid result with
		// true. Each content string is shown, and the client exits with status 0 after the first.
		// With empty content nothing is shown and false is returned.
		if (dbResultObject.getErrorFlag() == false){
			
			Vector v  = dbResultObject.getContentVector();
			
			for (Iterator i = v.iterator(); i.hasNext();) {
				Object o = i.next();
				javax.swing.JOptionPane.showMessageDialog(null, ((String) o) + "\nBeende DRAVITIA", "Fatal Error", JOptionPane.ERROR_MESSAGE);
			   	System.exit(0);
			}
			
			return false;

		}
			
		Vector content = dbResultObject.getContentVector();
		
		switch (dbResultObject.getMethodID()){
			
			case 1:
			  //check, if the user have entered the right username/password
				try {
					PersonData user = (PersonData)content.firstElement();
					int personId = user.getPersonId();
					// Only a positive person id counts as a successful login; otherwise the login
					// panel stays.
					if(personId > 0){
						//valid user and pw:
						userId = personId;
						// remove loginPanel						
						boolean foundComp = false;
						Component[] c;
						c = centralUnit.getClient().getContentPane().getComponents();
						int i = 0;
						// Only the first BackgroundPanel in the content pane is removed.
						for(; i < c.length; i++) {
							if(c[i] instanceof BackgroundPanel){
								foundComp = true;
								break;
							}
						}
						if(foundComp){
							centralUnit.getClient().remove(c[i]);
						}
					}
				}
				catch(NoSuchElementException nsee) {					
					
					// An empty result vector lands here and is only logged.
					nsee.printStackTrace();
				}
			break;
			
			case 2:
				modelsAndGames = new CurrentModels (content);
			break;
						
			case 6:
				try {
					// clearUnit sets gameTree to null. If anything throws before line 939, the
					// exception is caught below and the unit is left without a tree.
					clearUnit();
					rollback = true;
					restart = true;
					
					// An empty result ends the client at once, so the fixed indices below assume
					// at least four entries.
					if(content.size() == 0){
						javax.swing.JOptionPane.showMessageDialog(null, "Dieser Benutzeraccount ist abgelaufen. Benachrichtigen Sie den Systemadministrator.", "Fehler !!!", JOptionPane.ERROR_MESSAGE);  			
				 	 	System.exit(0);
					}

					// Expected layout: 0 GameData, 1 the current TurnData, 2 a Vector of all turn
					// nodes with the root first, 3 a Vector whose first element is the
					// ModelInstanceData, and optionally 4 the milestone archive and 5 the
					// commands.
					GameData spiel = (GameData)content.elementAt(0);
					TurnData turn = (TurnData)content.elementAt(1);
					// Cloned so that removing the root below leaves the received vector intact.
					Vector allSuccNodes = (Vector)((Vector)content.elementAt(2)).clone();
					// More than one node means at least one turn after the root, and only then is
					// the tab enabled.
					if(allSuccNodes != null && allSuccNodes.size() > 1){
						centralUnit.getClient().setEnabledTabbedPane("JMenuEKEinheit", true);
					}
					// Copied before the root is removed, so the protocol list still starts with
					// the root node.
					Vector protocolNodes = (Vector) allSuccNodes.clone();
					TurnData rootNode = (TurnData)allSuccNodes.get(0); 				
					allSuccNodes.removeElementAt(0);
					gameTree = new GameTree(rootNode);
					gameTree.fillTree(rootNode, allSuccNodes);					
					DebugManager.out(getClass(), gameTree.toString());
					DebugManager.out(getClass(), "Number of successor-nodes:" + allSuccNodes.size());
					
					// Must run before line 976, which takes the path from the actual node.
					if(gameTree.setActualTurnByTurnId(turn.getTurnId()) == false)
						DebugManager.err(getClass(),"FEHLER BEIM SETZEN DES CURRENT TURNNODE");
					
					currentGameId = spiel.getGameId();
					Vector modelInstances = (Vector)content.get(3);
					ModelInstanceData modelInstance = (ModelInstanceData) modelInstances.get(0);
					DebugManager.out(getClass(), "Model-Start-Date: " + modelInstance.getStart_date());
					DebugManager.out(getClass(), "Model-End-Date: " + modelInstance.getCompletion_date());
					startOfGame = modelInstance.getStart_date();
					endOfGame = modelInstance.getCompletion_date();
					
					// Archive and commands are taken only when exactly six entries arrive.
					// Otherwise the values held before this restart stay.
					if (content.size() == 6) {
						milestoneArchiv = (Vector) content.get(4);
						this.clearMilestoneCandidates();
						
						commands = (Vector) content.get(5);
						//TODO: put this somewhere else...
						MessageObject prot = new MessageObject();
						// Passes the full node list, root included, to the Protocol component as a
						// DB result with method 11.
						prot.setType(1);
						DBResultObject dbro = new DBResultObject(11, true, protocolNodes);
						prot.setContent(dbro);
						
						
						Protocol protocol = (Protocol)centralUnit.getComponent("Protocol");
						protocol.processAnswerObject(prot);
					}

					//updating the FPeerLogic im Restartfall
					startUpdateGameTree = new Date().getTime();
					FPeer peer = (FPeer)centralUnit.getComponent("FPeer");
					Vector hmksS = new Vector();
					Vector turnS = new Vector();
					gameTree.getHMKSForActPath(hmksS, turnS);
					peer.setAlreadySeenHMKS(hmksS, turnS);
					endUpdateGameTree = new Date().getTime();
					DebugManager.out("Performance.VFreund", (endUpdateGameTree-startUpdateGameTree) + " milliseconds from " + startUpdateGameTree + "-" + endUpdateGameTree + " consumed to update FPEER GAMETREE RESTART");
				
				} catch (Exception e) {
					System.err.println("Fehler in DBResultObject (CONTINUEGAME_OBJECT): " + e.getMessage());
					e.printStackTrace();
				}
			break;
			
			case 18:
				startUpdateGameTree = new Date().getTime();
				Vector hmks = dbResultObject.getContentVector();
				// Stores the list on whichever node is actual when the result arrives.
				gameTree.getActualNode().setHmks(hmks);
				endUpdateGameTree = new Date().getTime();
				DebugManager.out("Performance.VFreund", (endUpdateGameTree-startUpdateGameTree) + " milliseconds from " + startUpdateGameTree + "-" + endUpdateGameTree + " consumed to update FPEER GAMETREE");
			break;
			
		}

		// Every handled or unknown method id reports success.
		return true;
	}


	/**
	 * Processes a SystemResultObject; nothing is done with it.
	 * 
	 * @param systemResultObject the received SystemResultObject
	 */
	private boolean processSystemObject(SystemResultObject systemResultObject) {
		return true; // ok
	}
	
	
	/**
	 * Recalculates all possible milestones after an response from server\n
	 * additionally, the commands are recalculated and processed
	 * 
	 * @param milestones the milestones to check against the current commands
	 */
	
	public void recalculateCandidates(Vector milestones) {
		// Each command is compared with every milestone that has a non-empty command; a match adds
		// that milestone once. Candidates are only added here, so earlier ones stay unless cleared
		// beforehand.
		for(int i = 0; i < commands.size(); i++) {				
			String commandString = (String)commands.get(i);				
			
			for(int j = 0; j < milestones.size(); j++) {								
				MilestoneData md = (MilestoneData)milestones.get(j);
				String milestoneCommand = md.getCommand();
				
				if(milestoneCommand != null && !milestoneCommand.isEmpty()){
					// A null mapping never matches.
					String mappedUserCommand = centralUnit.getParser().getInternalCommandFromValidCommand(commandString);
					if(mappedUserCommand != null && milestoneCommand != null){
						if(mappedUserCommand.equals(milestoneCommand)) {
							this.addElementToMilestoneCandidates(md);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Hands over a messageObject to all Component classes, which accept this message.
	 * Attention: After calling takeMessageObject() in a CComponent, there should be no
	 *          more operations on the messageObject, because after calling the operation
	 * 			gets to another thread.
	 * 
	 * @param messageObject Object from the Server.
	 */
	private void handOverObject(MessageObject messageObject){
		Enumeration e = centralUnit.getRegisteredComponents().elements();
		CComponent c;
		while(e.hasMoreElements()){
			c = (CComponent)e.nextElement();
			// Every accepting component receives the same object. After takeMessageObject it may
			// be worked on in another thread, so nothing here touches it afterwards.
			if(c.accept(messageObject))
				c.takeMessageObject(messageObject);
		}
	}
	
	/**
	 * Adds a turn node to the gametree; a missing date is taken from the current node.
	 * 
		 * @param node TurnNode
	 */
	
	public void updateStructures(TurnData node){
		//turnNode should not be null
		if (node.getDate() == null)
			node.setDate(gameTree.getActualNode().getDate());
		// A node without a date takes the actual node's date first, so it is never stored with a
		// null date.
		gameTree.addTreeNode(node);		
	}
	
	/**
	 * Invokes a Restore of all relevant variables in this unit (to avoid GameTree corruption).
	 */
	
	private void clearUnit(){
		sendingAllowed = true;
		currentGameId = 0;		
		// After this, any use of gameTree, such as getCurrentState, throws until method 6 in
		// processDBObject builds a new tree.
		this.gameTree = null;
		sendingAllowed = true;		
		this.setDefaultWaitingTime();
	}
	
	/**
	 * Invokes a Restore of all relevant variables in this unit and all registered components.
	 */
	
	public void informOnPollingFailure(){
		Enumeration e = centralUnit.getRegisteredComponents().elements();
		CComponent c;
		while(e.hasMoreElements()){
			c = (CComponent)e.nextElement();
			// Components are reset before this unit is cleared.
			c.resetComponent();
		}
		clearUnit();
	}

	/**
	 * Recursively attaches to the given node all nodes of the list whose predecessor id
	 * equals the node's turn id, removing them from the list.
	 * 
	 * @param turnNode the node to attach successors to
	 * @param allSuccessorNodes the remaining nodes
	 */
	
	public static void buildGameTree(TurnData turnNode, Vector allSuccessorNodes) {
		Vector successors = new Vector();
		
		int predecessorId = turnNode.getTurnId();

		// alle nachfolger holen
		// TODO: .equals of Iterator-Class and not of TurnData ???
		for (Iterator i = allSuccessorNodes.iterator(); i.hasNext();) {
			TurnData t = (TurnData)i.next();
			
			if (t.getPredecessor() == predecessorId) {
				successors.add(t);
			}
		}
		
		// loescht alle gefundenen nachfolger
		// TODO: .equals for removeAll, cite: Comparison is based on the contents of the list?!
		allSuccessorNodes.removeAll(successors);
		allSuccessorNodes.trimToSize();
		
		// Found nodes leave the list before the recursion, so each list node is attached at most
		// once. The list shrinks with every level that finds matches, which ends the recursion.
		// removeAll compares by equals.
		turnNode.setSuccessor(successors);
		
		// ab in die rekursion
		for (Iterator i = successors.iterator(); i.hasNext();) {
			TurnData t = (TurnData)i.next();
			buildGameTree(t, allSuccessorNodes);
		}
	}
	
	public String getStartOfGame(){
		return this.startOfGame;
	}

	public String getEndOfGame(){
		return this.endOfGame;
	}

	public long getSendingTime() {
		return sendingTime;
	}

	public void setSendingTime(long sendingTime) {
		this.sendingTime = sendingTime;
	}

	public long getReceivingTime() {
		return receivingTime;
	}

	public void setReceivingTime(long receivingTime) {
		this.receivingTime = receivingTime;
	}
	
	/**
	 * If an exception is thrown in client so that the application should not be
	 * executed any more this method should be invoked.
	 */
	 public void exitApplication(int reason, String message, Exception e) {
			DebugManager.err(getClass(), message, e, "... exiting application ...");
			System.err.println(message);
			// A null message is left out of the dialog text.
			javax.swing.JOptionPane.showMessageDialog(null, 
					"Sorry, a problem occurred. In order to avoid any" +
							" inconsistencies the application will be shut down." +
							((message == null) ? "" : "\nMessage: " + message), 
					"Fatal Error", JOptionPane.ERROR_MESSAGE);  
				 // reason becomes the process exit status.
				 System.exit(reason);	
	 }
}
