/*
 * Modal dialog that asks for the current password and for a new one twice. Once all three entries
 * pass checkPassword, it hands the new password in plain and hashed form to
 * ProfileGUI.setPassword. The current entry is hashed with MD5 and compared with the hash given to
 * the constructor, and the two new entries must match after trimming. The OK button and Enter in
 * any field take the same path. A failed check shows a message or just refocuses the field, and
 * the dialog stays open.
 */
package dravitia.client.components;

import dravitia.shared.security.MD5;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.TitledBorder;

/**
 * Dem Benutzer bietet dieser Dialog die Möglichkeit,ein vorhandenes Passwort zu ändern.
 * Das neue Passwort muss zweimal eingegeben werden.
 * Das alte Passwort muss mit dem vorhandenen Passwort übereinstimmen,
 * die beiden neuen Eingaben untereinander.
 */
public class ProfileGUIPasswordCheck extends JDialog implements ActionListener,KeyListener{
	
	/**
	 * MD5 hash that the current-password entry must match; ProfileGUI passes the loaded person's
	 * password.
	 */
	private String actualHashedPassword;
	
	private ProfileGUI profileGui;
	
	private JPasswordField passwordOld;
	private JPasswordField passwordNew;
	private JPasswordField passwordNewCheck;	
	
	private JButton okButton;
	private JButton questionButton;
	private JButton cancelButton;
	
	private ResourceBundle resourceBundle;
	
	/**
	 * Hashes both the current-password entry for the check and the new password handed to
	 * ProfileGUI, using UTF-8 in both cases.
	 */
	private MD5 md5;
	
	/**
	 * erzeugt ein JDialog mit drei Passworttextfelder und drei Buttons
	 * wirft NoSuchAlgorithmException weiter
	 * 
	 * @param parent Parent Gui
	 * @param hashedPassword gehashtes Passwort
	 * @param gui Profile GUI
	 * @param resourceBundle Übersetzungen
	 * @throws NoSuchAlgorithmException kein MD5 Algorithmus gefunden
	 */
	public ProfileGUIPasswordCheck(JFrame parent,String hashedPassword, ProfileGUI gui, ResourceBundle resourceBundle) throws NoSuchAlgorithmException {
		// Passing true makes the dialog modal, which is why the setVisible(true) call in
		// ProfileGUI waits until it closes.
		super(parent, resourceBundle.getString("JLabelPassworteingabe"), true);
		actualHashedPassword = hashedPassword;
		this.resourceBundle = resourceBundle;
		this.profileGui = gui;
		
		try {
			// A missing MD5 algorithm is passed on to the caller, which reports it and exits.
			md5 = new MD5();
		} catch (NoSuchAlgorithmException nsae) { 
			throw nsae;
		}
		
		getContentPane().setLayout(new BorderLayout());
		JPanel data = new JPanel();
		JPanel switcher = new JPanel();
		
		// GridLayout places children in the order they are added, two per row, so each label sits
		// beside its field; the GridBagConstraints given with the labels do not affect placement.
		data.setLayout(new GridLayout(3, 2));
		data.add(new JLabel(resourceBundle.getString("JLabelPasswort")),
			new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));        
		data.add(passwordOld = new JPasswordField(""));
		data.add(new JLabel(resourceBundle.getString("JLabelPasswortNeu")),
				new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
					GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));        
		data.add(passwordNew = new JPasswordField(""));          
		data.add(new JLabel(resourceBundle.getString("JLabelPasswortNeuCheck")),
				new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
					GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));        
		data.add(passwordNewCheck = new JPasswordField(""));      
		data.setBorder(new TitledBorder(BorderFactory.createLineBorder
			(new Color(153, 153, 153), 2), resourceBundle.getString("JLabelPassworteingabe")));   
		
		okButton = new JButton(resourceBundle.getString("JButtonOK"));
    	okButton.addActionListener(this);
    	// Key listeners on the OK button and all three fields let Enter submit through keyPressed.
    	okButton.addKeyListener(this);
    	
    	passwordOld.addKeyListener(this);
    	passwordNew.addKeyListener(this);
    	passwordNewCheck.addKeyListener(this);
		switcher.add(okButton);
		
		questionButton = new JButton(resourceBundle.getString("JButtonQuestion"));
    	questionButton.addActionListener(this);
    	switcher.add(questionButton);
		
		cancelButton = new JButton(resourceBundle.getString("JButtonQuit"));
		cancelButton.addActionListener(this);
		switcher.add(cancelButton);
		
		// The string names are the BorderLayout positions for the field grid and the button row.
		getContentPane().add("Center", data);
		getContentPane().add("South", switcher);
	}
	
	/**
	 * schließt den Dialog
	 */
	public void closeDialog(){
		// Only hides the dialog; because it is modal, hiding it lets the waiting setVisible call
		// in ProfileGUI return.
		super.setVisible(false);
	}

	public void actionPerformed(ActionEvent e) {
		
		Object obj = e.getSource();
		
		if(obj == okButton){			
			if(checkPassword()){
				String newPasswordRaw = charArrayToString(passwordNew.getPassword());
				// The raw and hashed new password go to ProfileGUI, which stores the hash and
				// sends the update before the dialog is hidden.
				profileGui.setPassword(newPasswordRaw, md5.convert(newPasswordRaw, "UTF-8"));
				closeDialog();
			}
		} else if(obj == questionButton){
			JOptionPane.showMessageDialog(this, resourceBundle.getString("JPopupPasswort"), "Info", JOptionPane.INFORMATION_MESSAGE);
		} else if(obj == cancelButton){
			closeDialog();
		}

	}
	
	/**
	 * Enter runs the same check-and-save path as the OK button.
	 */
	public void keyPressed(KeyEvent e) {
		
		int keyCode = e.getKeyCode();
		
		if(keyCode == KeyEvent.VK_ENTER) {
			
			if(checkPassword()){
				String newPasswordRaw = charArrayToString(passwordNew.getPassword());
				profileGui.setPassword(newPasswordRaw, md5.convert(newPasswordRaw, "UTF-8"));
				closeDialog();
			}
		 
		}
	}
    public void keyReleased(KeyEvent e){}
    public void keyTyped(KeyEvent e){}
	
	/**
	 * überprüft die Eingaben in den Textfeldern und erzeugt bei Fehlern ein Optionpane mit der entsprechenden Nachricht und fokussiert das Fehlerhafte Textfeld
	 * @return true, wenn alle Eingaben gültig sind
	 */
	private boolean checkPassword(){
		// Each field is trimmed in place. charArrayToString gives null for an empty field, so trim
		// throws, and the catch refocuses the field and returns false without a message.
		try {
			passwordOld.setText(charArrayToString(passwordOld.getPassword()).trim());
		} catch (java.lang.NullPointerException ne) {
			ne.printStackTrace();
			passwordOld.requestFocusInWindow();
			passwordOld.setText("");
			passwordOld.selectAll();
			return false;
		}
		
		// Hashes the trimmed current entry and compares it character by character with the stored
		// hash.
		char[]
			nowPassword = 
				md5.
					convert(
						charArrayToString(passwordOld.getPassword()), "UTF-8"
					).
					toCharArray();

		if (! Arrays.equals(actualHashedPassword.toCharArray(), nowPassword)) {
			JOptionPane.showMessageDialog(this, resourceBundle.getString("JPopupPasswortWrong"), 
				resourceBundle.getString("JLabelFehler"), JOptionPane.ERROR_MESSAGE);
			passwordOld.requestFocusInWindow();
			passwordOld.selectAll();
			return false;
		}

		try {
			passwordNew.setText(charArrayToString(passwordNew.getPassword()).trim());
		} catch (java.lang.NullPointerException ne) {
			ne.printStackTrace();
			passwordNew.requestFocusInWindow();
			passwordNew.setText("");
			passwordNew.selectAll();
			return false;
		}
			
		// An empty field only gets here when the entry was all whitespace: three spaces, for
		// example, trim to empty text with an array of length 0, and the empty-password message
		// appears.
		if (passwordNew.getPassword().length == 0) {
			JOptionPane.showMessageDialog(this, resourceBundle.getString("JPopupPasswortEmpty"), 
				resourceBundle.getString("JLabelFehler"), JOptionPane.ERROR_MESSAGE);
			passwordNew.requestFocusInWindow();
			passwordNew.selectAll();
			return false;
		}
			
		try {
			passwordNewCheck.setText(charArrayToString(passwordNewCheck.getPassword()).trim());
		} catch (java.lang.NullPointerException ne) {
			ne.printStackTrace();
			passwordNewCheck.requestFocusInWindow();
			passwordNewCheck.setText("");
			passwordNewCheck.selectAll();
			return false;
		}
			
		// Compares lengths first, then each position; entries of length 5 and 6, for example, fail
		// at once without comparing any characters.
		if (!compareCharArrays(passwordNew.getPassword(), passwordNewCheck.getPassword())) {
			JOptionPane.showMessageDialog(this, resourceBundle.getString("JPopupPasswortWrongNew"), 
				resourceBundle.getString("JLabelFehler"), JOptionPane.ERROR_MESSAGE);
			passwordNewCheck.requestFocusInWindow();
			passwordNewCheck.selectAll();
			return false;
		}
		
		return true;
	}
	
	private static boolean compareCharArrays(char[] a, char[] b) {
		if (a.length != b.length) {
			return false;
		} else {
			for (int i = 0; i < a.length; i++) {
				if (a[i] != b[i]) {
					return false;
				}
			}

			return true;
		}
	}

	// liefert null für ein leeres Array
	private static String charArrayToString(char[] a) {
		String result;
		
		// Returning null for an empty array is what makes the trim calls in checkPassword throw
		// for blank fields.
		if (a.length == 0) {
			result = null;
		} else {
			StringBuffer sb = new StringBuffer();
			
			for (int i = 0; i < a.length; i++) {
				sb.append(a[i]);
		    }
			
			result = sb.toString();
		}
		
		return result;
	}

}
