package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.client.util.DateDifference;
import dravitia.client.util.ParsingTool;
import dravitia.shared.communication.CallbackObject;
import dravitia.shared.communication.CallbackResultObject;
import dravitia.shared.communication.CommandObject;
import dravitia.shared.communication.CommandResultObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.RequestManagerObject;
import dravitia.shared.communication.ResultObject;
import dravitia.shared.communication.content.TurnData;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Implements SimulationPlayThreadInterface, so setCommand can hand this instance to a
 * SimulationPlayThread.
 */
public class Simulation extends CComponent implements SimulationPlayThreadInterface{

	/**
	 * Raw command text from the input field; makeObject may rewrite it, for example to "proceed 1"
	 * when splitting a multi-step proceed.
	 */
	String command= "";
	
	/**
	 * Last command result after ParsingTool.filter; resetComponent sets it to null.
	 */
	String answer= "";
	
	/**
	 * Step count that procceed turns into "proceed n"; setProceed never stores less than 1.
	 */
	int proceed= 1;
	
	/**
	 * Declared as JPanel but cast to SimulationGUI wherever it is used, so only SimulationGUI
	 * instances may be stored here.
	 */
	JPanel gui= null;
	
	/**
	 * When true, the next makeObject builds a CallbackObject from parameters, callbackCommand and
	 * gameStatus instead of a CommandObject; it is set only after a callback list was confirmed.
	 */
	boolean gotCallbackObject= false;
	
	/***
	 * Flag, ob die Statusbar shon gesetzt wurde
	 * (klappt sie zu Anfang der Simulation, oder erst
	 * nach k Schritten)
	 */
	private boolean statusBar= false; 
    
	/***
	 * Flag, ob die Simulation im regulären Sinne beendet wurde
	 */
	boolean end= false;
	
	boolean minimized= false;
	
	/**
	 * Queue of pending "proceed n" strings; makeObject appends at most one per split and removes
	 * the head when it sends it.
	 */
	private Vector todoList= new Vector();

    /**
     * Answer vector of the last confirmed callback, sent back in the CallbackObject;
     * resetCallbackParameters empties it.
     */
    Vector parameters= null;
	
	/**
	 * Game state id received with a callback; -1 when no callback is pending.
	 */
	private int gameStatus= -1;
	
	/**
	 * Command string of the pending callback, returned to the server unchanged; null after
	 * resetCallbackParameters.
	 */
	String callbackCommand= "";
    
    boolean debug= false;
    
    boolean visible= true;
    
    //Flag, ob der Tutor momentan nicht drücken darf (z.B. bei der Sim-Play bei langen Simulationsläufen)
    boolean guiLocked= false;

    /**
     * Konstruktor
     * @param argCU ManagerKlasse für CComponents
     * @param loc ResourceBundle
     */
    public Simulation(CentralUnit argCU, ResourceBundle loc) {
        super(argCU);
        this.resourceBundle= loc;
        parameters= new Vector();
        // The GUI is built in the constructor, so gui is non-null unless setSimulationsGUI later
        // stores null.
        gui= new SimulationGUI(this, this.resourceBundle);
    }
    
    /**
     * Setzt die Antworten des Servers als Ausgabe der Konsole.
     */
    public void setAnswer(String argStr){
        answer= argStr;
    }
    
    /**
     * Liefert die Antwort des Servers.
     */
    public String getAnswer(){
        return answer;
    }
    
    /**
     * Setzt das aktuelle Kommando.
     */
    public void setCommand (String argStr){
        command= argStr;
    }
    
    /**
     * Liefert das aktuelle Kommando.
     */
    public String getCommand(){
        return command;
    }
    
    /**
     * Setzt die Schrittzahl für ein "proceed x"; Werte kleiner 1 ergeben 1.
     * @param steps Integer die angibt, um wieviele Schritte vorgerückt werden soll
     */
	public void setProceed(int steps) {
        proceed= 1;
        if (steps > 0) {
            proceed= steps;                        
        }
	}
    
    /**
     * Liefert den Wert für ein verkapseltes 'proceed'.
     */
	public int getProceed() {
		return proceed;
	}
	
    /**
     * Markiert die Simulation als beendet.
     */
	public void setEnd() {
		end= true;
	}
	
	/**
	 * Liefert die GUI für die Simulation.
	 * @return Hauptfenster der Simukation
	 */
	public SimulationGUI getSimulationsGUI(){
		// Throws ClassCastException if gui holds a panel that is not a SimulationGUI.
		return (SimulationGUI) gui;
	}

	
	/**
	 * Setzt die GUI für die Simulation.
	 * @param scg Hauptfenster der Simukation
	 */
	public void setSimulationsGUI(SimulationGUI scg){
		gui= scg;
	}
	
	/**
	 * Asks the Marker component for the milestones; accept calls this the first time a result
	 * message sets the status bar.
	 */
	public void fetchMilestones(){
        Marker mark= (Marker) centralUnit.getComponent("Marker");
        mark.askforMilestones();
    }
    
    /**
     * Liefert die GUI für die Simulation zurück.
     * @return Hauptfenster der Simukation
     */
	public JPanel getGui() {
		// With gui null, each call returns a fresh SimulationGUI without storing it, so repeated
		// calls give different panels.
		if (gui != null) {
			return gui;
		} else {
			return new SimulationGUI(this, resourceBundle);
		}
	}
   
    /** 
     * Prüft, ob die Nachricht von dieser Komponente angenommen wird,
     * und aktualisiert dabei Fortschrittsbalken und Statusbar.
     */
    public boolean accept(MessageObject mo){
        // accept stays false unless a case below sets it; message types other than 1 and 3 are
        // never accepted.
        boolean accept= false;
        int type= mo.getType();
		switch (type) 
		{
            case 1:
                DBResultObject dbro= (DBResultObject) mo.getContent();
                int dbReturnObjectType= dbro.getMethodID();
                // Method 6 is taken only when the error flag is set, and its content vector must
                // hold at least four entries for the get(3) below.
                if (dbReturnObjectType == 6 
                	&& dbro.getErrorFlag()) {
                    Vector content= dbro.getContentVector();
                    //Nur der Eintrag mit Index 3 wird benötigt:
                    content= (Vector) content.get(3);
                    TurnData current= centralUnit.getLogicalUnit().getGameTree().getActualNode();
                    int gameDays= DateDifference.supplyDateDifference(centralUnit.getLogicalUnit().getStartOfGame(), centralUnit.getLogicalUnit().getEndOfGame());
                    int elapsedDays= DateDifference.supplyDateDifference(centralUnit.getLogicalUnit().getStartOfGame(), current.getDate());
                    // gameDays is the total game length and elapsedDays the elapsed time. A value
                    // of -1 from either means no progress bar and no acceptance.
                    if (gameDays != -1 && elapsedDays != -1) {
	                    ((SimulationGUI) gui).initProgressBar(gameDays, elapsedDays,
	                            resourceBundle.getString("JProgressBarProjektdauer"));
	                    // statusBar is only ever set to true here, so the status-bar update and
	                    // disabling the tournament control run once, on whichever accepted message
	                    // comes first; the tournament control is disabled even while guiLocked is
	                    // set.
	                    if (!statusBar) {
		                    //Statusbar wird ausgelesen, wenn nötig, gesetzt:
		                    if (!guiLocked)
		                    	centralUnit.getClient().updateStatusBarState(1);
		                    centralUnit.getClient().tournament.setEnabled(false);
		                    statusBar= true;
	                    }                    	
	                    accept= true;                    	
                    }
                }
                // Method 18 re-enables the GUI and always leaves accept false.
                if(dbro.getMethodID()==18){
                	if(!guiLocked){
                		((SimulationGUI) gui).activateGUI();
                	}
                	accept= false;
                }
                break;
            case 3:
                ResultObject resultObject= (ResultObject) mo.getContent();
                int resultObjecType= resultObject.getResultObjectId();
                // Result 2 is a command result and 1 a callback question, matching the two
                // branches of processAnswerObject.
                if (resultObjecType == 2
                		|| resultObjecType == 1) {
                    accept= true;
                }
                // Unlike the DB branch, this setup runs for any result object, accepted or not,
                // and also activates the GUI and fetches the milestones.
                if (!statusBar) {
                    //Statusbar wird gesetzt:
                    if (!guiLocked) {
	                    centralUnit.getClient().updateStatusBarState(1);
	                    getSimulationsGUI().activateGUI();
                    }
                    centralUnit.getClient().tournament.setEnabled(false);
                    statusBar= true;
                    fetchMilestones();
                }
                break;
			default:
				break;
		}
        return accept;
    }
    
	public void notifyComponent(Hashtable hs){
        
    }
    
    /**
     * Legt die Antwort des Servers ab.
     */
    public void processAnswerObject(MessageObject mo){
        Vector msa= new Vector(); 
        // The pending request counts as answered, so getMessageObject returns null until
        // makeObject runs again.
        currentSendObject = null;
		if (mo.getType() == 3) {
            ResultObject resultObject= (ResultObject) mo.getContent();
            if (resultObject.getResultObjectId() == 2) {
                CommandResultObject commandResultObject= 
                	(CommandResultObject) resultObject.getContentObject();
                // The filtered text is what the SimulationPlus console prints below.
                answer= ParsingTool.filter(commandResultObject.getKernelResultString(), false, false);
                msa=commandResultObject.getMilestonearchiv();	//Archiv 
				if(msa==null)
					msa= new Vector();
				// A missing or empty archive leaves the logical unit's milestone archive as it
				// was.
				if(!msa.isEmpty())
					centralUnit.getLogicalUnit().setMilestoneArchiv(msa);
                TurnData current= centralUnit.getLogicalUnit().getGameTree().getActualNode();
                // A difference of -1 leaves both progress bars at their previous value.
                int diff= DateDifference.supplyDateDifference(centralUnit.getLogicalUnit().getStartOfGame(), current.getDate());
                if (diff != -1) {
                    ((SimulationGUI) gui).updateProgressBar(diff);
                    //SimulationPlus
                    ((SimulationGUIPlus) centralUnit.getComponent("SimulationPlus").getGui()).updateProgressBar(diff);
                }
                // The notice is skipped for the first step of a split proceed, so "proceed 5"
                // prints one notice, after the remaining four steps are answered.
                if (!minimized) {
	                ((SimulationGUI) gui).putString("\n" + resourceBundle.getString("JTextCommandAccepted"));
	                //SimulationPlus
	                ((SimulationGUIPlus) centralUnit.getComponent("SimulationPlus").getGui()).putString("\n" + resourceBundle.getString("JTextCommandAccepted"));                	
                }
                ((SimulationGUI) gui).updateGui();
                //SimulationPlus
                ((SimulationGUIPlus) centralUnit.getComponent("SimulationPlus").getGui()).putString("\n" + answer + "\n");
				// After the regular end or while locked both panels stay suspended; after a
				// proceed the OK button is left disabled.
				if(!end && !guiLocked){
					if (commandResultObject.getCommandString().startsWith("proceed")) {
						((SimulationGUI) gui).activateGUIWithoutOKButton();
						//SimulationPlus
						((SimulationGUIPlus) centralUnit.getComponent("SimulationPlus").getGui()).activateGUIWithoutOKButton();                    	
					} else {
						((SimulationGUI) gui).activateGUI();
						//SimulationPlus
						((SimulationGUIPlus) centralUnit.getComponent("SimulationPlus").getGui()).activateGUI();                    	
					}
				}
                //Reset callbackparameters..for fears they still remain:
                resetCallbackParameters();
                
                if (todoList.size() > 0) {
                    //Noch ausstehende "proceed n"-Schritte werden als nächstes Kommando abgesetzt:
                    String element= "";
                    element= (String) todoList.firstElement();
                    String steps= element.substring(8);
                    int stepsNumber= Integer.parseInt(steps);
                    setProceed(stepsNumber);
                    procceed();
                }
                //Proceed-Flag der Logik wieder setzen:
                if (!centralUnit.getLogicalUnit().getProceed()) {
                    centralUnit.getLogicalUnit().setProceed(true);
                }
                //Eingabe eleminieren:
                if (((SimulationGUI) gui).textField.getText()!=null)
                	((SimulationGUI) gui).textField.setText(null);
            } else if (resultObject.getResultObjectId() == 1) {                
                // callbackOk is the result of createList, which shows the question, alternatives
                // and answer vector; false is handled as a cancel.
                boolean callbackOk= true;
				CallbackResultObject cbro= 
					(CallbackResultObject) resultObject.getContentObject();
				//Werte werden fürs offline-Callback gesichert:
				callbackCommand= cbro.getCommandString();
				gameStatus= cbro.getSpielstandId();
				callbackOk= ((SimulationGUI) gui).
                createList(cbro.getQuestionString(), cbro.getAlternativesString(), 
                cbro.getAnswerVector());
				// On confirmation the answer vector becomes the reply, and gotCallbackObject makes
				// the next makeObject build a CallbackObject.
				if (callbackOk) {
					parameters= cbro.getAnswerVector();
					gotCallbackObject= true;
                    stateRequest();
                } else if (!end && !guiLocked) {
					//Falls "Cancel" auf dem Callback gewählt wurde,
					//wird GUI einfach aktiviert
                    ((SimulationGUI) gui).activateGUI();
                }            
            }
		}
    }
    
    /**
     * Setzt die Callback-Parameter zurück.
     */
    private void resetCallbackParameters(){
        // parameters becomes an empty vector, not null; gameStatus returns to its initial -1.
        parameters= new Vector();
        callbackCommand= null;
        gameStatus= -1;
    }
    
    public void processDistributedObject(MessageObject argMO){
        if (argMO.getContent() instanceof DBResultObject) {
            DBResultObject dbro= (DBResultObject) argMO.getContent();
            int dbroType= dbro.getMethodID();
            //Bei Fortschritt "F" werden die Buttons deaktiviert:
            if (dbroType==6 && centralUnit.getClient().getProgress().equals("F")){
                
                ((SimulationGUI)gui).disableButtons();
            }
            
        }
        
    }
    
    /**
     * Liefert ein Nachrichtenobjekt an CU.
     */
    public MessageObject getMessageObject(){
        return currentSendObject;
    }
    
    /**
     * Teil des Player-Interfaces. Aktualisiert den Fortschrittsbalken.
     */
    public void notifyAboutChange(){
        // Same progress-bar update as in processAnswerObject, based on the date of the current
        // game-tree node.
        TurnData current= centralUnit.getLogicalUnit().getGameTree().getActualNode();
        int diff= DateDifference.supplyDateDifference(centralUnit.getLogicalUnit().getStartOfGame(), current.getDate());
        if (diff != -1) {
            ((SimulationGUI) gui).updateProgressBar(diff);
            //SimulationPlus
            ((SimulationGUIPlus) centralUnit.getComponent("SimulationPlus").getGui()).updateProgressBar(diff);                
        }
    }
    
    /**
     * Setzt das aktuelle Kommando, Input: User-Eingabe in GUI.
     */
    public void setCommand() {
    	// Clearing the flag makes the next makeObject build a command rather than a callback
    	// reply.
    	gotCallbackObject= false;
		// Commands found in showCommands are echoed and run by a SimulationPlayThread; they produce
		// no request here.
		if (centralUnit.getLogicalUnit().getShowCommands().containsKey(command)) {
			((SimulationGUI) gui).
            putString("\n" + resourceBundle.getString("JTextNewCommand") + ": " + 
            command.toUpperCase() + ".");
			new SimulationPlayThread(this, command);
		} else {
			// The PROCEED test ignores case; such commands raise no request here, and procceed
			// builds them from the proceed count instead.
			if (!command.toUpperCase().startsWith("PROCEED")) {
				// While suspended, the command is neither sent nor echoed.
				if (!isSuspended()) {
					stateRequest();
					((SimulationGUI) gui)
							.putString("\n"
									+ resourceBundle
											.getString("JTextNewCommand") + ": "
									+ command.toUpperCase() + ".");
					// SimulationPlus
					((SimulationGUIPlus) centralUnit.getComponent("SimulationPlus").getGui()).putString("\n"
									+ resourceBundle.getString("JTextNewCommand")
									+ ": " + command.toUpperCase() + ".");					
				}
			}
		}

    }
    
    /*
     * Setzt einen neuen stateRequest ab.
     */
    private void stateCommand(){
        // Clearing the flag first means a procceed always leads to a command, not to a callback
        // reply.
        gotCallbackObject= false;
        stateRequest();
    }
    
    /*
     * Setzt ein "proceed n"-Kommando mit der aktuellen Schrittzahl ab.
     */
    public void procceed() throws NullPointerException {
        // Overwrites the typed text, so with proceed 3 the command becomes "proceed 3" whatever
        // the field held; nothing is requested while suspended.
        command= "proceed " + Integer.toString(proceed);
        if (!isSuspended()) {
            stateCommand();
        }
    }
    
    /**
     * Input: Inhalt des Textfields.
     * Output: Command- oder CallbackObjekt 
     * für den Server
     */
    public void makeObject(){
        // A confirmed callback takes priority over any command text.
        if (gotCallbackObject) {
            CallbackObject callbackObject= new CallbackObject();
            callbackObject.setAnswerVector(parameters);
            callbackObject.setCommandString(callbackCommand);
            callbackObject.setSpielstandId(gameStatus);
            // Besides the answers, the reply carries the follower path, game id, model instance,
            // child count of the game tree and the milestone flag of the current node.
            callbackObject.setPath(centralUnit.getLogicalUnit().
              getGameTree().getPathOfFollower());
            callbackObject.setGameId(centralUnit.getLogicalUnit().
              getGameId());
            callbackObject.setModelInstanceId(
              centralUnit.getLogicalUnit().getModelInstanceId());
		    callbackObject.setNrOfSuccessors(
            	centralUnit.getLogicalUnit().getGameTree().countChildren());
			callbackObject.setMilestone(
				centralUnit.getLogicalUnit().getGameTree().getActualNode().isMilestone());
            // Request type 1 marks a callback reply and type 2 below a command; both are wrapped
            // in message type 2.
            RequestManagerObject requestManagerObject=
            		new RequestManagerObject(1,
                    callbackObject);	
            currentSendObject= 
            		new MessageObject(2, requestManagerObject);
        } else if (!command.trim().equals("")) {
            if (command.startsWith("proceed")) {
                if (minimized) {
                    command= (String) todoList.firstElement();
                    minimized= false;
                    todoList.removeElementAt(0);
                } else {
                    // Trace for proceed 5: "proceed 1" is sent now and "proceed 4" queued, with
                    // setProceedN set on the logical unit; proceed itself stays 5, so the console
                    // line reports 5 steps.
                    if (proceed > 1) {
                        centralUnit.getLogicalUnit().setProceedN(true);
                        command = "proceed 1";
                        int proceedNew = -1 ;
                        proceedNew = proceed - 1;
                        StringBuilder commandNew = new StringBuilder(12);
                        commandNew.append("proceed ");
                        commandNew.append(proceedNew);
                        todoList.addElement(commandNew.toString());
                        minimized = true;
                    }
                    ((SimulationGUI) gui).
                    putString("\n" + proceed + " " + resourceBundle.getString("JTextProceed") + "\n");
                    //SimulationPlus
                    ((SimulationGUIPlus) centralUnit.getComponent("SimulationPlus").getGui()).
	                    putString("\n" + proceed + " " + resourceBundle.getString("JTextProceed") + "\n");
                }
                // Only proceed commands carry the milestone candidates and archive, and the
                // candidates are cleared once packed.
                CommandObject commandObject=
                        new CommandObject(centralUnit.getLogicalUnit().
                        getCurrentState(), command, 
                        centralUnit.getLogicalUnit().getGameTree().getPathOfFollower(),
                        centralUnit.getLogicalUnit().getGameId(), 
                        centralUnit.getLogicalUnit().
                        getMilestoneCandidates(), 
						centralUnit.getLogicalUnit().getMilestoneArchiv(), 
						false, null);
                commandObject.setModelInstanceId(
                        centralUnit.getLogicalUnit().getModelInstanceId());
                RequestManagerObject requestManagerObject=
                		new RequestManagerObject(2,
                        commandObject);	
                currentSendObject=
                        new MessageObject(2, requestManagerObject);	
                centralUnit.getLogicalUnit().clearMilestoneCandidates();
            } else {
                // Other commands get fresh empty candidate and archive vectors.
                Vector emptyCandidates= new Vector();
				Vector emptyArchive= new Vector();
                CommandObject commandObject= 
                		new CommandObject(centralUnit.getLogicalUnit().getCurrentState(),
                        command, centralUnit.getLogicalUnit().getGameTree().getPathOfFollower(),
                        centralUnit.getLogicalUnit().getGameId(), emptyCandidates, emptyArchive,false, null);
                commandObject.setModelInstanceId(
                centralUnit.getLogicalUnit().getModelInstanceId());
                RequestManagerObject requestManagerObject=
                		new RequestManagerObject(2,
                		commandObject);
                currentSendObject= 
                		new MessageObject(2,requestManagerObject);
            }
        }
        // Clearing gotCallbackObject here means one confirmed callback produces one reply.
        reset();
        //Locks GUI when a command is being made to avoid use of function keys etc.
        ((SimulationGUI) gui).suspendGUI();
        //SimulationPlus
        ((SimulationGUIPlus) centralUnit.getComponent("SimulationPlus").getGui()).suspendGUI();
    }
    
    public void resetComponent(){
        // Drops the answer and any unsent request and lifts the suspension; the panels are
        // re-enabled only when not locked.
        answer= null;
        currentSendObject= null;
        gotCallbackObject= false;
		setSuspended(false);
		if (!guiLocked) {
			((SimulationGUI) gui).activateGUI();
			// SimulationPlus
			((SimulationGUIPlus) centralUnit.getComponent("SimulationPlus")
					.getGui()).activateGUI();
		}
    }
    
    /**
     * Setzt die notwendigen Parameter zurück.
     */
    private void reset(){
		gotCallbackObject= false;
    }
    
    public void finalize(){

    }
    
    /**
     * Gibt einen Text in der Konsole aus.
     */
    public void putOnScreen(String argStr){
        ((SimulationGUI) getGui()).putString("\n" + argStr + "\n");
    }
    
    // Zugriff auf Zentralinstanz
    public CentralUnit getCentralUnit() {
        return centralUnit;
    }
            
    public void setVisible(boolean b){
        visible= b;
    }
    
    public void setGuiLocked(boolean b){
        // While true, answers, resets and cancelled callbacks leave the panels suspended and
        // accept skips the status-bar update.
        guiLocked= b;
    }
}
