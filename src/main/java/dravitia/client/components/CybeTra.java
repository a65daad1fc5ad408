package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.shared.communication.CommandResultObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.ResultObject;

import cybetra.lib.GenericTObject;
import cybetra.lib.Model;
import cybetra.lib.TransparentTObject;
import cybetra.parser.CybeTraXMLParser;
import cybetra.parser.ParserCommand;
import cybetra.wall.TimePoint;

import debugmanager.DebugManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JToolTip;

/**
 * This is the component for showing the visualisation. Incoming turns are
 * turned into objects of the wall model (cybetra.lib.Model).
 */
public class CybeTra extends CComponent implements SimulationPlayThreadInterface
{
   private JPanel gui = null;
   /**
    * Entries are used as regular expression fragments against the command string. An empty entry
    * stands for the current person.
    */
   private ArrayList staff = new ArrayList();
   /**
    * Reads getCurrentDate(), a four-digit year then month and day separated by slashes (dashes
    * are read as slashes).
    */
   private DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
   private Vector<String> componentDBNames = new Vector<String>();

    /**
     * Constructor for the data structure for simulation input.
     *
     * @param CU Reference to CentralUnit
     * @param rb ResourceBundle for language dependable Strings.
     */
    public CybeTra(CentralUnit CU, ResourceBundle rb)
   {
      super(CU);
      resourceBundle = rb;
      componentDBNames.add("ui cybetra");
      gui = new CybeTraGUI(this, this.resourceBundle);
   }
   
   //------------------------------Abstracte--Methods--------------------------------------------------//
    public void setCommand(String s)
	{};

    public void setProceed(int i)
    {};
   

    /**
     * Sets a reference of CybeTraGUI.
     *
     * @param cybeTraGUI
     */
    public void setCybeTraGUI(CybeTraGUI cybeTraGUI)
   {
      gui = cybeTraGUI;
   }
   
   /**
    * Returns Reference to CybeTraGUI
    */
   
   public JPanel getGui()
   {
      
      if (gui == null) return new CybeTraGUI(this, this.resourceBundle);
      else
      return gui;
      
   }

    /**
     * This method parses incoming turns and generates the corresponding
     * visualisation-objects.
     *
     * @param command concrete command, f.e. "C; CP; purchase;" Use the
     * ParserCommand.java to extract data from this string.
     * @param feedback feedback string, that comes from the server.
     * @param date date, that has to be used for displaying the modelobject
     * accoringly.
     */
    public void parseTurn(String command, String feedback, Date date)
   {
      try
      {
         TransparentTObject tobject = null;
           float importance = 1;
           boolean additionalTurn = false;
         
           for (Iterator j = staff.iterator(); j.hasNext();)
         {
            String candidate = (String) j.next();
            // The name is inserted unescaped into the pattern, so regex metacharacters in it are
            // interpreted. The surrounding .* makes this a "contains anywhere" test.
            if (command.matches(".*" + candidate + ".*")
                    // The empty entry stands for the current person and is
                    // only used when no staff member matched before.
                    && (!candidate.equals("") || (candidate.equals("") && !additionalTurn)))
            {
               // Every matching named member adds its own wall object. The empty entry, which
               // matches every command, only counts when nothing matched before it.
               additionalTurn = true;
               if (candidate.equals("")) 
               {
                  candidate = centralUnit.getLogicalUnit().getCurrentPerson().getNickname();
               }
               CybeTraXMLParser parser = ((CybeTraGUI) gui).getWallParser();
               ParserCommand co = parser.matchCommand(command);
               if (co != null)
               {
                  // Objects are created at 50 by 50 with the icon named by the matched parser
                  // command.
                  tobject = new GenericTObject(50,50, ((CybeTraGUI) gui).getResourceFile(co.getIcon()));
                  importance = co.getImportance();
               };
               if (tobject != null)
               {
                  tobject.setProp("person", candidate);
                  tobject.setCategory("person");
                  tobject.setTime(new TimePoint(date.getTime()));
                  tobject.setImportance(importance);

                  // tooltip
                  JToolTip tt = new JToolTip();

                  tt.setTipText("<html>" +
                          "<table width=\"250\">" +
                          "<tr valign=\"top\"><td>Command" +
                          "</td><td>" +
                          "<b>" + command + "</b></td></tr>" +
                          "<tr valign=\"top\"><td>Feedback" +
                          "</td><td>" +
                          "<b>" + feedback + "</b></td></tr>" +
                          "</table>" +
                          "<br>" +
                          "<font color = \"gray\">" + formatter.format(date) + "</font>" +
                          "</html>");

                  tobject.setToolTip(tt);

                  ((CybeTraGUI) gui).getModel().add(tobject);
                  // Model.now only moves forward; a turn dated earlier does not rewind it.
                  if (((Model) ((CybeTraGUI) gui).getModel()).getNow() < date.getTime())
                  {
                     ((Model) ((CybeTraGUI) gui).getModel()).setNow(date.getTime());
                  }
               }
            }
         }
      }
      catch (Exception e)
      {
         // Any failure drops this turn only; objects already added to the model stay.
         DebugManager.err(this.getClass(), "Cannot parse turn.");
         e.printStackTrace();
      }
   }
   
   private boolean acceptResultObject(boolean toAccept, MessageObject message)
   {
      ResultObject resultObject = (ResultObject) message.getContent();
      int resultType = resultObject.getResultObjectId();
      // result types 1 and 2 are accepted, only type 2 is shown on the wall
      if (resultType == 2
                   || resultType == 1)
      {
         		toAccept = true;
      }
      
      if (resultType == 2)
      {
         CommandResultObject recentObject = (CommandResultObject)resultObject.getContentObject();
         String command = recentObject.getCommandString();
         // set Model.now (date)
         if (centralUnit.getLogicalUnit().getCurrentDate() != null)
            try
         {
            Date date = formatter.parse(centralUnit.getLogicalUnit().getCurrentDate().replace('-', '/'));   
            parseTurn(command, recentObject.getFeedback(), date);
         }
         catch (Exception e)
         {
            DebugManager.err(this.getClass(), "Cannot parse date.");
         }
      }
      
      return toAccept;
   }

    /**
     * Sets the staff list whose members are matched against incoming commands.
     *
     * @param staffList
     */
    public void setStaff(ArrayList staffList)
   {
   	   // Stores the given list itself. The empty current-person entry is only appended when the
   	   // list is filled from the GUI in acceptDbResultObject.
   	   staff = staffList;
   }
	
	private boolean acceptDbResultObject(boolean toAccept, MessageObject message)
	{
    DBResultObject recentDBResultObject = (DBResultObject) message.getContent();
    int resultType = recentDBResultObject.getMethodID();

    // A true error flag is the case that carries the dictionary; the false case is only logged.
    if (19==resultType && recentDBResultObject.getErrorFlag())
    {
       // set the dictionary (abbrev. : word)
       ((CybeTraGUI)gui).setDictionaryAndParameters(recentDBResultObject.getContentVector());

       // activating the GUI for the simulations
       ((SimulationGUI) centralUnit.getComponent("Simulation").getGui()).activateGUI();
       toAccept = true;

       // The staff list is filled from the GUI developers only once, while it is empty; a null
       // list skips this and initWall.
       if (staff != null)
       if (staff.size()==0)
       {
          staff = ((CybeTraGUI)gui).getDevelopersList();
          // Additional entry standing for the current person.
          staff.add("");
          ((CybeTraGUI)gui).initWall();
       }
    }
    else if ((19 == resultType) && (!recentDBResultObject.getErrorFlag()))
    {
       DebugManager.err(this.getClass(), "wallsupport: did not get the dictionary...");
		         }
	return(toAccept);
	}
	
	public boolean accept(MessageObject message)
	{
		boolean toAccept = false;
		
		// Type 3 carries command results, type 1 database results. Case 1 falls through into the
		// empty default.
		switch (message.getType())
		{
			case 3 :
			     toAccept = acceptResultObject(toAccept,message);
             break;
      	case 1 :
		     toAccept = acceptDbResultObject(toAccept,message);
      	default  :             
      }
		
		return toAccept;
	}
   /**
    * Processes the incoming message object.
    * @param o message object that comes
    */
   public void processAnswerObject(MessageObject o)
   {   
   }
   
  /**
    * Determines the components database dependency and sets its enable or disable.
    * @param componentStates Hashtable with component states transmitted from database server.
    */
   public void notifyComponent(Hashtable componentStates)
   {
      Enumeration enu_componentDescriptions = componentStates.keys();
      String componentDesc;
      boolean componentStatus;
      while (enu_componentDescriptions.hasMoreElements())
      {
         componentDesc = (String)enu_componentDescriptions.nextElement();
         // Prefix match, so every state key starting with "ui cybetra" sets the tab.
         if (componentDesc.startsWith(componentDBNames.get(0))) // alle relevanten Statusnachrichten
         {
            // ui cybetra
            componentStatus = ((Boolean) componentStates.get(componentDesc)).booleanValue();
            centralUnit.setEnabledTabbedPane("JPanelCybeTra", componentStatus);
         }
      }
   }

    public void processDistributedObject(MessageObject o)
   {}
   
   /**
    * Returns a MessageObject, which should be send to CentralUnit
    * @return MessageObject
    */
   public MessageObject getMessageObject()  
   {
      // Always null: this component never sends a message.
      return null;
   }
   
   /**
    * Does nothing for this component.
    */
   public void notifyAboutChange()
   {}      
   
   /**
    * Not used by this component.
    */
   public void setCommand()
   {
   }

    public void procceed() throws NullPointerException
   {}

    public void makeObject()
   {}

    public void resetComponent()
   {}

    public void putOnScreen(String output)
   {
   };
   
   /**
    * Returns reference to CentralUnit
    * 
    */
   public CentralUnit getCentralUnit()
   {
      return centralUnit;
   }
   
   /**
    * Sets current visibility of gui in LocalGUI. Does nothing for this component.
    * @param value Value which indicates the state of visibility (true, if gui is visible otherwise false)
    */
   public void setVisible(boolean value)
   {
   }
   
   /**
    * Not used by this component.
    */
   public void setGuiLocked(boolean value)
   { }

}
