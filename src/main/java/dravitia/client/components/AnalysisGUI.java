package dravitia.client.components;

import dravitia.client.CentralUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class represents the user interface output of Analysis.
 * With this class the user controls the evaluation function of dravitia.
 * Here he activates the analysis, selects a certain, calls up descriptions,
 * graphics or outputs on his own choice.
 *
 */
public class AnalysisGUI
    extends JPanel
    implements ListSelectionListener, ActionListener
{
    /** Reference to the Analysis class */
    private dravitia.client.components.Analysis analysis;

    /** Reference to the button to execute the analyses */
    private javax.swing.JButton viewButton;

    /** Reference to the list, where the gained results are displayed */
    private javax.swing.JList reportList;

    /** Observed list with the results of the analysis */
    private javax.swing.DefaultListModel listModelAnalysis;

    /** Button to start the analysis */
    private javax.swing.JButton analysisButton;

    /**
     * Reference to a text field, which requires chosen analysis from a list
     */
    private javax.swing.JTextField selectionTextField;

    // Array containing the two panels with diagram and legend
    private JPanel[] panelArrayLayout = new JPanel[3];

    /** Reference to the ResourceBundle */
    public ResourceBundle resourceBundle;

    /**
     * Only the no-argument constructor, through jbInit, uses this panel and the layout below.
     */
    private final Panel mainPanel = new Panel();
    private final GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Dialog which shows the description of a certain analysis
     *
     */
    class AnalysisViewText extends javax.swing.JDialog
        implements ActionListener
    {
        /** Option pane */
        JOptionPane optionPane;

        /** Back button */
        JButton backButton;

        /** Button for exporting results of the analysis */
        JButton exportButton;

        /** Help button */
        JButton helpButton;

        /** TextArea which displays the result of the analysis */
        JTextArea displayTextArea;

        /** TextArea which displays the certain explanation */
        JTextArea descriptionTextArea;

        /** Container for the different GUIs */
        Container container;

        /**
         * Constructor
         *
         * @param centralUnit     Central unit
         * @param resourceBundle  Language specific resources
         * @param description     Description text of the analysis
         */
        public AnalysisViewText(CentralUnit centralUnit,
                                ResourceBundle resourceBundle, String description) {

            // Closing only hides the dialog, so the instance keeps its contents.
            this.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    // Hide the window so we can reopen it
                    // with the data that already have been typed in
                    setVisible(false);
                }});

            this.container = this.getContentPane();
            this.container.setLayout(new BorderLayout());

            // In actionPerformed, analysis is the outer Analysis field.
            this.descriptionTextArea = new JTextArea(description);
            this.descriptionTextArea.setWrapStyleWord(true);
            this.descriptionTextArea.setLineWrap(true);
            this.descriptionTextArea.setAutoscrolls(true);

            JScrollPane descriptionScrollPane;
            descriptionScrollPane = new JScrollPane(descriptionTextArea);

            // display panel for description of analysis
            JPanel descriptionPanel = new JPanel(new GridBagLayout());
            descriptionPanel.setBorder
                (new TitledBorder
                    (BorderFactory.createLineBorder(new Color(153, 153, 153),
                                                    2),
                     resourceBundle.getString("JLabelBeschreibung")));
            // The description spans three grid columns. The buttons below sit in columns 0 and 2
            // of row 2, and the export button in column 0 of row 1.
            descriptionPanel.add
                (descriptionScrollPane,
                 new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets(5, 5, 5, 5), 0, 0));

            descriptionPanel.add
                (this.helpButton = new JButton
                    (resourceBundle.getString("JButtonHilfe")),
                 new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));

            descriptionPanel.add
                (this.backButton = new JButton
                    (resourceBundle.getString("JButtonZurueck2")),
                 new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.EAST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));

            descriptionPanel.add
                (this.exportButton = new JButton
                    (resourceBundle.getString("JButtonExport")),
                 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));

            this.exportButton.addActionListener(this);
            this.backButton.addActionListener(this);
            this.helpButton.addActionListener(this);
            this.helpButton.setEnabled(true);

            // With line wrap on and no horizontal scrollbar, long text wraps to the dialog width.
            descriptionScrollPane.setHorizontalScrollBarPolicy
                            (ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

            this.container.add(descriptionPanel, BorderLayout.CENTER);

            // A modal dialog's setVisible(true) blocks until the dialog is hidden, so the
            // constructor and its caller wait here. validate runs only after that.
            this.setModal(true);
            this.setSize(300,300);
            this.setLocation(450, 350);
            this.setVisible(true);
            this.validate();
        }

        /**
         * Control events for the back-, export- and help-button
         *
         * @param event Action event like back-, export- and help-button
         */
        public void actionPerformed (ActionEvent event)
        {
            Object source = event.getSource();

            if (source == backButton)
            {
                this.setVisible(false);
            }
            else if (source == exportButton)
            {
                // Calls getExportData on the outer Analysis. An empty vector shows a message
                // instead of opening the export dialog.
                Vector vectorExport = analysis.getExportData();

                if (vectorExport.isEmpty()) {
                    JOptionPane.showMessageDialog
                        (null, resourceBundle.getString
                            ("JMessageErrorMailEK-Unit"),
                         resourceBundle.getString("JLabelAchtung"),
                         JOptionPane.INFORMATION_MESSAGE);
                }
                else {
                    // Export dialog
                    new Export(vectorExport, resourceBundle);
                }
            }
            else if (source == helpButton)
            {
                // The help message is parented to this dialog so it appears above it.
                javax.swing.JOptionPane.showMessageDialog
                    (this,resourceBundle.getString("JMessageAuswertungEK-Unit"),
                     resourceBundle.getString("JLabelHilfe"),
                     JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * This class represents the user interface stuff
     * for displaying the results of the analysis
     *
     */
    class AnalysisViewGraphic
        extends JDialog
        implements ActionListener
    {
        /** Option pane */
        JOptionPane optionPaneOne;

        /** Button for returning to the view table */
        JButton backButton;

        /** Button for asking why */
        JButton questionButton;

        /**
         * Standard dimension of the buttons
         */
        Dimension sizeButton = new Dimension(90,26);

        /** Scrollbar */
        JScrollBar scrollbarSouth = new JScrollBar(JScrollBar.HORIZONTAL, 0,
                                                   10, 0, 255);

        /** TextArea to display list of selected analysis */
        JTextArea descriptionTextArea;

        /** Overall panel */
        JPanel viewPanel = new JPanel();

        // Panels for diagram and legend
        JPanel diagramPanel, legendPanel;

        // Container for the panels with description and questionButton
        Container container;

       /**
        * Builds and shows the dialog with diagram, legend and description
        */
        public AnalysisViewGraphic(
                CentralUnit centralUnit, ResourceBundle resourceBundle,
                            String description, Vector vecDiagramIdDiagramTyp,
                                                         String diagramType) {

            // Closing hides rather than disposes, as in the text dialog.
            this.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    // Hide the window so we can reopen it
                    // with the data that already have been typed in
                    setVisible(false);
                }});

            // Container get all Panels
            this.container = this.getContentPane();
            this.container.setLayout(new java.awt.BorderLayout());
            this.setResizable(true);

            // Zuweisungen fuer die Klasse MyPaint bzw. MyPaintHorizontal
            if ("V".equalsIgnoreCase(diagramType)) {
                // Type codes are compared case-insensitively. V and H expect a painter at index 0
                // and a legend at index 1; other element types throw ClassCastException.
                this.diagramPanel
                            = (dravitia.shared.diagram.MyPaint)
                                            vecDiagramIdDiagramTyp.get(0);
                this.legendPanel
                            = (dravitia.shared.diagram.MyLegende)
                                            vecDiagramIdDiagramTyp.get(1);
                // setzen des Zeichnenflags fuer MyPaint
                ( (dravitia.shared.diagram.MyPaint) this.diagramPanel)
                    .setOutputForNoPossiblePaint(resourceBundle.getString("OUTPUT_TO_SMALL"));
            }
            else if ("H".equalsIgnoreCase(diagramType)) {
                this.diagramPanel
                        = (dravitia.shared.diagram.MyPaintHorizontal)
                                    vecDiagramIdDiagramTyp.get(0);
                this.legendPanel
                        = (dravitia.shared.diagram.MyLegende)
                                    vecDiagramIdDiagramTyp.get(1);
                // setzen des Zeichnenflags fuer MyPaint
                ( (dravitia.shared.diagram.MyPaintHorizontal) this.diagramPanel)
                    .setOutputForNoPossiblePaint(resourceBundle.getString("OUTPUT_TO_SMALL"));
            }
            else if ("T".equalsIgnoreCase(diagramType)) {
                // For T, index 0 is a Table whose panel is shown, and index 1 may be any JPanel.
                this.diagramPanel
                            = ((dravitia.shared.table.Table)
                                            vecDiagramIdDiagramTyp.get(0))
                                                        .getGui().getGui();
                this.legendPanel = (JPanel) vecDiagramIdDiagramTyp.get(1);
            }
            else if ("G".equalsIgnoreCase(diagramType)) {
                this.diagramPanel
                            = (dravitia.shared.diagram.MyPaintGANTT)
                                            vecDiagramIdDiagramTyp.get(0);
                this.legendPanel
                           = (dravitia.shared.diagram.MyLegendGANTT)
                                            vecDiagramIdDiagramTyp.get(1);
                // setzen des Zeichnenflags fuer MyPaintGANTT
                ((dravitia.shared.diagram.MyPaintGANTT) this.diagramPanel)
                    .setOutputForNoPossiblePaint(resourceBundle.getString("OUTPUT_TO_SMALL"));
            }
            else {
                // An unknown type code gets two empty panels so the layout below still works.
                this.diagramPanel = new JPanel();
                this.legendPanel = new JPanel();
            }

            // This overwrites whatever layout the diagram panel had.
            this.diagramPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
            // Writes into the outer shared array, so the most recently opened graphic dialog wins.
            // Index 2 is not set here.
            panelArrayLayout[0] = this.diagramPanel;
            panelArrayLayout[1] = this.legendPanel;

            // Layout fuer das viewPanel
            GridBagLayout gbl = new GridBagLayout();
            this.viewPanel.setLayout(gbl);
            GridBagConstraints gbc = new GridBagConstraints();

            // Panel to display history and back and sociograms
            // and legend
            gbc.fill = GridBagConstraints.BOTH;
            // The diagram covers columns 0 to 3 with weightx 100 and the legend column 4 with 50.
            // Spare width is split 2:1.
            gbc.weightx = 100;
            gbc.weighty = 100;
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 4;
            gbc.gridheight = 5;
            gbl.setConstraints(this.diagramPanel, gbc);

            JTable table = null;

            // Bei Tabellen wird die JTable aus dem TableGUI geholt,
            // statt das Panel in viewPanel aufzunehmen
            if ("T".equalsIgnoreCase(diagramType)) {
                // Assumes the table panel's first child is a JScrollPane whose viewport holds the
                // JTable. Wrapping it in a new scroll pane below reparents it, since a Swing
                // component has one parent.
                table = (JTable)
                        ((JScrollPane)
                            ((dravitia.shared.table.TableGUI) this.diagramPanel)
                                .getGui().getComponent(0)).getViewport()
                                    .getComponent(0);
            }
            else viewPanel.add(this.diagramPanel);

            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 50;
            gbc.weighty = 100;
            gbc.gridx = 4;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 5;
            this.legendPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
            gbl.setConstraints(this.legendPanel, gbc);
            viewPanel.add(this.legendPanel);

            // creating the textarea with the analysis, why has this analysis
            // occurred
            this.descriptionTextArea = new JTextArea(description);
            this.descriptionTextArea.setWrapStyleWord(true);
            this.descriptionTextArea.setLineWrap(true);
            this.descriptionTextArea.setAutoscrolls(true);

            JScrollPane advicePane = null;
            JScrollPane descriptionPane
                            = new JScrollPane(this.descriptionTextArea);

            // section of description of diagram and why this analysis has occurred
            JPanel advicePanel = new JPanel(new GridBagLayout());
            JPanel descriptionPanel = new JPanel(new GridBagLayout());
            JPanel gesamt = new JPanel(new BorderLayout());

            // In case of table the viewPanel is not required
            if ("T".equalsIgnoreCase(diagramType)) {
                // In Norden wird der Titel der Tabelle eingefuegt
                gesamt.add(advicePanel, BorderLayout.NORTH);

                // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the title spans the rest of
                // its row.
                advicePanel.add(new JLabel(
                            ((dravitia.shared.table.Table)
                               vecDiagramIdDiagramTyp.get(0)).getTitle()),
                   new GridBagConstraints(0, 0, 0, 1, 1.0, 1.0,
                                     GridBagConstraints.CENTER,
                                     GridBagConstraints.NONE,
                                     new Insets(5,5,5,5), 0, 0));

                JScrollPane paneTab = new JScrollPane(table);
                // Breite der Tabelle setzen
                table.setPreferredScrollableViewportSize(new Dimension(400,100));
                paneTab.updateUI();
                advicePanel.updateUI();
                // ipady 200 adds 200 pixels to the table pane's minimum height.
                advicePanel.add
                        (paneTab,
                         new GridBagConstraints
                                (0, 1, 1, 1, 1.0, 1.0,
                                 GridBagConstraints.CENTER,
                                 GridBagConstraints.BOTH,
                                 new Insets(5,5,5,5), 0, 200));
             }
            else {
                // Norden wird das Panel des Diagramms eingefuegt
                gesamt.add(advicePanel, BorderLayout.NORTH);
                advicePane = new JScrollPane(viewPanel);
                // ipady 550 makes the diagram area at least 550 pixels taller than its minimum.
                // The description below gets 150.
                advicePanel.add
                       (advicePane,
                        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                      GridBagConstraints.NORTH,
                                      GridBagConstraints.BOTH,
                                      new Insets(5, 5, 5, 5), 0, 550));
            }

            // Beschreibung wird in Center eingesetzt
            gesamt.add(descriptionPanel, BorderLayout.CENTER);

            descriptionPanel.setBorder(
                           new TitledBorder(BorderFactory.createLineBorder
                                (new Color(153, 153, 153),2),
                                resourceBundle.getString("JLabelBeschreibung")));
            
            descriptionPanel.add(descriptionPane,
                      new GridBagConstraints
                               (0, 0, 3, 1, 1.0, 1.0,
                                GridBagConstraints.CENTER,
                                GridBagConstraints.BOTH,
                                new Insets(5,5,5,5), 0, 150));

            // im buttonPanel (Sued) sind die buttons "Warum?" und "Zurueck"
            JPanel buttonPanel = new JPanel(new FlowLayout());

            // The export and why branches in actionPerformed match on the action command. A
            // JButton's command defaults to its label, so it must equal the resource string
            // compared there.
            buttonPanel.add(this.questionButton
                             = new JButton(
                                       resourceBundle.getString("JButtonWarum")));
            buttonPanel.add(this.backButton
                             = new JButton(
                                       resourceBundle.getString("JButtonZurueck2")));

            // "Warum?"-Button ist zunaechst deaktiviert
            this.questionButton.setEnabled (false);
            backButton.addActionListener(this);
            questionButton.addActionListener(this);
            // Refreshes the look and feel of the assembled tree before it is added to the dialog.
            gesamt.updateUI();
            // Einfuegen bzw. Anzeigen des gesamten Panel im Container
            this.container.add(new JScrollPane(gesamt), BorderLayout.CENTER);
            this.container.add(buttonPanel, BorderLayout.SOUTH);
            this.setModal(true);

            // Two-thirds of the screen in each direction, e.g. 1920 × 1080 gives 1280 × 720.
            Dimension screenSize = this.getToolkit().getScreenSize();
            this.setSize
                    ((int)(screenSize.width / 1.5),
                     (int)(screenSize.height / 1.5));

            this.setLocation(0,0);

            // Tables are packed to their preferred size, which replaces the two-thirds size set
            // above.
            if ("T".equalsIgnoreCase(diagramType)) {
                this.doLayout();
                this.pack();
            }
            // Modal, so the caller of setGraphic blocks until the dialog is hidden.
            this.setVisible(true);
         }

        /**
         * Control events for the back button and the export and why commands
         *
         * @param event Action event like back-, export- and question-button
         */
        public void actionPerformed (ActionEvent event)
        {
            String command = event.getActionCommand();
            Object source = event.getSource();

            if (source == backButton)
            {
                // New TextArea for analysis
                descriptionTextArea = new JTextArea();
                setVisible(false);
            }
            else if (command.equals(resourceBundle.getString("JButtonExport")))
            {
                // Get informations from "Evaluation"
                Vector vectorExport = analysis.getExportData();

                if (vectorExport.isEmpty()) {
                    JOptionPane.showMessageDialog
                                (null, resourceBundle.getString
                                        ("JMessageErrorMailEK-Unit"),
                                 resourceBundle.getString("JLabelAchtung"),
                                 JOptionPane.INFORMATION_MESSAGE);
                }
                else new Export(vectorExport, resourceBundle);
            }
            else if (command.equals(resourceBundle.getString("JLabelWarum")))
            {
                getQuestionDialog();
            }
        }

       /**
        * Shows the Weidar dialog, or an information message
        * if no Weidar data is available
        */
        private void getQuestionDialog () {

            // Get informations from "Weidar"
            Vector vectorWeidar = analysis.getWeidarData();

            // An empty Weidar vector shows an information message instead of the Weidar dialog.
            if (vectorWeidar.isEmpty()) {

                JOptionPane.showMessageDialog
                    (this, resourceBundle.getString
                                ("JMessageErrorDiagrammEK-Unit"),
                     resourceBundle.getString("JLabelInformation"),
                     JOptionPane.INFORMATION_MESSAGE);
            }
            else new Weidar(vectorWeidar);
        }
    }

    /*
     * Constructor
     *
     * @param analysis Analysis
     * @param resourceBundle Reference to the language specific resources
     */
    public AnalysisGUI (Analysis analysis, ResourceBundle resourceBundle) {
        
        this.resourceBundle = resourceBundle;

        // Reference to the analysis
        this.analysis = analysis;

        // Set the border layout
        this.setLayout(new BorderLayout());

        // Activate the list for selection
        this.listModelAnalysis = new DefaultListModel();
        // Single selection keeps the text field and the view button tied to exactly one entry.
        this.reportList = new JList(this.listModelAnalysis);
        this.reportList.addListSelectionListener(this);
        this.reportList.setSelectionMode
                (ListSelectionModel.SINGLE_SELECTION);
        JScrollPane analysisScrollPane = new JScrollPane(this.reportList);

        // Left side : the north side is the selection
        JPanel analysisPanel = new JPanel(new GridBagLayout());
        analysisPanel.setBorder
                (new TitledBorder
                    (BorderFactory.createLineBorder
                        (new Color(153, 153, 153),2),
                        resourceBundle.getString("JLabelAuswertungen")));

        // Order buttons and lists
        analysisPanel.add
                (this.analysisButton =
                        new JButton(resourceBundle.getString
                                        ("JButtonAuswertungenHolen")),
                 new GridBagConstraints(
                        0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));
        // ipady 100 gives the list at least 100 extra pixels of height.
        analysisPanel.add(analysisScrollPane,
                new GridBagConstraints
                    (0, 1, 3, 1, 1.0, 1.0,
                     GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                     new Insets(5,5,5,5), 0, 100));
        analysisPanel.add
            (this.viewButton =
                    new javax.swing.JButton(resourceBundle.getString
                                                ("JButtonAnzeigen")),
              new GridBagConstraints(
                    1, 2, 1, 1,
                    0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    new Insets(5, 5, 5, 5), 0, 0));
        // Weight 1.0 lets the text field take spare width in row 2, next to the view button in
        // column 1.
        analysisPanel.add
                (this.selectionTextField = new JTextField(),
                 new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                               GridBagConstraints.WEST, GridBagConstraints.BOTH,
                               new Insets(5,5,5,5), 0, 1));

        this.viewButton.addActionListener(this);
        this.analysisButton.addActionListener(this);
        // The view button stays off until an entry is selected. The text field is read-only and
        // only mirrors the selection.
        this.viewButton.setEnabled(false);
        this.selectionTextField.setEditable(false);

        this.add(analysisPanel, BorderLayout.NORTH);
        this.validate();

        // Disable GUI by default
        this.setEnabled(false);
    }

    /**
     * Clear the list and text field
     */
    public void clearList()
    {
        // Returns to the state where the analysis list can be requested again, and marks the
        // analysis uninitialized.
        this.reportList.clearSelection();
        this.reportList.setEnabled(true);
        this.listModelAnalysis.clear();
        this.selectionTextField.setText("");
        this.analysisButton.setEnabled(true);
        this.viewButton.setEnabled(false);
        this.analysis.setInitialized(false);
    }

    /** Request the analysis list for showing on GUI */
    public void update() 
    {
        // Initializing
        this.analysis.stateCommand();
    }

    /**
     * Update list from vector (co-players or analysis)
     *
     * @param listelements Alle Daten in einem Vektor
     */
    public void addAnalysisElements(Vector listelements)
    {
        // Appends to the list without clearing it. Call clearList first to avoid duplicates.
        Enumeration e = listelements.elements();

        // Fill list with the elements from vector
        // Lines must be displayed in the listModel
        while (e.hasMoreElements()) {
            this.listModelAnalysis.addElement(e.nextElement());

            try {
                // Sleeps 50 ms per element on the calling thread, so 20 elements take at least a
                // second. An interrupt is printed and the loop goes on.
                Thread.sleep(50);
            } catch (Exception ex) { ex.printStackTrace(); }
        }
    }

    /* Generate the TextDialog */
    public void setText(String text) 
    {
        // The modal text dialog opened next blocks this call until it is hidden.
        this.viewButton.setEnabled(true);
        new AnalysisViewText(
                this.analysis.centralUnit, this.resourceBundle, text);
    }

    /* Generate the GraphicsDialog */
    public void setGraphic(String description, Vector vekDiagramData,
                           String diagramType)
    {
        // For diagram type G the legend title from VALUE_TEXT is put before the text. Other types
        // pass the text unchanged.
        StringBuilder textFormated = new StringBuilder(description);
        this.viewButton.setEnabled(true);

        String legendTitel = null;
        if ("G".equalsIgnoreCase(diagramType)) {
            legendTitel = this.resourceBundle.getString("VALUE_TEXT");
            textFormated = new StringBuilder(legendTitel).append(":\n")
                .append(description);
        }

        new AnalysisViewGraphic(
                this.analysis.centralUnit,
                resourceBundle, textFormated.toString(),
                                        vekDiagramData, diagramType);
    }

    /*
     * Empty handler for focus events
     *
     * @param e Focus event
     */
    public void focusGained(FocusEvent e){}

    /**
     * Displays the chosen analysis, if one is not currently selected, then
     * the viewButton becomes inactive
     *
     * @param e List selection event
     */
    public void valueChanged(ListSelectionEvent e)
    {
        // Skips intermediate events while a selection is still being dragged; only the final one
        // counts.
        if (e.getValueIsAdjusting()) {
            return;
        }

        JList source = (JList)e.getSource();
        // With no selection getSelectedValue is null, and setText(null) empties the field.
        this.selectionTextField.setText((String)source.getSelectedValue());

        // Select
        if(source.getSelectedIndex()==-1) {
            this.viewButton.setEnabled(false);
        }
        else {
            this.viewButton.setEnabled(true);
        }
    }

    /**
    * Control events for viewButton and analysisButton
    *
    * @param e Action request from viewButton and analysisButton
    */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();

        // The analysis name sent is the text field content, which mirrors the selected entry.
        if (source.equals(this.viewButton)) {
            if(this.reportList.getSelectedIndex() != -1) {

                // Chosen analysis
                this.analysis.send(this.selectionTextField.getText());
            }
        }
        else if (source.equals(this.analysisButton)) {
            // The request button stays disabled until clearList re-enables it, which stops
            // repeated requests.
            this.update();

            // Disable button after requesting the analysis
            this.analysisButton.setEnabled(false);
        }
    }
    
    /**
     * Constructor and generates the user interface
     */
     public AnalysisGUI() {
        // This instance has no Analysis or ResourceBundle, so methods that use them throw
        // NullPointerException.
        try {
            jbInit();
         } catch(Exception e) {
            e.printStackTrace();
         }
     }

    private void jbInit() throws java.lang.NullPointerException {
        setLayout(gridBagLayout1);
        setForeground(Color.lightGray);
        // Insets are 50 top, 2 left, 240 bottom and 145 right pixels around the main panel.
        add(mainPanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                        new Insets(50, 2, 240, 145), 0, 0));
    }
}
