package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.PersonData;
import dravitia.shared.security.MD5;

import debugmanager.DebugManager;

import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class LogOn extends CComponent {

  private PersonData personData = null;
  
  private LogOnGUI logOnGui = null;
  
  private MD5 md5 = null;
  
  private static final String DRAVITIA_VERSION = "5.0";
  
  /**
   * Creates a new LogOn-object instance with given <code>CentralUnit</code>-reference and
   * given <code>ResourceBundle</code>, containing localization information of current locale.
   * 
   * @param centralUnit Refers to the <code>CentralUnit</code>, that is responsible for handling GUI 
   * operations of this <code>CComponent</code>.
   * @param resourceBundle Contains the current localizations information.
   */
  public LogOn(CentralUnit centralUnit, ResourceBundle resourceBundle) {
    super(centralUnit);
        
    this.resourceBundle = resourceBundle;

    this.personData = new PersonData();
    this.personData.setDravitiaVersion(DRAVITIA_VERSION);
    
    try {
      this.md5 = new MD5();
    }
    catch (NoSuchAlgorithmException e) {
      // Should never happen! Algorithm MD5 is part of Java distribution.
      DebugManager.err(this.getClass(), "Algorithm MD5 not found as a part of Java distribution. Login could not be performed, system shuts down!" + 
           e.getMessage());
      centralUnit.getLogicalUnit().exitApplication(0, this.resourceBundle.getString("JPopupNoMD5Support"), e);
    }
  }

  /**
   * This method creates a modal dialog with the <code>GUI</code> for the authorization process.
   * After end of user activity (clicking "OK" or "Cancel") the authorization dialog is closed. 
   */
  public void showAuthorizationDialog() {
    
    JDialog register = new JDialog(this.centralUnit.getClient(), this.resourceBundle.getString("JPanelAnmelden"), true);
    register.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    register.getContentPane().
        add(this.logOnGui = new LogOnGUI(this, this.resourceBundle));

    this.logOnGui.setParent(register);
    
    register.setLocation(480, 440);
    register.pack();
    register.setVisible(true);
    this.logOnGui = null;
  }

    /**
     * Returns the GUI of the LogOn component.
     *
     * @return The GUI of the component.
     */
    public JPanel getGui() {
        return this.logOnGui;
    }
  
  /**
   * Sets the user name, to be sent to Database Server during LogIn process.
   * 
   * @param username The user name.
   */
  public void setUsername(String username) {
    this.personData.setUsername(username);
  }
  
  /**
   * Sets the password, to be sent to Database Server during LogIn process.
   * 
   * @param password The password.
   */
  public void setPassword(String password) {
    this.personData.setPassword(this.md5.convert(password, "UTF-8"));
  }

  /**
   * This method should be used in case if log on request is performed not
   * via GUI but via command line (with the example of Stress Test - Client).
   * 
   * @param username  Username to be used for log on process.
   * @param password  Password to be used for log on process.
   * 
   */
  public void setParameterForLogIn(String username, String password) {
    this.setUsername(username);
    this.setPassword(password);
    
    JDialog register = new JDialog(this.centralUnit.getClient(), this.resourceBundle.getString("JPanelAnmelden"), true);
    register.getContentPane().add(this.logOnGui = new LogOnGUI(this, this.resourceBundle));
    this.logOnGui.setParent(register);
    this.logOnGui.setUsername(username);
    register.setLocation(480, 440);
    register.pack();
    this.stateRequest();
  }
  
  /**
   * Method for accessing <code>PersonData</code> data containing
   * user data.
   *
   * @return  A <code>PersonData</code> object containing user data.
   */
  public PersonData getPersonData() {
    return this.personData;
  }
  
  public void makeObject() {
    DBObject dbObject = new DBObject();
    Vector<PersonData> content = new Vector<PersonData>();
    
    content.add(this.personData);
    dbObject.setMethodID(1);
    dbObject.setContentVector(content);
    this.currentSendObject = new MessageObject(4, dbObject);
  }
  
  /** 
   * Checks, if incoming <code>MessageObject</code>
   * can be processed by this <tt>Component</tt>.
   *
   * @param messageObject Incoming <code>MessageObject</code>.
   * @return <tt>true</tt>, if object can be processed; 
   *         <tt>false</tt>, otherwise.
   */
  public boolean accept(MessageObject messageObject) {
    if (messageObject != null 
        && messageObject.getType() == 1) {
      
      DBResultObject dbResultObject = (DBResultObject)messageObject.getContent();
      if (dbResultObject.getMethodID() == 1)
        return true;
    }
    
    return false;
  }
  
  /**
   * Processes the server answer to the log on request.
   *
   * @param messageObject The corresponding <code>MessageObject</code> with server answer.
   */
  public void processAnswerObject(MessageObject messageObject) {
    DBResultObject dbResultObject = (DBResultObject)messageObject.getContent();
    Vector<?> content = dbResultObject.getContentVector();
    PersonData personData = (PersonData)content.firstElement();
    int userId = personData.getPersonId();
    
    if (userId > 0) {
      if (this.logOnGui != null)
        this.centralUnit.connected(this.getPersonData().getUsername());
      this.logOnGui.closeDialog();
      this.centralUnit.getLogicalUnit().setSendingAllowed(true);
      GameChoice gameChoice = 
          (GameChoice)centralUnit.getComponent("GameChoice");
      gameChoice.showGames();
    }
    else {
      this.logOnGui.closeDialog();
      this.resetComponent();
      this.centralUnit.displayMessage(this.resourceBundle.getString("AnmeldungDisplayMessage"),
    		  this.resourceBundle.getString("AnmeldungDisplayMessageTitle"));
      this.currentSendObject = null;
      this.showAuthorizationDialog();
      this.centralUnit.getLogicalUnit().setSendingAllowed(true);
    }
    this.currentSendObject = null;
  }
  
  /**
   * Resets Component to the initial state. 
   */
  public void resetComponent() {
    this.currentSendObject = null;
    this.setSuspended(false);
  }
  
  public void processDistributedObject(MessageObject object) {}
  
  public void notifyAboutChange() {}

/**
 * Is used in order to implement {@link dravitia.client.components.CComponent#notifyComponent(Hashtable)}.
 * @param hs  A <code>Hashtable</code> with key-value pairs.
 */
  public void notifyComponent(Hashtable hs) {}
}
