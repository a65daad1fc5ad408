package dravitia.client.components;

import debugmanager.DebugManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * 
 *         Diese Klasse implementiert das Weidar Fenster, welches zu allen
 *         Users Tasks zu finden ist. Hier sind alle ergänzenden Diagramme
 *         bzw. weiterführenden Diagramme und die Funktionen die Darstellung
 *         der Anordnungsbeziehungen zwischen ihnen enthalten.
 */

/*
 * Problem hierbei: Der Vector muss in einem einheitlichen Format übergeben werden.
 * Wird von aussen abderer Code geschrieben muss die Methode naturlich geändert werden.
 */

public class Weidar extends JDialog implements ActionListener, MouseListener {

  /**
   * Vectoren die nocht verwendet werden soll
   */
  Vector vector = null;
  Vector vectorRelating = null;
  Vector vectorExplaining = null;
  int diagramCounter = 0;
  Vector relatingDiagrams = null;
  Vector explainingDiagrams = null;
  Vector helpVector = null;

  /**
   * Schriftarten und Farben
   */
  Font headlineFont = new Font("SansSerif", Font.BOLD, 16);
  Font standardFont = new Font("Century Gothic", Font.BOLD, 13);
  Color color = Color.white;

  /**
   * Panels und Konstruktive Objekte
   */
  Border innerBorderExplaining;
  Border innerBorderRelating;
  Border outerBorder;
  JPanel relatingPanel;
  JPanel explainingPanel;
  JPanel buttonPanel;
  ImageIcon iconOk = new ImageIcon("20boutb.gif");
  ImageIcon iconNok = new ImageIcon("20bouta.gif");

  /**
   * Hilfs-Objekte
   */
  JLabel[] relatingLabel = null;
  JLabel[] explanationLabel = null;
  
  JOptionPane helpOptionPane;

  public ResourceBundle resourceBundle;

  /**
   * Konstruktor
   * 
   * @param vector
   *          Verarbeitungsinformationen
   */
  public Weidar(Vector vector) {

    this.vector = vector;
    // This trims the capacity of the caller's own vector. The same vector is kept and read again
    // by later clicks.
    vector.trimToSize();

    initWeidarElements();
    setTitle("Weiterfuehrende Diagramme");
    setResizable(false);
    setLocation(200, 200);
    setVisible(true);
    // pack sizes the dialog to the preferred sizes of its rows, and setResizable(false) keeps that
    // size.
    this.pack();

  }

  // ###################################################

  /**
   * Diese Methode bereitet die Daten fuer die Darstellung so auf, dass sie
   * dargestellt werden koennen.
   */
  public final void initWeidarElements() {

    // Zur Uebersicht der ganze Kram fuer die *Beschriftung* des
    // Fensters
    String explanationDiagrams = "Erklaerende Diagramme";
    String relatedDiagrams = "Verwandte Diagramme";

    // Zuerst wird die Anzahl der Diagramme ermittelt, dann
    // werden die Diagramme nach Typ getrennt.
    // Dann werden die Label dafuer erzeugt
    diagramCounter = countDiagrams(vector);
    vectorRelating = getDiagramAllTypes(vector, "R");
    vectorExplaining = getDiagramAllTypes(vector, "E");
    relatingLabel = getLabelArray(vectorRelating);
    explanationLabel = getLabelArray(vectorExplaining);

    // die Hilfs-Scrollpanes mit den Diagramm Labels
    JScrollPane helpExplaining = getRepresentationWith(vectorExplaining, "E");
    JScrollPane helpRelating = getRepresentationWith(vectorRelating, "R");
    JPanel outerPanel = new JPanel();

    // Panels erstellen
    // Das Hauptfenster
    Container contentPane = getContentPane();

    // Layout in das Fenster
    GridBagLayout gridBagLayout = new GridBagLayout();
    contentPane.setLayout(gridBagLayout);

    this.buttonPanel = new JPanel();

    // Ein Panel fuer die Beschriftungen
    explainingPanel = new JPanel();
    relatingPanel = new JPanel();

    // Rahmen
    innerBorderExplaining = BorderFactory.createTitledBorder(new EtchedBorder(), explanationDiagrams,
        TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION, headlineFont);
    innerBorderRelating = BorderFactory.createTitledBorder(new EtchedBorder(), relatedDiagrams, TitledBorder.LEFT,
        TitledBorder.DEFAULT_POSITION, headlineFont);
    outerBorder = BorderFactory.createEtchedBorder();

    JButton help = new JButton("Hilfe");

    JButton ok = new JButton("OK");

    JButton close = new JButton("Schliessen");

    // Layouts in die Konstruktiven Objekte
    explainingPanel.setLayout(new BorderLayout());
    relatingPanel.setLayout(new BorderLayout());

    // Hintergrundfarben
    explainingPanel.setBackground(this.color);
    relatingPanel.setBackground(this.color);

    // Dimensionierungen
    explainingPanel.setPreferredSize(new Dimension(400, 200));
    relatingPanel.setPreferredSize(new Dimension(400, 200));

    // TOOL TIPS fuer ...Typ MouseOver
    explainingPanel.setToolTipText("Durch einmaliges Anklicken oeffnet sich ein erklaerendes Diagramm");
    relatingPanel.setToolTipText("Durch einmaliges Anklicken oeffnet sich ein verwandtes Diagramm");

    // Panels und Label mit Rhmenbezeichung
    explainingPanel.setBorder(innerBorderExplaining);
    relatingPanel.setBorder(innerBorderRelating);

    // Scrollpanes erstellen
    JScrollPane scrollPanelRelating = new JScrollPane(relatingPanel);
    JScrollPane scrollPanelExplaining = new JScrollPane(explainingPanel);

    // Einfuegen der Scroll Panes in die Panels
    explainingPanel.add(helpExplaining);
    relatingPanel.add(helpRelating);

    // Listener für Button-Aktionen 
    close.addActionListener(this);
    help.addActionListener(this);
    ok.addActionListener(this);
    
    
    // TOOL TIPS fuer alle die es brauchen
    close.setToolTipText("Schliessen des aktuellen Fensters");
    help.setToolTipText("Oeffnen eines Hilfsfensters");

    // Groesse der Buttons beeinflussen
    close.setPreferredSize(new Dimension(90, 26));
    help.setPreferredSize(new Dimension(90, 26));

    JPanel closePanel = new JPanel();
    JPanel helpPanel = new JPanel();

    closePanel.add(close);
    helpPanel.add(help);

    // Help sits on the left and close on the right. Each button is wrapped in its own FlowLayout
    // panel so it keeps its 90 by 26 preferred size instead of being stretched.
    buttonPanel.setLayout(new BorderLayout());
    buttonPanel.add(helpPanel, BorderLayout.WEST);
    buttonPanel.add(closePanel, BorderLayout.EAST);

    outerPanel.setLayout(new GridLayout(2, 1));
    outerPanel.setBorder(outerBorder);

    // ***************FENSTER BEFÜLLEN

    // Constraints fuer das Fenster
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 0.0;
    // Because weighty is non-zero, spare vertical space is shared out among the rows. With weightx
    // at 0, width comes from the preferred sizes, which are 400 for the two diagram panels.
    constraints.weighty = 100;

    // GridBagLayout keeps its own copy of the constraints on each add, so this one object can be
    // reused with only its grid cell changed. Rows start at 1, and row 0 stays empty and takes no
    // space.
    add(explainingPanel, constraints, 0, 1, 1, 1);
    add(relatingPanel, constraints, 0, 2, 1, 1);
    add(buttonPanel, constraints, 0, 3, 1, 1);

  }

  // #################################
  /**
   * Diese Methode steuert die *Buttons* und befuellt die Fenster entsprechend.
   * Ausserdem wird sinnvolle Hilfe bereitgestellt, falls entsprechender Button
   * gewaehlt wird.
   * 
   * @param e
   *          das Ereignis des angeklickten Buttons
   */
  public void actionPerformed(ActionEvent e) {
    // holt sich das angeklickte Objekt
    String command = e.getActionCommand();

    // A button's action command defaults to its label text. The bundle entries must therefore
    // equal "Hilfe", "OK" and "Schliessen" for a branch to match.
    if (command.equals(resourceBundle.getString("JButtonWeidarHilfe"))) {
      String text = "Durch Anklicken der entsprechenden Diagramm-\n"
          + "ueberschrift oder des links davon stehenden gruenen\n"
          + "Buttons wird das gewuenschte Diagramm geoeffnet.";
      JOptionPane.showMessageDialog(this, text, "Hilfe", JOptionPane.INFORMATION_MESSAGE);
    }

    else if (command.equals(resourceBundle.getString("JButtonWeidarOK"))) {
      // der OK Button loest keine Aktion aus
    }
    else if (command.equals(resourceBundle.getString("JButtonWeidarSchliessen"))) {
      // Closing releases the dialog's window resources. The vector passed to the constructor is
      // still referenced by this object.
      dispose();
    }

    // Fehlerhafte Eingabe
    else {
      // Any action command that matches none of the three bundle entries only produces a debug
      // message.
      DebugManager.out(this.getClass(), "Fehlerhafte Eingabe");
    }
  }

  // ###################################################

  /**
   * Fuegt eine Komponente mit den angegebenen Positionen in das Fenster ein
   * 
   * @param c
   *          einzufuegende Komponente
   * @param g
   *          die Constraints des Layouts
   * @param x
   *          Koordinate
   * @param y
   *          Koordinate
   * @param w
   *          Breite
   * @param h
   *          Hoehe
   */
  public void add(Component c, GridBagConstraints g, int x, int y, int w, int h) {

    // This sets the grid cell on the caller's constraints object itself, so the caller sees these
    // values afterwards.
    g.gridx = x;
    g.gridy = y;
    g.gridwidth = w;
    g.gridheight = h;

    getContentPane().add(c, g);
  }

  // ###################################################
  /**
   * Ermittelt die Anzahl der Diagramme innerhalb des Vector.
   * 
   * @param v
   *          der Eingabevektor
   * @return die Anzahl der Diagramme
   */
  public int countDiagrams(Vector v) {
    int stars = 0;

    // The result depends only on the elements that count as "*", one per record.
    for (Enumeration el = v.elements(); el.hasMoreElements();) {
      if (el.nextElement() == "*") {
        stars = stars + 1;
      }
    }
    return stars;
  }

  // ###################################################
  /**
   * Erzeugt fuer das erzeugte Diagramm die Label Objekte
   * 
   * @param v
   *          Vector mit Diagramm Namen
   */
  public JLabel[] getLabelArray(Vector v) {

    // label Array, dessen Groesse ideal der des Vectors ist
    JLabel[] label = new JLabel[v.size()];

    // Erzeuge den Namen des JLabel-Objektes
    for (int i = 0; i < label.length; i++) {
      // Every element must be a String, or the cast throws ClassCastException. An empty vector
      // gives an empty array.
      label[i] = new JLabel((String) v.elementAt(i));
    }

    return label;
  }

  // ###################################################
  /**
   * Stellt die erzeugten JLabel Objekte mit Titel entsprechend dar.
   * 
   * @param v
   *          Vector mit entsprechenden Daten
   * @param s
   *          Spezifizierung welches Labelobjekt erzeugt werden soll
   * @return das Panel mit den Labels, null bei unbekanntem Typ
   */
  public JPanel getRepresentation(Vector v, String s) {

    // Variablen Deklaration
    JPanel panelTwo;
    JPanel pan;
    String name;

    // ein Panel in das die Objekte reingesetzt werden
    panelTwo = new JPanel();

    // Layout fuer die Darstellung da rein
    panelTwo.setLayout(new GridLayout(v.size(), 1));

    // Erzeuge erklaerende Label
    if (s.equals("E")) {

      // Both types build the same label look. Each label registers this dialog as its mouse
      // listener, so a click on a name reaches mousePressed.
      for (int i = 0; i < v.size(); i++) {

        pan = new JPanel(new BorderLayout());
        pan.setBackground(this.color);
        name = (String) v.elementAt(i);
        JLabel label = new JLabel(name);
        label.setIcon(iconOk);
        label.setFont(standardFont);

        pan.add(label, BorderLayout.CENTER);
        panelTwo.add(pan);
        label.setForeground(Color.red);
        label.addMouseListener(this);
      }

      return panelTwo;
    }

    // Erzeuge verwandte Label
    else if (s.equals("R")) {

      for (int i = 0; i < v.size(); i++) {

        pan = new JPanel(new BorderLayout());
        pan.setBackground(this.color);
        name = (String) v.elementAt(i);
        JLabel label = new JLabel(name);
        label.setIcon(iconOk);
        label.setFont(standardFont);

        pan.add(label, BorderLayout.CENTER);
        panelTwo.add(pan);
        label.setForeground(Color.red);
        label.addMouseListener(this);
      }

      return panelTwo;
    }

    // Fehlerhafte Eingabe
    else {
      DebugManager.out(this.getClass(), "Fehlerhafte Eingabe in der Methode getRepresentation()");
      // A type other than "E" or "R" yields null, so callers must check the result before adding
      // it to a container.
      return null;
    }

  }

  // ###################################################
  /**
   * Stellt die Diagramm Labels eines Typs in einem Scrollpane dar.
   * 
   * @param v
   *          Vector mit den Diagramm Namen
   * @param s
   *          Typ der Diagramme ("E" oder "R")
   * @return das Scrollpane, null bei unbekanntem Typ
   */
  public JScrollPane getRepresentationWith(Vector v, String s) {

    // Variablen Deklaration
    JPanel panelTwo;
    JPanel pan;
    String name;
    JLabel label;
    JScrollPane scrollPane;

    // ein Panel in das die Objekte reingesetzt werden
    panelTwo = new JPanel();

    // Layout fuer die Darstellung da rein
    panelTwo.setLayout(new GridLayout(v.size(), 1));

    // ein Scrollpanel
    scrollPane = new JScrollPane();

    // Erzeuge erklaerende Label
    if (s.equals("E")) {

      for (int i = 0; i < v.size(); i++) {

        pan = new JPanel(new BorderLayout());
        pan.setBackground(this.color);
        name = (String) v.elementAt(i);
        label = new JLabel(name);
        label.setIcon(iconOk);
        label.setFont(standardFont);

        pan.add(label);
        pan.add(label, BorderLayout.WEST);
        panelTwo.add(pan);
        label.setForeground(Color.red);
        label.addMouseListener(this);
      }

      scrollPane = new JScrollPane(panelTwo);
      scrollPane.setForeground(Color.white);

      return scrollPane;
    }

    // Erzeuge verwandte Label
    else if (s.equals("R")) {

      for (int i = 0; i < v.size(); i++) {

        pan = new JPanel(new BorderLayout());
        pan.setBackground(this.color);
        name = (String) v.elementAt(i);
        label = new JLabel(name);
        label.setIcon(iconOk);
        label.setFont(standardFont);

        pan.add(label, BorderLayout.WEST);
        panelTwo.add(pan);
        label.setForeground(Color.red);
        label.addMouseListener(this);
      }

      scrollPane = new JScrollPane(panelTwo);
      scrollPane.setForeground(Color.white);

      return scrollPane;
    }

    // Fehlerhafte Eingabe
    else {
      DebugManager.out(this.getClass(), "Fehlerhafte Eingabe in der Methode getRepresentation()");
      // Returns null for a type other than "E" or "R", just like getRepresentation.
      return null;
    }

  }

  // #################################

  /**
   * Sammelt die Namen aller Diagramme eines Typs aus dem Eingabevektor.
   * 
   * @param v
   *          der Eingabevektor
   * @param c
   *          Typ der Diagramme ("R" oder "E")
   * @return die Diagramm Namen des Typs
   */
  public Vector getDiagramAllTypes(Vector v, String c) {

    // Variablen Deklaration
    int i = 0;
    Vector relatingDiagrams = new Vector();
    Vector explainingDiagrams = new Vector();

    // Rueckgabe bei unbekanntem Typ
    Vector help = new Vector();
    help.addElement("notsupported");

    // Both type lists are always filled in one pass over all records, and c only chooses which one
    // is returned. Records that start with any other marker are skipped.
    for (; i < v.size(); i++) {

      // zunaechst der Relating Weidar
      if ("R".equals((String) v.elementAt(i))) {
        // A record starts with its type marker, and the diagram name sits two places after it. For
        // example, the records "R", a, "Name1", "*", "E", b, "Name2", "*" give "Name1" for "R" and
        // "Name2" for "E".
        relatingDiagrams.addElement(v.elementAt(i + 2));
      }

      else if ("E".equals((String) v.elementAt(i))) {
        explainingDiagrams.addElement(v.elementAt(i + 2));
      }

      // bis zum naechsten Trennzeichen springen
      while (!"*".equals((String) v.elementAt(i))) {
        i++;
      }

    }

    // Weidar von relating Diagrammen anordnen
    if (c.equals("R")) {
      return relatingDiagrams;
    }

    // Weidar von explainitio Diagrammen anordnen
    else if (c.equals("E")) {
      return explainingDiagrams;
    }

    // Fehlerhafte Eingabe ...dann entsprechender vector zum selbst befuellen
    else {
      // For an unknown type the caller receives a one-element vector holding "notsupported", not
      // an empty one.
      return help;
    }

  }

  // ####################################

  /**
   * Ermittelt zum angeklickten Diagramm Label die Daten, die gezeichnet
   * werden sollen
   * 
   * @param v
   *          entsprechender Eingabevektor
   * @param s
   *          String, der das Label darstellt das angeklickt wurde
   * @return die Daten des Diagramms bis zum naechsten Trennzeichen
   */
  public Vector getPaintVectorData(Vector v, String s) {

    // Variablen Deklaration
    Vector help = new Vector();
    int i = 0;
    String jumpOverString = "*";

    // Position des angeklickten Labels suchen
    for (i = 0; ((i < v.size()) && !s.equals((String) v.elementAt(i))); i++) {

    }

    if (s.equals((String) v.elementAt(i))) {
      // Copying starts one element before the label's entry, so the element between the type
      // marker and the name is included. It stops before the next "*", which is left out. For
      // example, "R", k, "Name", d1, "*" with s "Name" gives k, "Name", d1.
      i--;
      while (!jumpOverString.equals((String) v.elementAt(i))) {
        help.addElement(v.elementAt(i));
        i++;
      }

    return help;
    }
    

    return help;
  }

  /**
   * Markiert ein angeklicktes Diagramm Label als geoeffnet.
   * 
   * @param event
   *          das Mausereignis
   */
  public void mousePressed(MouseEvent event) {

    // Both single and double presses mark the label, so a double click has the same effect as one
    // click.
    if ((event.getClickCount() == 1) || (event.getClickCount() == 2)) {

      // herausfinden, was angeklickt wurde
      if (event.getComponent() instanceof JLabel) {

        // Holt sich das ganze objekt
        JLabel label = (JLabel) event.getComponent();

        // The colour changes from red to green and the icon is swapped to mark the diagram as
        // opened. Nothing here switches a label back.
        label.setForeground(Color.green);
        label.setIcon(iconNok);

        // bis zum Eintrag des angeklickten Labels laufen
        for (Enumeration e = vector.elements(); e.hasMoreElements()
            && (String) e.nextElement() != label.getText();) {
        }

      }
    }

  }

  // ###################################################

  public void mouseReleased(MouseEvent event) {

  }

  // ###################################################

  public void mouseClicked(MouseEvent event) {
  }

  // ###################################################

  public void mouseEntered(MouseEvent event) {

  }

  // ###################################################

  public void mouseExited(MouseEvent event) {

  }
}
