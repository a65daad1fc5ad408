/*
 * Shows a modal Swing dialog that can save a text from a result buffer to a file or pass the rest
 * of the buffer to Email. The constructor stores the text, builds the layout and then shows the
 * dialog. The constructor returns only after the dialog is disposed. Mouse clicks reach
 * actionPerformed, which compares action commands against the localized button labels. The Enter
 * key reaches keyPressed, which compares the event source instead. Saving always runs saveChoice
 * first: it picks the path and confirms any overwrite, then calls saveFile. The two methods share
 * the file and content fields.
 */
package dravitia.client.components;

import debugmanager.DebugManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.filechooser.FileFilter;

/**
 * Dialog for exporting a result buffer. Element 0 of the buffer is the title, element 1 the text
 * to save, and the elements from 2 on are handed to Email.
 */
public class Export
    extends JDialog
    implements ActionListener, KeyListener, FocusListener {
  /**
   * One chooser is kept for the dialog's lifetime, so a second save in the same dialog opens in
   * the directory used last.
   */
  private JFileChooser fileChooser;
  private Vector bufferVector;
  /**
   * Labels for the overwrite question. showOptionDialog returns the chosen index, so "Ja", "Nein"
   * and "Abbrechen" map to YES_OPTION (0), NO_OPTION (1) and CANCEL_OPTION (2).
   */
  private String[] options;
  /**
   * Path chosen in saveChoice and read by saveFile. saveFile may append ".txt" to it, and it stays
   * set after a save.
   */
  private String file;
  private JOptionPane emailOptionPane;
  private JOptionPane helpOptionPane;
  private JOptionPane saveOptionPane;
  private JOptionPane checkBoxesNotSetOptionPane;
  /**
   * Text written by saveFile, set from buffer element 1 through setSaveData.
   */
  private String content;
  private Font font;
  /**
   * Rebuilt on every email action from buffer elements 2 and up.
   */
  private Vector emailData;
  private JButton helpButton;
  private JButton emailButton;
  private JButton closeButton;
  private JButton saveButton;
  private JCheckBox pdfCheckBox;
  private JCheckBox textCheckBox;
  public ResourceBundle resourceBundle;

  public Export(Vector buffer, ResourceBundle resourceBundle) {
    content = null;
    fileChooser = new JFileChooser();
    bufferVector = new Vector();
    options = new String[] {
        "Ja", "Nein", "Abbrechen"};
    font = new Font("SansSerif", Font.BOLD, 16);
    emailData = null;
    bufferVector = buffer;
    this.resourceBundle = resourceBundle;
    // The buffer needs at least two elements, or elementAt throws. Element 1 must be a String, or
    // the cast throws ClassCastException.
    setSaveData( (String) buffer.elementAt(1));
    // The layout is built before pack, so pack sizes the window to the components and replaces the
    // 500x600 size set in initExport. The location set just below likewise replaces the one set
    // there.
    initExport();
    this.setLocation(200, 200);
    this.requestFocus();
    this.setResizable(false);
    this.pack();
    // Modal, so it takes input over the modal dialog that opens it; showing it blocks until closed.
    this.setModal(true);
    this.setVisible(true);
  }

  public final void initExport() {
    GridBagLayout gridBagLayout = new GridBagLayout();
    Container contentPane = getContentPane();
    Border border1 = BorderFactory.createEtchedBorder();
    Border border2 = BorderFactory.createBevelBorder(BevelBorder.RAISED);
    BorderFactory.createCompoundBorder(border1, border2);
    this.setTitle("Exportierung");
    this.setSize(500, 600);
    this.setLocation(500, 300);
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    contentPane.setLayout(gridBagLayout);
    // Adds the text filter as a choosable option; the chooser's accept-all filter stays available.
    fileChooser.addChoosableFileFilter(new TextFilter());
    fileChooser.setCurrentDirectory(new File("C:\\"));

    JPanel titlePanel = new JPanel();
    JPanel formatLabelPanel = new JPanel();
    JLabel formatLabel = new JLabel("Format:          ");
    JLabel diagramLabel = new JLabel(" Diagramme:     ");
    formatLabel.setFont(font);
    diagramLabel.setFont(font);
    formatLabelPanel.add(formatLabel);
    titlePanel.setLayout(new BorderLayout());
    // The buffer's first element must be a String for this cast.
    JLabel labelTitel = new JLabel((String) bufferVector.elementAt(0));
    titlePanel.add(diagramLabel, BorderLayout.WEST);
    titlePanel.add(labelTitel, BorderLayout.CENTER);
    titlePanel.setBorder(border1);
    pdfCheckBox = new JCheckBox("PDF");
    // TEXT starts selected because the Save branch of actionPerformed runs only while it is
    // checked; PDF is disabled below.
    textCheckBox = new JCheckBox("TEXT", true);
    pdfCheckBox.setEnabled(false);
    JPanel checkBoxPanel = new JPanel();
    checkBoxPanel.setLayout(new GridLayout(2, 1));
    checkBoxPanel.add(textCheckBox);
    checkBoxPanel.add(pdfCheckBox);
    JPanel formatPanel = new JPanel();
    formatPanel.setBorder(border1);
    formatPanel.setLayout(new BorderLayout());
    formatPanel.add(formatLabelPanel, BorderLayout.WEST);
    formatPanel.add(checkBoxPanel, BorderLayout.CENTER);
    helpButton = new JButton(resourceBundle.getString("JButtonExportHilfe"));
    emailButton = new JButton(resourceBundle.getString("JButtonMail"));
    closeButton = new JButton(resourceBundle.getString("JButtonSchliessen"));
    saveButton = new JButton(resourceBundle.getString("JButtonSpeichern"));
    // A check box fires its label ("PDF", "TEXT") as the action command, which actionPerformed
    // matches.
    pdfCheckBox.addActionListener(this);
    textCheckBox.addActionListener(this);
    helpButton.addActionListener(this);
    emailButton.addActionListener(this);
    closeButton.addActionListener(this);
    saveButton.addActionListener(this);
    // Enter on these buttons is handled in keyPressed, which checks the event source rather than
    // the command.
    emailButton.addKeyListener(this);
    closeButton.addKeyListener(this);
    saveButton.addKeyListener(this);
    closeButton.addFocusListener(this);
    helpButton.setToolTipText("Hilfe aufrufen");
    emailButton.setToolTipText("Email wird versendet");
    closeButton.setToolTipText("Fenster schliessen");
    saveButton.setToolTipText("Speichern der Daten");
    helpButton.setPreferredSize(new Dimension(100, 26));
    emailButton.setPreferredSize(new Dimension(100, 26));
    closeButton.setPreferredSize(new Dimension(100, 26));
    saveButton.setPreferredSize(new Dimension(100, 26));

    JPanel buttonPanel = new JPanel();
    buttonPanel.add(helpButton);
    buttonPanel.add(emailButton);
    buttonPanel.add(saveButton);
    buttonPanel.add(closeButton);
    buttonPanel.setBorder(border1);
    // One constraints object serves all three panels. add overwrites gridx, gridy, gridwidth and
    // gridheight on each call. The equal weighty of 100 splits extra height evenly over the rows.
    GridBagConstraints grid = new GridBagConstraints();
    grid.fill = GridBagConstraints.BOTH;
    grid.weightx = 0;
    grid.weighty = 100;
    // Column 0, rows 0 to 2: title, format choice, then buttons.
    this.add(titlePanel, grid, 0, 0, 1, 1);
    this.add(formatPanel, grid, 0, 1, 1, 1);
    this.add(buttonPanel, grid, 0, 2, 1, 1);

  }

  public void keyTyped(KeyEvent e) {
  }

  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource() == helpButton) {
      JOptionPane.showMessageDialog(
          this,
          "Hilfe wird momentan noch \n nicht unterstuetzt",
          resourceBundle.getString("JLabelHilfe"),
          JOptionPane.INFORMATION_MESSAGE);
    }
    else if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource() == emailButton) {
      // Copies buffer elements from index 2 to the end. A buffer of two elements gives Email an
      // empty vector.
      emailData = new Vector();
      for (int i = 2; i < bufferVector.size(); i++)
        emailData.add(bufferVector.elementAt(i));
      try {
        new Email(emailData);
      }
      catch (Exception ex) {
        DebugManager.out(getClass(), "Error:\n" + ex);
        ex.printStackTrace();
        // Any exception from Email ends the whole JVM with status 2, so the confirmation below
        // appears only after Email returns normally.
        System.exit(2);
      }
      JOptionPane.showMessageDialog(
          this,
          resourceBundle.getString("JMessageMailEK-Unit"),
          resourceBundle.getString("JLabelMail"),
          JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    else if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource() == closeButton) {
      // Disposing ends the modal loop, so the constructor that showed the dialog returns.
      dispose();
    }
    else if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource() == saveButton) {
      saveChoice();
    }
  }

  public void keyReleased(KeyEvent e) {
  }

  /**
   * A button's action command defaults to its label, so branches test against the same bundle keys
   * used to label the buttons. If two keys had the same text, the earlier branch would win.
   */
  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();
    if (command.equals(resourceBundle.getString("JButtonExportHilfe"))) {
      String helptext =
          "*   Durch Klicken des Buttons 'Email' wird ein Email an Ihre einge-\n"
          + "    tragene Emailadresse verschickt.\n\n"
          + "*   Durch Klicken des Buttons 'Speichern' wird ein Speicherndialog geoeffnet.\n\n"
          + "*   Durch Klicken des Buttons 'Schliessen' wird das aktuelle Fenster \n"
          + "    EXPORTIERUNG geschlossen.\n\n";
      JOptionPane.showMessageDialog(this, helptext,
                                    resourceBundle.getString("JLabelHilfe"),
                                    JOptionPane.INFORMATION_MESSAGE);
    }
    else if (command.equals(resourceBundle.getString("JButtonMail"))) {
      emailData = new Vector();
      for (int i = 2; i < bufferVector.size(); i++)
        emailData.add(bufferVector.elementAt(i));
      try {
        new Email(emailData);
      }
      catch (Exception ex) {
        DebugManager.out(getClass(), "Error:\n" + ex);
        ex.printStackTrace();
        System.exit(2);
      }
      JOptionPane.showMessageDialog(this,
                                    resourceBundle.getString("JMessageMailEK-Unit"),
                                    resourceBundle.getString("JLabelMail"),
                                    JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    else if (command.equals(resourceBundle.getString("JButtonSchliessen"))) {
      dispose();
    }
    else if (command.equals(resourceBundle.getString("JButtonSpeichern")) &&
             textCheckBox.isSelected() == true) {
      saveChoice();
    }
    else if (command.equals("TEXT")) {}
    else if (command.equals("PDF")) {
      // PDF only logs; the box is disabled in initExport anyway.
      DebugManager.out(getClass(), "Wird momentan nicht unterstuetzt!");
    }
    else {
      // Reached when Save is pressed with TEXT unchecked: the Save condition fails and the command
      // is neither "TEXT" nor "PDF". Any other unmatched command also ends here.
      JOptionPane.showMessageDialog(this,
                                    resourceBundle.getString("JMessageExportSpeichern"),
                                    resourceBundle.getString("JLabelDateityp"),
                                    JOptionPane.WARNING_MESSAGE);
    }
  }

  public void focusGained(FocusEvent e) {
  }

  public void focusLost(FocusEvent e) {
  }

  /**
   * Places the component at column gridx, row gridy, spanning gridwidth columns and gridheight
   * rows.
   */
  public void add(Component component, GridBagConstraints constraints, int gridx, int gridy,
                  int gridwidth, int gridheight) {
    // Mutates the caller's constraints object, so every call must set all four fields.
    constraints.gridx = gridx;
    constraints.gridy = gridy;
    constraints.gridwidth = gridwidth;
    constraints.gridheight = gridheight;
    this.getContentPane().add(component, constraints);
  }

  public void saveFile() {
    // If the chooser is cancelled here, file stays null, and the indexOf below throws a
    // NullPointerException, caught further down.
    if (file == null)
      saveChoice();
    try {
      // Tests the first dot anywhere in the full path. "C:\dir\report" has none and becomes
      // "C:\dir\report.txt". "C:\my.dir\report" has a dot at index 5 and is written without a
      // suffix.
      if (file.indexOf(".") <= 0) {
        // Changes the field itself, so a later call reuses the name with ".txt".
        file += ".txt";
        FileWriter ausstrom = new FileWriter(file);
        BufferedWriter output = new BufferedWriter(ausstrom);
        output.write(content);
        output.close();
        // Only this branch confirms success; a path that already contains a dot is written
        // silently.
        JOptionPane.showMessageDialog(
            this,
            resourceBundle.getString("JMessageExportSpeichernOK"),
            resourceBundle.getString("JLabelSpeichern"),
            JOptionPane.INFORMATION_MESSAGE);
      }
      else if (file.indexOf(".") > 0) {
        // Names with a dot past index 0 are used exactly as chosen.
        FileWriter ausstrom = new FileWriter(file);
        BufferedWriter output = new BufferedWriter(ausstrom);
        output.write(content);
        output.close();
      }
    }
    catch (FileNotFoundException e) {
      // FileWriter throws FileNotFoundException when the path names a directory or cannot be
      // created.
      e.printStackTrace();
      JOptionPane.showMessageDialog(
          null,
          "Es ist einer der folgenden Fehler aufgetreten: \n\n"
          + "             -      Ungueltiger Dateiname.\n"
          + "             -      Ungueltiger Datentraeger.\n\n"
          + "Korrigieren Sie Ihre Eingaben und versuchen Sie es erneut.",
          "Fehler", JOptionPane.ERROR_MESSAGE);
    }
    catch (NullPointerException e) {
      // Covers a null file after a cancelled chooser, and null content.
      e.printStackTrace();
      JOptionPane.showMessageDialog(null,
                                    resourceBundle.getString("JMessageExportSpeichernError"),
                                    resourceBundle.getString("JLabelSpeichern"),
                                    JOptionPane.INFORMATION_MESSAGE);
    }
    catch (IOException e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(null, "Error",
                                    resourceBundle.getString("JLabelFehler"),
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Lets the user choose a target path, confirming an overwrite when the file exists, then hands
   * the path to saveFile.
   */
  public void saveChoice() {
    // Starting at NO_OPTION makes the loop show the chooser at least once.
    int decision = JOptionPane.NO_OPTION;
    // Overwritten in the loop condition. Short-circuiting means the chooser opens only while
    // decision is still NO_OPTION.
    int iCancel = JFileChooser.APPROVE_OPTION;
    // ask for another file name as long as the user refuses to overwrite an existing file
    while (decision == JOptionPane.NO_OPTION &&
           (iCancel = fileChooser.showSaveDialog(this)) == JFileChooser.APPROVE_OPTION) {
      // Approving a name always sets YES_OPTION, so a new file leaves the loop without a question.
      file = fileChooser.getSelectedFile().getPath();
      decision = JOptionPane.YES_OPTION;
      // the file saveFile writes: with ".txt" where it appends it
      if (new File(file.indexOf(".") <= 0 ? file + ".txt" : file).exists()) {
        // Answering "Nein" keeps the loop going and reopens the chooser. "Ja" or "Abbrechen" ends
        // it. Closing the question window returns CLOSED_OPTION (-1), which also ends the loop.
        decision = JOptionPane.showOptionDialog(null,
            resourceBundle.getString("JMessageExportSpreichernOverwrite"),
            resourceBundle.getString("JLabelDateiSpeichern"),
            JOptionPane.YES_NO_CANCEL_OPTION,
            JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
      }
    }
    // Saves when a file was approved and the overwrite question was not answered with "Abbrechen".
    // A closed question window (-1) therefore saves too.
    if (decision != JOptionPane.CANCEL_OPTION &&
        iCancel == JFileChooser.APPROVE_OPTION)
      saveFile();
  }

  class TextFilter
      extends FileFilter {

    public boolean accept(File file) {
      boolean accept = file.isDirectory();
      accept = true;
      if (accept == false) {
        String suffix = getSuffix(file);
        if (suffix != null) {
          accept = suffix.equals("txt") || suffix.equals("text");
        }
      }
      return accept;
    }

    /**
     * Label shown in the chooser's file-type list.
     */
    public String getDescription() {
      return "Text-Dateien (*.txt)";
    }

    private String getSuffix(File file) {
      String path = file.getPath();
      String suffix = null;

      // Takes the text after the last dot of the whole path, lowercased: "notes.TXT" gives "txt".
      // It returns null when there is no dot, the dot is at index 0, or the dot is the last
      // character.
      int i = path.lastIndexOf('.');
      if (i > 0 && i < path.length() - 1) {
        suffix = path.substring(i + 1).toLowerCase();
      }

      return suffix;
    }
  }

  /**
   * Replaces the text that the next saveFile writes.
   */
  public void setSaveData(String data) {
    content = data;
  }

  public String getSaveData() {
    return content;
  }

}
