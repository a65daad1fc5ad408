/*
 * Shows the logged-in user's profile in a panel and turns edits into update requests for Profile.
 * Profile fills the form through fillForm once its user-data answer arrives, and the loaded
 * PersonData is kept in person as the base for every later update. The email and nickname buttons,
 * and a password change finished in ProfileGUIPasswordCheck through setPassword, all go through
 * storeData. storeData builds a fresh PersonData from the kept fields plus the current text and
 * passes it to Profile.stateCommand. Profile in turn reads the person back through getPerson and
 * getLanguage when it stores a language choice.
 */
package dravitia.client.components;

import dravitia.shared.communication.content.PersonData;

import debugmanager.DebugManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.NoSuchAlgorithmException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * GUI zum Bearbeiten des Benutzerprofils (Namen, Password, Email, Nickname)
 */
public class ProfileGUI extends JPanel implements ActionListener {

    /**
     * Owning component: requests go out through it, and it holds this panel as its profileGui.
     */
    private Profile profile = null;

    /**
     * Last PersonData loaded by fillForm or built by storeData; its password is the hashed value,
     * and storeData copies the id, language, matriculation number, forename and hash from it.
     */
    private PersonData person;
    /**
     * Vector handed to Profile.stateCommand; storeData replaces it with a new one holding just the
     * rebuilt person.
     */
    private Vector container;

    private JButton passwordChangeButton = null;
    private JButton emailChangeButton = null;
    private JButton nicknameChangeButton = null;

    private JTextArea statisticField = null;

    private JTextField userTextField = null;
    private JTextField passwordTextField = null;
    private JTextField emailTextField = null;
    private JTextField nameTextField = null;
    private JTextField nicknameTextField = null;
    
    private ProfileGUIPasswordCheck passwordGui;
    
    public ResourceBundle resourceBundle;

    /**
     * Konstante, die eine im Passwortfeld angezeigte Zeichenkette enthält, um ein nicht
     * vorhandenes Passwort vorzuspielen.  
     */
    private static final String FAKE_PASSWORD = "fAkEpAsSwOrD";
    
    /**
     * Erzeugt ein Panel zum Darstellen und ggf. Bearbeiten der persönlichen Nutzerdaten (E-Mail, Name etc.). 
     * 
     * @param profile Referenz auf die zugehörige Comonent-Instanz 
     */
    public ProfileGUI(Profile profile, ResourceBundle resourceBundle) {
    	
    	this.resourceBundle = resourceBundle;
        this.profile = profile;
        
        if(this.profile != null) {
        	// Registers this panel with Profile so that its profileGui field is set;
        	// Profile.processAnswerObject calls fillForm through that field when the user data
        	// arrives.
        	this.profile.setProfileGUI(this);
        }
        
        this.setLayout(new BorderLayout());
        
        // Read-only, word-wrapping text area inside a scroll pane for the statistics block; this
        // class never writes text into it.
        statisticField = new JTextArea(12, 20);
        statisticField.setLineWrap(true);
        statisticField.setWrapStyleWord(true);
        statisticField.setAutoscrolls(true);
        statisticField.setEditable(false);
        JScrollPane scroller = new JScrollPane(statisticField);
        
        JPanel statisticPanel = new JPanel(new BorderLayout());
        
        JPanel userPanel = new JPanel(new GridBagLayout());
        
        statisticPanel.setBorder(new TitledBorder(BorderFactory.createLineBorder
				(new Color(153, 153, 153), 2), resourceBundle.getString("JLabelStatistik")));
        userPanel.setBorder(new TitledBorder(BorderFactory.createLineBorder
				(new Color(153, 153, 153), 2), resourceBundle.getString("JLabelBenutzerdaten")));
        
        statisticPanel.add(new JLabel(resourceBundle.getString("JLabelAngemeldet")), BorderLayout.NORTH);
        statisticPanel.add(scroller, BorderLayout.CENTER);
        
        userPanel.add(new JLabel(resourceBundle.getString("JLabelBenutzername")), 
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0));
        
        userPanel.add(new JLabel(resourceBundle.getString("JLabelPasswort")),
                new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0));
        
        userPanel.add(new JLabel(resourceBundle.getString("JLabelEmail")),
                new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0));
        
        // Shows the JTextFieldTrial text until fillForm replaces it with the username.
        userPanel.add(userTextField = new JTextField(resourceBundle.getString("JTextFieldTrial")),
                new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 100, 0));
        
        userPanel.add(passwordTextField = new JPasswordField(),
                new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 100, 0));
        // The password can only be changed through the dialog opened by passwordChangeButton, so
        // its field is not editable.
        passwordTextField.setEditable(false);
        
        userPanel.add(emailTextField = new JTextField(),
                new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 100, 0));
        
        userPanel.add(passwordChangeButton = new JButton(resourceBundle.getString("JButtonAendern")),
                new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0));
        
        userPanel.add(emailChangeButton = new JButton(resourceBundle.getString("JButtonAendern")),
                new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0));
        
        userPanel.add(new JLabel(resourceBundle.getString("JLabelName")),
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(30, 5, 5, 5), 0, 0));

        userPanel.add(nameTextField = new JTextField(),
                new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(30, 5, 5, 5), 100, 0));

        userPanel.add(new JLabel(resourceBundle.getString("JLabelNickname")),
                new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0));
        
        userPanel.add(nicknameTextField = new JTextField(),
                new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0));
        
        userPanel.add(nicknameChangeButton = new JButton(resourceBundle.getString("JButtonAendern")),
                new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0));
        
        
        // Listener festlegen
        passwordChangeButton.addActionListener(this);
        // All three buttons share actionPerformed, which tells them apart by the event source.
        emailChangeButton.addActionListener(this);
        nicknameChangeButton.addActionListener(this);
        
        this.add(statisticPanel, BorderLayout.CENTER);
        this.add(userPanel, BorderLayout.NORTH);
        
        this.validate();
        
        setEnabled(false);

    }

    // stößt eine Datenbankanfrage des Profils an
    public void updateDb() {
    	
        // Profile.stateCommand() sends a request without changing the container; per
        // Profile.makeObject, the first request asks for the user data with method ID 8 and later
        // ones send the update with ID 9.
        profile.stateCommand();
    }

    /**
     * Called by Profile once the method-8 answer has arrived. It keeps person for later updates
     * and disables the username and surname fields, so storeData sends those back as loaded. The
     * password field gets FAKE_PASSWORD, not the stored hash.
     */
    public void fillForm(PersonData person) {
    	
    	this.person = person;
        userTextField.setText(person.getUsername());
        userTextField.setEnabled(false);
        passwordTextField.setText(FAKE_PASSWORD);
        nameTextField.setText(person.getSurname());
        nameTextField.setEnabled(false);
        emailTextField.setText(person.getEmail());
        nicknameTextField.setText(person.getNickname());
                
    }

	public void actionPerformed(ActionEvent e) {

		Object obj = e.getSource();
		
		// The email and nickname buttons both save the whole form through storeData; only the
		// password button opens the dialog, and any other source does nothing.
		if (obj != emailChangeButton && obj != nicknameChangeButton) {
			
			if (obj == passwordChangeButton) {
				
				try {
					// Passes the stored hash so that the dialog can check the entered current
					// password against it.
					passwordGui = new ProfileGUIPasswordCheck(profile.getCentralUnit().getClient(), person.getPassword(), this, resourceBundle);
				} catch (NoSuchAlgorithmException nsae) {
					
					DebugManager.err(
						this.getClass(), 
						"Algorithm MD5 not found as a part of Java distribution. "
							+ "Password change could not be performed, system DOES NOT shut down!"
							+ nsae.getMessage());
				
					JOptionPane.showMessageDialog(
						this,
						resourceBundle.getString("JPopupNoMD5Support"),
						resourceBundle.getString("JLabelFehler"),
						JOptionPane.ERROR_MESSAGE);
									
					// MD5 is needed for the password check, so after logging and showing the error
					// this calls exitApplication with status 0.
					profile.getCentralUnit().getLogicalUnit().exitApplication(
						0, resourceBundle.getString("JLabelFehler"), nsae);
					
				}
				passwordGui.setLocation(480, 440);
				passwordGui.pack();
				// The dialog is modal, so setVisible(true) blocks until it closes; by then
				// setPassword may already have sent the new password.
				passwordGui.setVisible(true);
				
				// Drops the reference, so each click builds a fresh dialog with the current hash.
				passwordGui = null;
			}
			
		} else {
			storeData();
		}
	}
    
	/**
	 * Merges the kept fields the form does not edit (id, language, matriculation number, forename,
	 * hashed password) with the current text of username, surname, email and nickname, then sends
	 * the result as an update.
	 */
	private void storeData() {
		
		int playerId = 0;
		String language = null;
		String matriculationNumber = null;
		String forename = null;
		String hashedPass = null;
		
		container = new Vector();
		
		playerId = person.getPersonId();
		language = person.getLanguage();
		matriculationNumber = person.getMatr_nr();
		forename = person.getForename();
		hashedPass = person.getPassword();
		 		
		// An id of 0 means the loaded data carries no person id; in that case only a console
		// message is printed and no request is sent.
		if (playerId == 0) {			
			System.out.println("Fehler beim Ermitteln der erforderlichen Daten fuer ein Update");
		} else {
			
			// A new object replaces person, so getPerson and later updates see the edited values:
			// after the user types a new nickname and clicks its button, getPerson returns that
			// nickname.
			person = new PersonData();
			person.setPersonId(playerId);
			person.setUsername(userTextField.getText());
			person.setPassword(hashedPass);
			person.setForename(forename);
			person.setSurname(nameTextField.getText());
			person.setEmail(emailTextField.getText());
			person.setLanguage(language);
			person.setNickname(nicknameTextField.getText());
			person.setMatr_nr(matriculationNumber);
			
			container.addElement(person);
			
			// Passing true makes Profile show the ProfileUpdate message when the method-9 answer
			// comes back; Profile also makes this person the current person right away.
			profile.stateCommand(container, true);
		}
	}
	
	/**
	 * Liefert ein PersonData-Objekt mit den Daten, die der Benutzer in der DB eingetragen hat.
	 * 
	 * @return PersonData-Objekt
	 */
	public PersonData getPerson() {
		return person;
	}
	
	/**
	 * Liefert die bevorzugte, vom Benutzer in der DB eingetragene Sprachenkonstante.
	 * 
	 * @return String mit Sprachenkonstante
	 */
	public String getLanguage() {
		// Profile looks this value up in the client's language table to select the matching menu
		// item.
		return person.getLanguage();
	}

	/**
	 * Setzt ein neues Passwort und speichert es in der DB.
	 * 
	 * @param passwordRaw Klartextpasswort
	 * @param passwordHashed gehashtes Passwort
	 */
	public void setPassword(String passwordRaw, String passwordHashed) {
		// The field shows the new raw password, while person keeps only its hash, which storeData
		// then sends along with the other form values.
		passwordTextField.setText(passwordRaw);
		person.setPassword(passwordHashed);
		//PasswordAenderung bei DB anfragen mit  neuem Passwort
		storeData();
	}
}
