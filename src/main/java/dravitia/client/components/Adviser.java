package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.AidDescView;
import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TournamentData;
import dravitia.shared.communication.content.TurnData;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The Adviser consists of getting "advise" (e.g. question catalogue) and sending the selected questions
 * to the server.
 */
public class Adviser extends CComponent {
   
   private JPanel 				gui 			 = null;
   /**
    * False means the next makeObject requests the question list (method 16). makeObject sets it
    * true as soon as the request is built, not when the list arrives.
    */
   private boolean      initialized       = false; /** true, if Adviser components are initialized (advisor list is filled), otherwise false*/
   private boolean      sendingSelectedText = false; /** true, if sending selected Text (question) to server is start, otherwise false */
   private String       selectedText      = ""; /** saves a selected Text */
   private int          modelId           = -1; /** saves ModelID of selected Strategyelement */
   /**
    * notifyComponent reads only element 0 and matches it as a prefix of each component state key.
    */
   private Vector<String>     componentDBNames = new Vector<String>(); /** Vector with names of the database components this component depends on */


   //------------------------------Constructor--------------------------------------------------------//
   
   /**
    * Constructor
    * @param centralUnit Reference to CentralUnit,
    * @param rb ResourceBundle for language dependable Strings.
    */
   public Adviser(CentralUnit centralUnit, ResourceBundle rb)
   {
      super(centralUnit);
      componentDBNames.add("hc advisor");
      gui = new AdviserGUI(this, rb);
   }
   
   //------------------------------Get/Set--Methods--------------------------------------------------//
   
   /**
    * Returns Reference to AdviserGUI
    * @return Reference to AdviserGUI
    */   
   public AdviserGUI getAdviserGui()
   {
      return (AdviserGUI) gui;
   }
   
   /**
    * Returns Reference to AdviserGUI
    * @return Reference to this GUI.
   */   
   public JPanel getGui()
   {
      // The fallback panel is not stored, so every call while gui is null would build a new
      // AdviserGUI.
      if (gui == null) return new AdviserGUI(this, this.resourceBundle);
      else return gui;
   }
   
   /**
    * Sets true, if Adviser components are initialized (advisor list is filled), otherwise false
    * @param mode True, if Adviser components are initialized, otherwise false
    */
   public void setInitialized(boolean mode)
   {
      initialized = mode;
      // Resetting also drops a pending question send, so a send requested before the reset is
      // never built.
      sendingSelectedText = false;
   }
   
   //------------------------------Abstracte--Methods--------------------------------------------------//
   
   /**
    * Accepts DB result objects carrying the advisor question list (method 16) or an advisor answer (method 17).
    */
   public boolean accept(MessageObject message)
   {
      if (message != null)
      {
         // Type 1 messages are expected to carry a DBResultObject; the cast throws
         // ClassCastException for any other content.
         if (message.getType() == 1)
         {
         DBResultObject recentDBResultObject = (DBResultObject) message.getContent();
         if (recentDBResultObject.getMethodID() == 16) return true;
         else if (recentDBResultObject.getMethodID() == 17) return true;
         }
      }
      return false;
   }
   
   /**
    * Processes the MessageObject that has arrived from Server
    */
   public void processAnswerObject(MessageObject recentAnswerObject)
   {
      // With an empty list the loop never runs, so modelId is taken from this freshly constructed
      // AidDescView.
      AidDescView recentViewAidDesc = new AidDescView();
      Vector listElements = new Vector();
      String singleQuestion = "";
      if (recentAnswerObject.getContent() instanceof DBResultObject) 
         {
         
         DBResultObject newDBResultObject = (DBResultObject) recentAnswerObject.getContent();
         if (16 == newDBResultObject.getMethodID())
         {
            Vector listEntries = newDBResultObject.getContentVector(); 
            int countQuestions = listEntries.size();
            for (int positionCount = 0; positionCount < countQuestions; positionCount++)
            {
               recentViewAidDesc =(AidDescView) listEntries.elementAt(positionCount); 
               singleQuestion = recentViewAidDesc.getDescription();
               listElements.add(singleQuestion);
            }
            // Only the last entry's model id is kept, so all entries of one list are treated as
            // sharing a model id.
            modelId = recentViewAidDesc.getModelId();
            AdviserGUI recentAdviserGUI = getAdviserGui();
            // setAdvisorElements appends, so the list is cleared beforehand to avoid duplicate
            // entries.
            recentAdviserGUI.listModelQuestions.clear();
            recentAdviserGUI.setAdvisorElements(listElements);
         }
         else if (17 == newDBResultObject.getMethodID())
         {
            AdviserGUI recentAdviserGUI = getAdviserGui();
            Vector content = newDBResultObject.getContentVector();
            // Exactly one answer row is expected. Both zero rows and several rows show the dialog
            // instead.
            if (content.size() == 1)
            {
               SpecAidView sAid = (SpecAidView) content.firstElement();
               // setText appends; AdviserGUI clears the text area when the selection changes.
               recentAdviserGUI.setText(sAid.getEKText());
            }
            else
            {
                 // No single answer came back from the database
                JOptionPane.showMessageDialog(null, resourceBundle.getString("RatgeberMessageDialog"), resourceBundle.getString("MessageDialogTitleAttention"), JOptionPane.INFORMATION_MESSAGE);
            }
         }
      }
   }
   
   /**
    * Processes a MessageObject that has arrived from Server. Does nothing for this component.
    */
   public void processDistributedObject(MessageObject o){}
   
   /**
    * Returns a MessageObject, which should be send to Server
    */
   public MessageObject getMessageObject()  
   {
      // Returns the last built object. If makeObject built nothing new, the previous object is
      // returned again.
      return currentSendObject;
   }
   
   /**
    * Sets a new "selected Text" to classAttribute and calls stateRequest
    * @param aText selected data from list.
    */
   public void send(String aText)
   {
       // Flag and text are set before stateRequest so that a following makeObject finds them.
       sendingSelectedText = true;
       selectedText = aText;
       stateRequest();
   }
   

   
   /**
    * Does nothing for this component.
    */     
   public void notifyAboutChange()
   {}      
      
   /**
    * Causes the component to update it's state. This means it need to send
    * a MessageObject as soon as possible.
    */
   public void stateCommand()
   {
      stateRequest();
   }   

   /**
    * Creates a MessageObject, which is ready to send to the server.
    */
   public void makeObject()
   {
      TournamentData recentTournament = new TournamentData();
      DBObject dbo = new DBObject();
      // Table with Questions should be initialized
      if (initialized == false) 
      {
         Vector content = new Vector();
         recentTournament = centralUnit.getLogicalUnit().getCurrentTournament();
         content.add(recentTournament);  
         // The language is lowercased for method 16 but sent unchanged for method 17.
         content.add(centralUnit.getClient().getLanguage().toLowerCase());
         dbo.setMethodID(16);
         dbo.setContentVector(content);
         currentSendObject = new MessageObject(4, dbo);
         initialized = true;
      }
      else if (sendingSelectedText == true) // A "selected text", which should be send to server
      {
         AidDescView recentViewAidDesc = new AidDescView();
         TurnData recentTurnEvent = new TurnData();
         Vector content = new Vector();
         recentViewAidDesc.setDescription(selectedText);
         recentViewAidDesc.setModelId(modelId);
         content.add(recentViewAidDesc);
         recentTurnEvent.setGameId(centralUnit.getLogicalUnit().getGameId());
         // The game id plus the path of the game tree's actual node identify the turn the question
         // belongs to.
         recentTurnEvent.setPath(centralUnit.getLogicalUnit().getGameTree().getActualNode().getPath());
         content.add(recentTurnEvent); 
         recentTournament = centralUnit.getLogicalUnit().getCurrentTournament();
         content.add(recentTournament); 
         content.add(centralUnit.getClient().getLanguage());
         dbo.setMethodID(17);
         dbo.setContentVector(content);
         currentSendObject = new MessageObject(4, dbo);
         // Cleared after building, so one send() produces one request.
         sendingSelectedText = false;
      }
   }

   
   /**
    * Resets the Component to initial State
    */
   public void resetComponent()
   {}
   
   
   /**
    * Changes the state of Tabs in TabbedPane. This is called if state of database components is changed.
    */
   public void notifyComponent(Hashtable componentStates)
   {
      Enumeration enu_componentDescriptions = componentStates.keys();
      String componentDesc;
      boolean componentStatus;
      while (enu_componentDescriptions.hasMoreElements())
      {
         componentDesc = (String)enu_componentDescriptions.nextElement();
         if (componentDesc.startsWith(componentDBNames.get(0)))
         {
            // hc advisor
            componentStatus = ((Boolean) componentStates.get(componentDesc)).booleanValue();
            centralUnit.setEnabledTabbedPane("JPanelRatgeber", componentStatus);
            // This enables JPanelEKEinheit only. A false status leaves that tab as it was.
            if (componentStatus == true)
            {
               centralUnit.setEnabledTabbedPane("JPanelEKEinheit", componentStatus);
            }
         }
      }
   }
  
}
