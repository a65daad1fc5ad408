package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.shared.communication.CommandResultObject;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.ResultObject;
import dravitia.shared.communication.content.MilestoneData;
import dravitia.shared.communication.content.TournamentData;

import prirarel.DravitiaParser;

import debugmanager.DebugManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;

public class Marker extends CComponent {
  
  private CentralUnit centralUnit;
  
  public Vector milestones = new Vector();
  
  private TournamentData tournamentData = new TournamentData();
  
  private MilestoneData milestoneData = new MilestoneData();
    
  private boolean milestonesExistent = false;
        
  public Marker(CentralUnit centralUnit, ResourceBundle resourceBundle) {

    super(centralUnit);
    this.centralUnit = centralUnit;
    this.resourceBundle = resourceBundle;
  }
  
  /**
   * Begins interaction with Database Server.
   * Gets game data from related component.
   */
  public void askforMilestones() {
    GameChoice gameChoice = 
           (GameChoice)this.centralUnit.getComponent("GameChoice");
    this.tournamentData = gameChoice.getTournamentData();
    this.stateRequest();
  }

    /**
     * There is no GUI for the Marker component.
     *
     * @return Returns always <code>null</code>.
     */
    public JPanel getGui() {
        return null;
    }

  /** 
   * Checks, if incoming <code>MessageObject</code>
   * can be processed by this <tt>CComponent</tt>.
   * 
   * @param messageObject  The <code>MessageObject</code> to be processed.
   * @return <tt>true</tt>, if object can be processed, <tt>false</tt>
   *          otherwise.
   */
  public boolean accept(MessageObject messageObject) {
    boolean accept = false;
    int messageType = messageObject.getType();
      
    switch (messageType) {
      
      // Milestone data is received.
      case 1: {
        DBResultObject dbresultObject = 
            (DBResultObject)messageObject.getContent();
        if (12 == dbresultObject.getMethodID()) {
          accept = true;
        }
            break;
      }

      // Distribution of the user command.
      case 3: {
        ResultObject resultObject = 
            (ResultObject)messageObject.getContent();
        int resultObjectType = resultObject.getResultObjectId();
        
        if (resultObjectType == 2) {
          accept = true;
        }
        break;
      }

      default: {
        break;
      }
    }
    return accept;
  }

  /**
   * This method assures that user command, send to server for
   * execution, was successfully processed.
   * Checks milestones.
   * 
   * @param messageObject  The <code>MessageObject</code> to be processed.
   */
  public void processDistributedObject(MessageObject messageObject){
    int specyficalOccurance = -1;
    int specyficalOccurance2 = -1; 
    int resultOccurance = -1;
    String stringRes = "";
    String userResultString = "";
    
    String stringCand = "";     // store Milestone command
    String stringReview= "";    // stores Milestone review
        
    if (messageObject.getType() == 3) {
      ResultObject resultObject =
          (ResultObject)messageObject.getContent();
      
      if (resultObject.getResultObjectId() == 2) {
        
        CommandResultObject commandResultObject =
            (CommandResultObject)resultObject.getContentObject();
                
        String userCommand = commandResultObject.getCommandString();
        // check if the command is not of special format "proceed..."
        if (userCommand.indexOf("proceed")==-1){
          this.centralUnit.getParser();
          String mappedUserCommand =
              DravitiaParser.getInternalCommandFromValidCommand(userCommand);
          DebugManager.out(this.getClass(), 
              "Mapped user command: " + mappedUserCommand); 
          
          stringRes = commandResultObject.getFeedback();
          
          userResultString = commandResultObject.getKernelResultString();
          
          // handle process abort of two forms:
          // the newer, more generic one for soft and hard deadline projects
          if (mappedUserCommand.equals("beende_Projekt")){
            this.centralUnit.getClient().updateSimulationGui(3);
          }
          else {
            // the older one for hard deadline projects only
            if (mappedUserCommand.equals("uebergib_System_an_Kunden")){
              // no feedback (null) tells of no refusal either
              if (stringRes != null)
                specyficalOccurance = stringRes.indexOf("too early to deliver the system");
              if (specyficalOccurance<0)
                this.centralUnit.getClient().updateSimulationGui(3);
            }
          }
          // check for occurance of "cancelled the project" (for hard deadline)
          specyficalOccurance = -1;
        
          if(stringRes != null){
            specyficalOccurance = stringRes.indexOf("upper management has just cancelled the project");
            if (specyficalOccurance > 0){
              this.centralUnit.getClient().updateSimulationGui(3);
            }
          }

          // now check all milestones:
          Enumeration enums = this.milestones.elements();

          while ((enums).hasMoreElements()){
            this.milestoneData = (MilestoneData)enums.nextElement();
            stringCand = milestoneData.getCommand();

            if (stringCand != "" && stringCand != null){
              if (mappedUserCommand.indexOf("lasse_reviews_____stattfinden")>0){
              // Test for occurance of Milestone Review.
                if (stringCand.indexOf("review*")>0){
                // special handling for reviews:
                // don't check command occurences, but 
                // search in the kernel string for occurences of the candidate string
                // (inside the kernel string [which'll be parsed by the applet] the review strings are identificated)
                  StringTokenizer tokenizer = new StringTokenizer(stringCand, "*");
                  stringReview = tokenizer.nextToken();
                  resultOccurance = userResultString.indexOf(stringReview);
                  if (resultOccurance>0){
                    this.centralUnit.getLogicalUnit().addElementToMilestoneCandidates(milestoneData);
                    return;
                  }
                }
              }
              else {
                //alle anderen Projektmeilensteine
                      // check if first occurance of milestone command (i.e. greater than index 0) is lesser than the command itself
                specyficalOccurance2 = mappedUserCommand.indexOf(stringCand);    
                         
                if (specyficalOccurance2>0){
                  if (stringRes==null){
                    this.centralUnit.getLogicalUnit().addElementToMilestoneCandidates(milestoneData);
                    return;
                  }
                  // check for further errors or warnings
                  else if (!stringRes.startsWith("CANCEL/ERROR") && !stringRes.startsWith("NOT SUCCESSFUL")) {
                    this.centralUnit.getLogicalUnit().addElementToMilestoneCandidates(milestoneData);
                    return;  
                  }
                }
                if (specyficalOccurance2 ==0){
                  if (stringCand !=null && !stringCand.equals("")){
                    if (mappedUserCommand.startsWith(stringCand)){
                       if (stringRes==null){
                        this.centralUnit.getLogicalUnit().
                          addElementToMilestoneCandidates(milestoneData);
                        return;
                      }
                      // check for further errors or warnings
                      else if (!stringRes.startsWith("CANCEL/ERROR") && !stringRes.startsWith(
                          "NOT SUCCESSFUL")) {
                        this.centralUnit.getLogicalUnit().
                          addElementToMilestoneCandidates(milestoneData);
                        return;  
                      }
                    }
                  }
                }
              }
            }  
          }
        
        }
      } 
      else {
        DebugManager.out(this.getClass(), 
            "ERROR in Process Object (Marker.class)");
      }
    }
  }

  /**
   * This method gets the server answer containing Milestone data
   * and recalculates Milestone candidates and completion.
   * 
   * @param messageObject  The <code>MessageObject</code> containing 
   *                   server answer.
   */
  
  public void processAnswerObject(MessageObject messageObject) {
    if(messageObject.getContent() instanceof DBResultObject) {
      DBResultObject dbresultObject = 
          (DBResultObject)messageObject.getContent();
      if (12 == dbresultObject.getMethodID()) {
        
              
        this.milestones = dbresultObject.getContentVector();
        this.centralUnit.getLogicalUnit().recalculateCandidates(this.milestones);
        // dissolve current send object
        this.currentSendObject = null;
      }
    }
  }
  
  public void notifyAboutChange() {}
  
  /**
   * Forms a <code>DBObject</code> and calls database for 
   * latest Milestone data.
   * By using this data Milestone candidates and completion would be processed.
   */
  public void makeObject() {
    DBObject dbObject = new DBObject();
    Vector<TournamentData> content = new Vector<TournamentData>();
     
    // the milestones are requested only once
    if(milestonesExistent == false) {
      content.add(this.tournamentData);
      DebugManager.out(this.getClass(), 
          "makeObject in Markierung setzt als modelInstanceId =" + 
          tournamentData.getModelInstanceId());
      milestonesExistent = true;
      
      dbObject.setMethodID(12);
      dbObject.setContentVector(content);
      this.currentSendObject = new MessageObject(4, dbObject);
    }
  }

  /**
   * Resets Component to the initial state. 
   */
  public void resetComponent() {
  }

  /**
   * Is used in order to implement {@link dravitia.client.components.CComponent#notifyComponent(Hashtable)}.
   * @param hs  A <code>Hashtable</code> with key-value pairs.
   */
  public void notifyComponent(Hashtable hs) {}
  
}
