package dravitia.client.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class LogOnGUI extends JPanel implements ActionListener, KeyListener {

 
  private LogOn logOn;
  
  // Input fields
  private JTextField userName;
  private JTextField password;
 
  // General buttons of the panel
  private JButton okButton;
  private JButton questionButton;
  private JButton cancelButton;
  
  private Container container;

  public ResourceBundle resourceBundle;

  public LogOnGUI(LogOn logOn, ResourceBundle resourceBundle) {
    
    this.resourceBundle = resourceBundle;
    this.logOn = logOn;
    this.setLayout(new BorderLayout());
    JPanel selectionPanel = new JPanel();
    JPanel buttonPanel = new JPanel();

    selectionPanel.setLayout(new GridLayout(2, 2));
    selectionPanel.add(
        new JLabel(resourceBundle.getString("JLabelName")), 
        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                               , GridBagConstraints.WEST
                               , GridBagConstraints.BOTH
                               , new Insets(0, 0, 0, 0), 0, 0));

    selectionPanel.add(this.userName = new JTextField(""));

    selectionPanel.add(
        new JLabel(resourceBundle.getString("JLabelPasswort")), 
        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                               , GridBagConstraints.WEST
                               , GridBagConstraints.BOTH
                               , new Insets(0, 0, 0, 0), 0, 0));

    selectionPanel.add(this.password = new JPasswordField(""));

    selectionPanel.setBorder(new TitledBorder(
        BorderFactory.createLineBorder(new Color(153, 153, 153), 2)
        , resourceBundle.getString("JLabelAnmelden")));

    this.okButton = new JButton(resourceBundle.getString("JButtonOK"));
    // add logOn listener
    this.okButton.addActionListener(this);
    this.okButton.addKeyListener(this);
    this.password.addKeyListener(this);
    this.userName.addKeyListener(this);
    buttonPanel.add(this.okButton);

    this.questionButton = new JButton(
        resourceBundle.getString("JButtonQuestion"));
    this.questionButton.addActionListener(this);
    buttonPanel.add(this.questionButton);

    this.cancelButton = new JButton(resourceBundle.getString("JButtonQuit"));
    this.cancelButton.addActionListener(this);
    buttonPanel.add(this.cancelButton);
    
    this.add("Center", selectionPanel);
    this.add("South", buttonPanel);
  }

  
  /**
   * This method returns the content of the text field, which represents user name.
   * Returned String will be sent as user identification to Server.
   * 
   * @return  The user name.
   */
  public String getUsername() {
    return this.userName.getText();
  }
  
  public void closeDialog() {
	  this.container.setVisible(false);
  }
  
  public void openDialog() { 
   //  clear username and password fields
    this.userName.setText("");
    this.password.setText("");
    //  open dialog
   
    this.container.setVisible(true);
  }
 

  public void setParent(Container container) {
    this.container = container;
  }
  
  public void actionPerformed(ActionEvent actionEvent) {

    Object widgetOrigin = actionEvent.getSource();

    if (widgetOrigin == this.okButton) {
      // log in
      logOn.setUsername(userName.getText());
      logOn.setPassword(password.getText());
      logOn.stateRequest();
    }
    else if (widgetOrigin == this.questionButton) { 
      JOptionPane.showMessageDialog(null, this.resourceBundle.getString(
          "JPopupQuestion"), "Begruendung", JOptionPane.INFORMATION_MESSAGE);
    }
    else if (widgetOrigin == this.cancelButton) {
      System.exit(0);
    }
  }

  public void keyPressed(KeyEvent keyEvent) {
    int keyCode = keyEvent.getKeyCode();

    if (keyCode == KeyEvent.VK_ENTER) {
      
      if (!(this.password.getText().trim().equals("")) 
          && !(this.userName.getText().trim().equals(""))) {
        // log in
        logOn.setUsername(userName.getText());
        logOn.setPassword(password.getText());
        try{
        	logOn.stateRequest();
        } catch (Exception e) {
        	// failures of the request are ignored here
        }
      }
    }
  }

  public void keyReleased(KeyEvent keyEvent) {}

  public void keyTyped(KeyEvent e) {}

  public void setDialog() {
	this.userName.setText("");
	this.password.setText("");
	this.container.setVisible(false);
  }
  
  /**
   * This method should be used in case if log on request is performed not
   * via GUI but via command line (with the example of Stress Test - Client).
   * 
   * @param username  User name to be set in GUI.
   * 
   */
  public void setUsername(String username) {
	this.userName.setText(username);
  }
  
  /**
   * This method should be used in case if log on request is performed not
   * via GUI but via command line (with the example of Stress Test - Client).
   * 
   * @param password  User password to be set in GUI.
   * 
   */
  public void setPasswort(String password) {
    this.password.setText(password);
  }
}
