package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.PersonData;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;

/**
 * kommuniziert mit der Datenbank, damit ein Benutzerprofil aktualisiert werden kann und verwaltet nach dem Datenbankanfrage die zurückgeschickten Benutzerdaten 
 */
public class Profile extends CComponent {

    private JPanel gui = null;
    private boolean initialized = false;
    private PersonData user = null;
    private ProfileGUI profileGui;
    private Vector container = null;
    private CentralUnit centralUnit;
    private boolean showUpdateResult = false;

    public Profile(CentralUnit centralUnit, ResourceBundle resourceBundle) {

    	super(centralUnit);

        this.centralUnit = centralUnit;
        gui = new ProfileGUI(this, resourceBundle);

    }
    
    /**
     * weist der Variable "gui" eine neue ProfileGUI-Instanz zu
     * @param gui
     */
    public void setProfileGUI(ProfileGUI gui){
    	this.gui = gui;
    	this.profileGui = gui;
    }

    public  JPanel getGui() {
        return gui;
    }

    public ProfileGUI getUpdateGUI() {
        return (ProfileGUI)gui;
    }

    // Antwort Datenbank
    public boolean accept(MessageObject m) {
    	
        if (m == null)
            return false;
        if (m.getType() == 1) {
            DBResultObject dbro = (DBResultObject) m.getContent();
            if (dbro.getMethodID() == 8 || dbro.getMethodID() == 9)
                return true;
            return false;
        }
        return false;
    }

    public void processDistributedObject(MessageObject m) {
    	
    }

    /**
     * verarbeitet das von der Datenbank zurückgeschickte MessageObject und zeigt bei Bedarf an, dass das Benutzerprofil erfolgreich aktualisiert wurde
     */
    public void processAnswerObject(MessageObject m) {
    	
        user = new PersonData();
        String hashedPassword=null; 

        DBResultObject dbro = (DBResultObject) m.getContent();

        if (8 == dbro.getMethodID()) {
            Vector content = dbro.getContentVector();
            user = (PersonData) content.firstElement();
            LogOn logOn =(LogOn) centralUnit.getComponent("LogOn");
            hashedPassword = logOn.getPersonData().getPassword();
	        user.setPassword(hashedPassword);

            centralUnit.getLogicalUnit().setCurrentPerson(user);
            
            profileGui.fillForm(user);
            
            Vector languages = (Vector) centralUnit.getClient().languages.get(profileGui.getLanguage());
                        
            if(languages != null) {
                ((JRadioButtonMenuItem)languages.elementAt(0)).setSelected(true);
            }
            else {
               centralUnit.getClient().setDefaultLanguage();
            }
        }
        
        else if (showUpdateResult && 9 == dbro.getMethodID()) {
            JOptionPane.showMessageDialog(getGui(), resourceBundle.getString("ProfileUpdate"), resourceBundle.getString("ProfileUpdateTitle"), JOptionPane.INFORMATION_MESSAGE);
        }
        
    }

    public MessageObject getMessageObject() {
        return this.currentSendObject;
    }

    public void notifyAboutChange() {
    	
    }

    /**
     * sends a request to the DB.  
     * 
     */ 
    public void stateCommand() {
    	
        stateRequest();
        
    }

    /**
     * patches the MessageObject with an container object, sends it to the DB
     * and makes its person the current person.  
     * 
     */
    public void stateCommand(Vector container, boolean showUpdateResult) {
    	
    	this.showUpdateResult = showUpdateResult;
        this.container = container;
        stateRequest();
        PersonData containerPerson = (PersonData) this.container.firstElement();
        centralUnit.getLogicalUnit().setCurrentPerson(containerPerson);
        
    }

    /**
     * builds the MessageObject: on the first call a request for the user data with the
     * actual PersonID, afterwards an update request with the container.  
     * 
     */
    public void makeObject() {
    	
        DBObject dbObject = new DBObject();
        
        if (!initialized) {
            
            Vector content = new Vector();
            PersonData person = new PersonData();
            person.setPersonId(centralUnit.getLogicalUnit().getUserId());
            content.add(person);
            dbObject.setMethodID(8);
            dbObject.setContentVector(content);
            currentSendObject = new MessageObject(4, dbObject);
            initialized = true;
        } else {
        	
            dbObject.setMethodID(9);
            dbObject.setContentVector(this.container);
            currentSendObject = new MessageObject(4, dbObject);
            
        }
    }

    public void notifyComponent(Hashtable hs) {
    
    }
    
    public void resetComponent(){}

    /**
     * schickt eine Abfrage an die Datenbank, um die eingetragene Sprache zu speichern
     */
    public void storeLanguage(String language) {
    	
    	if (language != null) {
    		PersonData person = profileGui.getPerson();
    		person.setLanguage(language);
    		Vector container = new Vector();
    		container.addElement(person);
    		stateCommand(container, false);
    	}
    }
    
    /**
     * gibt die Variable centralUnit zurück
     * @return CentralUnit
     */
    public CentralUnit getCentralUnit() {
        return centralUnit;   
    }
    
    /**
     * setzt einem Boolean Wert
     * @param value
     */
    public void setInitialized(boolean value){
    	initialized = value;
    }

  
}
