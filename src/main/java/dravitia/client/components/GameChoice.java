/*
 * Drives the client's game-selection step: it builds the outgoing database requests, accepts the
 * matching answers and feeds the choice list to a GameChoiceGUI dialog. showGames waits for the
 * profile, opens the dialog and calls stateRequest while initialized is still false, for which
 * makeObject builds the method-10 list request. The answer fills the dialog. The pick then comes
 * back through gamecontinue, which stores the tournament and game for the method-6 request. A
 * method-27 answer briefly raises fetchDictionary so makeObject builds a method-19 request. The
 * inherited currentSendObject carries each request to getMessageObject.
 */
package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.client.Client;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.GameData;
import dravitia.shared.communication.content.PersonData;
import dravitia.shared.communication.content.TournamentData;

import debugmanager.DebugManager;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

public class GameChoice extends CComponent{

    /**
     * False until the first request is built; while false, makeObject sends the method-10 request
     * for the user's choice list.
     */
    private boolean                               initialized = false;
    private GameData                              gameData = null;
    private TournamentData                        tournamentData = null;
	private GameChoiceGUI                         gameChoiceGui;
	private CentralUnit                           centralUnit;
	/**
	 * True only during the stateRequest call in the method-27 answer, which makes makeObject build
	 * the method-19 request instead of method 6.
	 */
	private boolean								  fetchDictionary = false;
	private boolean                               wrapperAvaliable = false;	
	
	public GameChoice(CentralUnit centralUnit, ResourceBundle resourceBundle){
		super(centralUnit);
		this.centralUnit    = centralUnit;
		this.resourceBundle = resourceBundle;
	}
	
	public JPanel getGui() {
		return null;
	}
	
	public TournamentData getTournamentData(){
		return tournamentData;
	}
	
	public boolean getWrapperAvaliable() {
		return wrapperAvaliable;
	}
	
	public boolean accept(MessageObject messageObject){
				
		// Only type-1 answers whose DBResultObject carries method ID 10, 6 or 27 are taken; null
		// and all other messages are refused. A type-1 message's content is assumed to be a
		// DBResultObject.
		if ((messageObject!=null) && (messageObject.getType()==1)) {			
			
			DBResultObject dbResultObject = (DBResultObject)messageObject.getContent();
	
			if (dbResultObject.getMethodID()==10) {
				return true;
			} else if (dbResultObject.getMethodID()==6) {
				return true;
			} else if (dbResultObject.getMethodID() == 27) {
				return true;
			}
		}
		return false;
	}
	
    /**
     * Setting false makes the next makeObject send the method-10 request again, as the dialog's
     * abort path does.
     */
    public void setInitialized(boolean initialized) {
    	this.initialized = initialized;
    }
	
	public void processDistributedObject(MessageObject messageObject){
		;
	}
	
	public void processAnswerObject(MessageObject messageObject){
		
		Vector container = new Vector();
	
		DBResultObject dbResultObject = (DBResultObject)messageObject.getContent();
		
		if (10==dbResultObject.getMethodID()){
			
			// gameChoiceGui must already exist, which showGames sets up. Because the dialog is
			// modal, visualizeChoice returns only after the dialog is disposed.
			container = dbResultObject.getContentVector();
					
			gameChoiceGui.deliverMessageObject(container);
			gameChoiceGui.visualizeChoice();
			
			
		} else if (6==dbResultObject.getMethodID()){
			
			container = dbResultObject.getContentVector();
			// The first element of a non-empty answer becomes the client's game data; an empty
			// answer only shows a message.
			if (!container.isEmpty()) {
				centralUnit.getClient().setGameData((GameData)container.elementAt(0));
			}

			if (container.isEmpty()){
				centralUnit.displayMessage(resourceBundle.getString("GameChoiceDisplayMessage"),resourceBundle.getString("GameChoiceDisplayMessageTitle"));
			}
		} else if (27 == dbResultObject.getMethodID()) {
			// The flag is raised just around this stateRequest and cleared straight after, so
			// makeObject outside this call takes another branch. The dialog is then closed and its
			// reference dropped.
			fetchDictionary = true;
			stateRequest();
			fetchDictionary = false;
			
			gameChoiceGui.close();		
			
			gameChoiceGui = null;
		}
	}
	
	public MessageObject getMessageObject(){
		return currentSendObject;
	}

	public void notifyAboutChange(){
	}
	
	public void showGames (){
	      // Polls the static profile flag every 10 ms on the calling thread and builds the dialog
	      // only once the flag is true.
	      while (Client.isProfileLoaded==false) {
			try{
				Thread.sleep(10);
			} catch(InterruptedException ie) {
				ie.printStackTrace();
			}
		}				
       
       gameChoiceGui     = new GameChoiceGUI(centralUnit, this, resourceBundle);		        
       gameChoiceGui.initGui();
		
		getEverything();
	}
	
	public void gamecontinue(GameData gameData, TournamentData tournamentData, boolean wrapperAvaliable){
		
		DebugManager.out(this.getClass(), "Ausgewaehlte ModelInstanceId="+tournamentData.getModelInstanceId() );

		this.tournamentData = tournamentData;
		// Order matters: the tournament and game must be stored before stateRequest, because
		// makeObject packs both into the method-6 request.
		setModelInstanceId(tournamentData);
		this.gameData = gameData;
        this.wrapperAvaliable = wrapperAvaliable;
        
		stateRequest();
		
		((SimulationGUIPlus)centralUnit.getComponent("SimulationPlus").getGui()).discardParser();		
		
		centralUnit.getClient().setGameData(gameData);		
    }

	public void setModelInstanceId(TournamentData tournamentData){
		centralUnit.getLogicalUnit().setModelInstanceId(tournamentData.getModelInstanceId());
	} 
	
	public void getEverything(){
		stateRequest();
	}
	
	public void makeObject(){
		if (!initialized){
			DBObject dbObject             = new DBObject();
			Vector   content              = new Vector();
			PersonData personData         = new PersonData();
			
			personData.setPersonId(centralUnit.getLogicalUnit().getUserId());
			content.add(personData);
			
			dbObject.setMethodID(10);
			dbObject.setContentVector(content);
            currentSendObject = new MessageObject(4,dbObject);
			initialized = true;
		} else if (fetchDictionary) {
			Vector content = new Vector();
			content.addElement(new Integer(gameData.getGameId()));
			DBObject dbo = new DBObject(19, content);
			currentSendObject = new MessageObject(4,dbo);
		} else {
			Vector content = new Vector();
			content.add(tournamentData);
			content.add(gameData);
			DBObject dbo   = new DBObject(6,content);
			currentSendObject = new MessageObject(4,dbo);
		}	
	}

	public void resetComponent() {		
	}
	
	public void autoSelectGame(int gameId, int tournamentId) {
		Vector games = gameChoiceGui.getGames();		
		Vector tournaments = gameChoiceGui.getTournaments();
		
		GameData gameToSelect = null;
		TournamentData tournamentToSelect = null;
		
		// The scan does not break, so if several entries share an ID the last one wins. Both lists
		// are filled only by buildChoice, so the dialog must have shown its choices first.
		for (int i=0; i<games.size();i++) {
			if (games.get(i) instanceof GameData) {
				if (((GameData)games.get(i)).getGameId() == gameId) {
					gameToSelect = (GameData)games.get(i);
				}
			}
		}
		for (int j=0; j<tournaments.size(); j++) {
			if (tournaments.get(j) instanceof TournamentData) {
				if(((TournamentData)tournaments.get(j)).getTournamentId() == tournamentId) {
					tournamentToSelect = (TournamentData)tournaments.get(j);
				}
			}
		}
		
		if (gameToSelect != null && tournamentToSelect != null) {
			int gid = gameToSelect.getGameId();
			int tid = tournamentToSelect.getTournamentId();
			int cid = tournamentToSelect.getCourseId(); 
			int rid = gameToSelect.getRoundId();

			boolean wrapperInfo = gameChoiceGui.getWrapperInfo(gid,rid,tid,cid);
			
			
			this.gamecontinue(gameToSelect, tournamentToSelect, wrapperInfo);
			
		} else {
			// A missing game or tournament ends the whole process with exit code -1 after printing
			// the requested IDs.
			System.err.println("GameToSelect fuer GID="+gameId+" und TournamentID="+tournamentId+" ergab NULL");
			System.exit(-1);
		}
	    
	}
	
	public void notifyComponent(Hashtable hashtable) {
		;
	}

}
