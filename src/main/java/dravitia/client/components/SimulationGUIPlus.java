/*
 * Swing panel for driving a simulation through a command dictionary: the user picks a command from
 * a list, fills its parameters one slot at a time, and sends it, or advances the simulation by a
 * step count, while HTML answers are appended to an output pane. setDictionaryAndParameters stores
 * the dictionary bytes and option flags, and activateGUI later builds the DravitiaParser from them
 * (unzipping the first entry when the bytes are a ZIP), fills the command list and attaches the
 * listeners once. Selection events, the history combo box and tab changes all work on the shared
 * parameters vector and currentParameter index. A send turns the composed text into a history
 * entry before handing it to simulationPlus.
 */
package dravitia.client.components;

import dravitia.client.LogicalUnit;
import dravitia.client.partialspiel.BatchRead;
import dravitia.client.partialspiel.Command;
import dravitia.client.partialspiel.Entry;

import prirarel.DravitiaParser;

import configurator.AbstractConfigClass;
import configurator.Configurator;

import debugmanager.DebugManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class SimulationGUIPlus
        extends JPanel implements ActionListener, FocusListener, KeyListener,
        ListSelectionListener, ChangeListener, MouseListener{
    /**
     * Back-reference used for every request; the constructor also registers this panel on it when
     * it is non-null.
     */
    private final SimulationPlus simulationPlus;
    /**
     * the number of simulation steps to be carried out in one request
     */
    int steps = 1;

    /**
     * Advances the simulation by the number of steps in textField; it is enabled while a command
     * still has unset parameters and disabled once the command is complete.
     */
    JButton ok;
    /**
     * Progress of the simulation time, filled through initProgressBar and updateProgressBar.
     */
    public JProgressBar bar;
    /**
     * Server status, set through initStatusBar and setStatusBarValue.
     */
    private final JProgressBar statusBar;
    /**
     * Read-only HTML output; putString and updateGui append to it and setFontSize restyles it.
     */
    private final JTextPane textPane;

    public JTextField textField;
    /**
     * Editable history combo box; its last item is always the working command text (see
     * setCommandText), and earlier items are sent commands, at most MAX_HISTORY_COUNT of them.
     */
    public JComboBox command;
    public ResourceBundle resourceBundle;
    /**
     * Holds parser command names as Strings plus visible show-commands as Command objects, so code
     * reading a selection must allow for both types.
     */
    public JList commandList;
    JScrollPane commandSelectionList;
    public DefaultListModel listModelCommands;
    JButton restore;
    /**
     * Dictionary source; it is null until setDictionaryAndParameters runs and is set back to null
     * when building the parser fails, which hasDictionary reports.
     */
    protected InputStream dictionaryInputStream;
    /**
     * Built lazily by activateGUI and cleared by discardParser; most handlers assume it is
     * non-null.
     */
    public DravitiaParser parser;
    /**
     * Parameter names hidden from the parser; it starts as data element 5 and is replaced by the
     * developer entry names when that vector is not empty.
     */
    private Vector deleteParams;
    /**
     * True after this tab is entered; stateChanged uses it so that only the first tab change away
     * resets the command list and copies the command to the text UI.
     */
    boolean firstChangeFromGUI = true;
    /**
     * Cleared when the data flag is "n" or when the dictionary cannot be parsed.
     */
    boolean fullSyntaxCheck = true;
    boolean freeParameterSelection;
    /**
     * True while initParameterSelection rebuilds the parameter list, so the deselection events
     * that rebuild fires do not wipe the stored value of the current slot.
     */
    private boolean isListReinitializing;
    JButton sendCommand;
    /**
     * Replacement for each "@...@" placeholder segment when the composed command is copied into
     * the text UI in stateChanged.
     */
    static final String PARAM_REPL_TUI = "  ";
    SimulationGUI tui;
    /**
     * Developer entries keyed by Entry.name; their names become the parser's hidden parameters.
     */
    private final Hashtable developerHashtable = new Hashtable();
    /**
     * Commands to remove, keyed by Entry.name, handed to the LogicalUnit.
     */
    private final Hashtable removeCommandsHashtable = new Hashtable();
    /**
     * Extra commands keyed by description.name; the visible ones are appended to the command list
     * as Command objects.
     */
    private final Hashtable showCommandsHashtable = new Hashtable();

    /**
     * One slot per parameter of the selected command, with null meaning unset; send is enabled
     * only when no slot is null. It stays null until the first parser is built.
     */
    Vector parameters;
    JList parameterList;
    JScrollPane parameterSelectionList;
    DefaultListModel listModelParameters;
    JButton prevParam;
    JButton nextParam;
    public JTextField parameterType;
    /**
     * Index into parameters of the slot shown in the parameter list; prev/next and double-click
     * move it, and initParameterSelection enables those buttons only within range.
     */
    int currentParameter;

    /**
     * When true, values already stored in any slot, the current one included, are left out of the
     * offered parameter list; initParameterSelection then appends the current value back.
     */
    private boolean uniqueSelection = true;
    /**
     * When true, a double-click in the parameter list moves on to the next parameter.
     */
    private boolean fastParamMode = true;
    /**
     * Read and written only through its accessors here.
     */
    private int numberColumnList = 1;
    private boolean toolTipsAvailable = true;
    private int fontSize;

    /**
     * if more commands are in the history of reenterable commands, then only the
     * last entered commands are saved
     */
    static final int MAX_HISTORY_COUNT = 10;

    /**
     * simulationPlus may be null, in which case no back-reference is set. The panel ends
     * disabled, with ok, send and the step field locked until activateGUI runs.
     */
    public SimulationGUIPlus(final SimulationPlus simulationPlus, final ResourceBundle rb) {
        // The bundle supplies every label and the tab title that stateChanged compares against.
        resourceBundle = rb;
        this.simulationPlus = simulationPlus;

        if (simulationPlus != null) {
            simulationPlus.setSimulationsGUIPlus(this);
        }

        setLayout(new BorderLayout());

        // An HTML editor kit lets putString insert markup fragments at any offset.
        textPane = new JTextPane();
        HTMLEditorKit kit = new HTMLEditorKit();
        textPane.setEditorKit(kit);
        textPane.setContentType("text/html");
        textPane.setEditable(false);

        // These rules go to the kit's style sheet; setFontSize then adds the same rules at 10px to
        // the document's own style sheet and records fontSize.
        StyleSheet css = kit.getStyleSheet();
        css.addRule("P {font-family : " + textPane.getFont().getFontName() +
                "; font-size : 10px; font-style : normal; }");
        css.addRule("Font {font-family : " + textPane.getFont().getFontName() +
                "; font-size : 10px; font-style : normal;");
        css.addRule("ul { margin-bottom:0px; margin-top:0px }");
        css.addRule("BODY {font-size : 10px}");
        setFontSize(10);

        //Progress-Bar
        bar = new JProgressBar();
        // An empty string keeps the bar free of text until initProgressBar paints one.
        bar.setString("");
        statusBar = new JProgressBar();

        //JList, ScrollPane für Commands
        listModelCommands = new DefaultListModel();
        commandList = new JList(listModelCommands);
        commandList.setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        // A fixed width stops the list from resizing to its longest command.
        commandList.setFixedCellWidth(275);
        commandSelectionList = new JScrollPane(commandList);

        //JList, ScrollPane für Parameter
        listModelParameters = new DefaultListModel();
        parameterList = new JList(listModelParameters);
        parameterList.setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        parameterSelectionList = new JScrollPane(parameterList);

        //ScrollPane für Textausgabe
        JScrollPane scrollPane = new JScrollPane(textPane);
        // With no horizontal scrolling, the HTML output wraps to the pane width.
        scrollPane.setHorizontalScrollBarPolicy(
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        // The output pane gets 80% of any extra height and the command/parameter area 20%.
        splitPane.setResizeWeight(.8);

        //**********************
        //BEGIN: Footer-Panel
        //**********************
        GridBagLayout gblFooter = new GridBagLayout();
        // Three footer rows (current command, simulation time, server status) over six columns;
        // extra width is shared in the ratio 5:10:100:1:4:1, so column 2 takes most of it.
        gblFooter.rowWeights = new double[]{0, 0, 0};
        gblFooter.columnWeights = new double[]{5, 10, 100, 1, 4, 1};
        JPanel footer = new JPanel(gblFooter);

        //**********************
        //BEGIN: OBERES PANEL (Befehlseingabe und Parameter)
        //**********************
        GridBagLayout gblSelect = new GridBagLayout();
        // Column 0 (command list) absorbs extra width; column 1 (parameter pane) keeps its
        // preferred width.
        gblSelect.rowWeights = new double[]{1, 1};
        gblSelect.columnWeights = new double[]{1, 0};
        JPanel selectPane = new JPanel(gblSelect);
        selectPane.setBorder(
                new TitledBorder(rb.getString("JLabelBefehlseingabe")));

        //**********************
        //BEGIN: Parameterbereich
        //**********************
        JPanel paramPane = new JPanel(new BorderLayout(0, 5));
        paramPane.setBorder(new EtchedBorder());
        //BEGIN: Parameterbereich - Parameterart
        JPanel infoParamPane = new JPanel(new GridLayout(0, 2, 0, 0));
        //END: Parameterbereich - Parameterart
        //BEGIN: Parameterbereich - Steuerbuttons für Parameter
        JPanel buttonParamPane = new JPanel(new GridLayout(0, 3, 5, 5));
        //BEGIN: Steuerbuttons
        parameterType = new JTextField(rb.getString("JTextParameterTyp"));
        prevParam = new JButton(rb.getString("JButtonPrevParam"));
        nextParam = new JButton(rb.getString("JButtonNextParam"));
        restore = new JButton(rb.getString("JButtonRestoreSelect"));
        //END: Steuerbuttons
        //END: Parameterbereich - Steuerbuttons

        //BEGIN: Kommandoauswahl
        command = new JComboBox();

        //BEGIN: Button ok
        ok = new JButton(
                new ImageIcon(getClass().getResource("/proceed.png")));
        //BEGIN: Button sendCommand
        sendCommand = new JButton(rb.getString("JButtonSendCommand"));

        JPanel progressPane = new JPanel(new BorderLayout(10, 0));
        progressPane.setBorder(new BevelBorder(BevelBorder.RAISED));
        // Starts at 1 to match the default of steps.
        textField = new JTextField(String.valueOf(1));
        // A minimum width of 20 px keeps the step field from collapsing to nothing in the GridBag
        // layout.
        textField.setMinimumSize(new Dimension(20, textField.getMinimumSize().height));

        infoParamPane.add(new JLabel(rb.getString("JLabelParametereingabe")));
        infoParamPane.add(parameterType);
        buttonParamPane.add(prevParam);
        buttonParamPane.add(nextParam);
        buttonParamPane.add(restore);

        paramPane.add(parameterSelectionList, "Center");
        paramPane.add(infoParamPane, "North");
        paramPane.add(buttonParamPane, "South");

        // The parameter pane sits in column 1 and spans both rows, beside the command list in
        // column 0.
        selectPane.add(paramPane, new GridBagConstraints(1, 0, 1, 2, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0), 0, 0));
        //*************************
        //END: Parameterbereich
        //*************************

        selectPane.add(commandSelectionList, new GridBagConstraints(0, 0, 1, 2,
                0, 0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0), 0, 0));

        splitPane.add(scrollPane);
        splitPane.add(selectPane);

        //**********************
        //END: OBERES PANEL
        //**********************

        footer.add(new JLabel(rb.getString("JLabelCurrentCommand")),
                new GridBagConstraints(0, 0, 1, 1, 0, 0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));
        // The combo box spans columns 1 and 2, and sendCommand takes columns 3 to 5 of the same
        // row.
        footer.add(command, new GridBagConstraints(1, 0, 2, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0));
        footer.add(sendCommand, new GridBagConstraints(3, 0, 3, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0));

        footer.add(new JLabel(rb.getString("JLabelSimulationszeit")),
                new GridBagConstraints(0, 1, 1, 1, 0, 0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));
        // The time bar spans columns 1 and 2 like the combo box, so the step label, field and ok
        // line up under sendCommand.
        footer.add(bar, new GridBagConstraints(1, 1, 2, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0));
        footer.add(new JLabel(rb.getString("JLabelSchritt")),
                new GridBagConstraints(3, 1, 1, 1, 0, 0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 0), 0, 0));
        footer.add(textField, new GridBagConstraints(4, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 0), 0, 0));
        footer.add(ok, new GridBagConstraints(5, 1, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0));

        footer.add(new JLabel(rb.getString("JLabelServerstatus")),
                new GridBagConstraints(0, 2, 1, 1, 0, 0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));
        // The status bar only fills column 1, unlike the two-column bars above it.
        footer.add(statusBar, new GridBagConstraints(1, 2, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0));

        //**********************
        //END: Footer-Panel
        //**********************

        add(splitPane, "Center");
        add(footer, "South");
        // Lays out the panel before it is disabled.
        validate();

        // The panel starts disabled with ok, send and the step field locked; activateGUI unlocks
        // the controls once a dictionary is parsed.
        setEnabled(false);
        suspendGUI();
        // ok and sendCommand go to ButtonController, whose disableButtons and enableButtons calls
        // bracket each request in actionPerformed.
        ButtonController.registerButton(ok);
        ButtonController.registerButton(sendCommand);
    }

    /**
     * Sets the range and resets the value to min.
     */
    public void initStatusBar(final int min, final int max) {
        statusBar.setMinimum(min);
        statusBar.setMaximum(max);
        statusBar.setValue(min);
    }

    public void setStatusBarValue(final int newValue) {
        statusBar.setValue(newValue);
    }

    /**
     * The range always starts at 0; current is shown against max together with the given caption.
     */
    public void initProgressBar(final int max, final int current,
                                final String text) {
        bar.setMinimum(0);
        bar.setMaximum(max);
        bar.setValue(current);
        bar.setStringPainted(true);
        bar.setString(text);
    }

    public void updateProgressBar(final int current) {
        bar.setValue(current);
    }

    /**
     * Strings that are empty after trimming are skipped; others are inserted at the end and the
     * caret moves there so the pane scrolls to the newest output. A null str throws from trim,
     * outside the try.
     */
    public void putString(final String str) {
        if (!str.trim().equals("")) {
            try {
                HTMLDocument hdoc = (HTMLDocument) textPane.getDocument();
                HTMLEditorKit kit =
                        (HTMLEditorKit) textPane.getEditorKit();
                kit.insertHTML(hdoc, hdoc.getLength(), str, 0, 0, null);
                textPane.setCaretPosition(textPane.getDocument().getLength());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Inserts str len characters before the end: with a document length of 100 and len 10 it goes
     * in at offset 90. The caret is not moved, and an offset below 0 makes insertHTML throw, which
     * is caught and printed.
     */
    public void putString(final String str, final int len) {
        if (!str.trim().equals("")) {
            try {
                HTMLDocument hdoc = (HTMLDocument) textPane.getDocument();
                HTMLEditorKit kit =
                        (HTMLEditorKit) textPane.getEditorKit();
                int offset = hdoc.getLength();
                kit.insertHTML(hdoc, offset - len, str, 0, 0, null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void clearOutputWindow() {
        textPane.setText("");
    }

    /**
     * Locks ok, send and the step field, as the constructor does.
     */
    public void update() {
        suspendGUI();
    }

    /**
     * Appends simulationPlus's current answer at the end and scrolls to it; any failure, including
     * a null answer source, is caught and printed.
     */
    public void updateGui() {
        try {
            HTMLDocument hdoc = (HTMLDocument) textPane.getDocument();
            HTMLEditorKit kit = (HTMLEditorKit) textPane.getEditorKit();
            kit.insertHTML(hdoc, hdoc.getLength(), simulationPlus.getAnswer(), 0, 0, null);
            textPane.setCaretPosition(textPane.getDocument().getLength());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Final, so the call from the constructor always runs this body; it leaves the command list
     * and parameter controls as they are.
     */
    public final void suspendGUI() {
        ok.setEnabled(false);
        sendCommand.setEnabled(false);
        textField.setEditable(false);
    }

    /**
     * Unlike activateGUIWithoutOKButton, this also re-enables the command list, which
     * disableButtons turns off.
     */
    public void activateGUI() {
        commandList.setEnabled(true);
        activateGUI(true);
    }

    public void activateGUIWithoutOKButton() {
        activateGUI(false);
    }

    /**
     * Builds the parser only when none exists, so repeated calls just re-enable the controls. A
     * failure disables this tab, moves to the first enabled tab and clears dictionaryInputStream,
     * leaving hasDictionary false.
     */
    private void activateGUI(boolean okButtonEnabled) {
        if ((parser == null)) {
            try {

                // A missing dictionary is thrown to the outer catch, which skips the error output
                // in that case.
                if ((dictionaryInputStream == null))
                    throw new IllegalStateException("dictionaryInputStream is NULL");


                try {
                    // If the stream opens as a ZIP, the parser reads the data of its first entry
                    // through zipIn; otherwise the inner catch resets the stream so the parser
                    // reads the raw bytes.
                    ZipInputStream zipIn = new ZipInputStream(dictionaryInputStream);
                    if (zipIn == null)
                        throw new IllegalStateException("zipIn is NULL");
                    ZipEntry zipEntry = zipIn.getNextEntry();

                    if (zipEntry != null)
                        dictionaryInputStream = zipIn;
                    else
                        throw new IllegalStateException("dictionary not in a valid ZIP-format");
                }
                catch (Exception e) {
                    // For the ByteArrayInputStream from setDictionaryAndParameters, reset returns
                    // to the start, undoing what the ZIP probe read.
                    dictionaryInputStream.reset();
                }
                finally {
                    // In finally, so a parser is built from whichever stream the probe left, ZIP
                    // entry or raw bytes.
                    parser =
                            new DravitiaParser(dictionaryInputStream);
                    parser.setHiddenParameters(deleteParams);
                }
            } catch (Exception e) {
                // keine Fehlerausgabe, wenn dictionaryInputStream == null
                if (dictionaryInputStream != null) {
                    DebugManager.err(getClass(), "jdoe: Exception during dictionary analysis");
                    e.printStackTrace();
                }
                // Reached on any failure while building the parser; the tab is disabled because
                // there is no command set to offer.
                simulationPlus.centralUnit.setEnabledTabbedPane("JPanelSimulationPlus", false);
                simulationPlus.centralUnit.activateFirstEnabledTabbedPane();
                fullSyntaxCheck = false;
                dictionaryInputStream = null;
                return;
            }

            // Parameter choices from any earlier command are meaningless for the new parser.
            if (listModelParameters.getSize() != 0) {
                listModelParameters.clear();
            }

            Set set = parser.getCommandList();
            if (listModelCommands.getSize() != 0) {
                listModelCommands.clear();
            }
            // Parser commands are added as Strings in the order their Set iterates.
            for (Iterator i = set.iterator(); i.hasNext(); ) {
                listModelCommands.addElement((String) i.next());
            }
            // Commands aus dem ShowCommands-Hashtable werden
            // manuell dazugenommen
            for (Iterator keys = showCommandsHashtable.keySet().iterator(); keys.hasNext(); ) {
                // Show-commands are added as Command objects, not names; valueChanged and
                // sendCommand rely on that type to tell them apart.
                Command comName = (Command) showCommandsHashtable.get(keys.next());
                // nur sichtbare Commands aus dem ShowCommands-Hashtable
                if ("TRUE".equalsIgnoreCase(comName.description.visible) == true) {
                    listModelCommands.addElement(comName);
                }
            }

            // parameters is null until the first parser is built. The listeners below are attached
            // then only; a parser built again after discardParser finds them in place.
            boolean firstParser = (parameters == null);
            parameters = new Vector();

            //Register the Listeners as the last step!
            if (firstParser) {
                ok.addActionListener(this);
                textField.addFocusListener(this);
                command.addKeyListener(this);
                commandList.addListSelectionListener(this);
                parameterList.addMouseListener(this);
                restore.addActionListener(this);
                nextParam.addActionListener(this);
                prevParam.addActionListener(this);
                sendCommand.addActionListener(this);
                command.addActionListener(this);
            }

            if (toolTipsAvailable) {
                // The tool-tip renderer is installed only when data element 3 enabled tool tips.
                commandList.setCellRenderer(new SimulationGUIPlusMyListCellRenderer(this));
            }
        }

        // die ClientProgressBar wird mit Update gesetzt
        simulationPlus.centralUnit.getClient().updateStatusBarState(1);

        ok.setEnabled(okButtonEnabled);
        textField.setEditable(true);
    }

    /**
     * Opens a CallbackList on oldAnswers and reports success only if exactly one answer was
     * appended by the time its constructor returns: a size of 3 becoming 4 gives true, an
     * unchanged size gives false. A null question is passed on as an empty string.
     */
    public boolean createList(String question, String answerElements, Vector oldAnswers) {
        boolean ok = false;

        int old = oldAnswers.size();

        if (question == null)
            question = "";

        new CallbackList(simulationPlus.centralUnit, question, answerElements, oldAnswers, resourceBundle);

        if (oldAnswers.size() == old + 1) {
            ok = true;
        }
        return ok;
    }

    /**
     * Checks the step count when the field loses focus: 1 to 25 is passed to setProceed; "30" is
     * rewritten to "25" without calling setProceed; "0", "-2" or "abc" clear the field and set
     * proceed to 1.
     */
    public void focusLost(final FocusEvent e) {
        Object source = e.getSource();
        if (source == textField) {
            try {
                int steps = 1;
                steps = Integer.parseInt(textField.getText());

                if ((steps <= 25) && (steps > 0)) {
                    simulationPlus.setProceed(steps);
                } else if (steps <= 25) {
                    throw new NumberFormatException();
                } else {
                    textField.setText("25");
                }
            } catch (NumberFormatException nfe) {
                textField.setText("");
                simulationPlus.setProceed(1);
            }
        }
    }

    public void focusGained(final FocusEvent e) {
    }

    /**
     * Dispatches on the event source: ok advances the simulation, restore clears the command
     * selection, next and prev move between parameters, the combo box recalls a history entry, and
     * sendCommand sends the composed command.
     */
    public void actionPerformed(final ActionEvent e) {
        Object source = e.getSource();
        if (source.equals(ok)) {
            ButtonController.disableButtons();

            // An empty field means 1 step; unparsable text also leaves 1 and writes "1" back.
            // Values above 25 are capped, so "40" sends 25.
            steps = 1;
            if (!((textField.getText()).equals(""))) {
                try {
                    steps = Integer.parseInt(textField.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                    textField.setText("1");
                }
            }
            if (steps <= 25) {
                simulationPlus.setProceed(steps);
            } else {
                steps = 25;
                simulationPlus.setProceed(steps);
            }

            try {
                simulationPlus.centralUnit.getClient().updateStatusBarState(3);
                simulationPlus.procceed();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
                DebugManager.err(getClass(), "exception -> resetcomponent");
                simulationPlus.resetComponent();
                simulationPlus.setProceed(1);
            }
        } else if (source.equals(restore)) {
            // Clearing the selection reaches valueChanged's index -1 branch, which empties the
            // parameters and the command text.
            commandList.setSelectedIndices(new int[0]);
        } else if (source.equals(nextParam)) {
            // No bounds check here; initParameterSelection enables prev and next only when the
            // move stays within the parameter count.
            currentParameter++;
            initParameterSelection();
        } else if (source.equals(prevParam)) {
            currentParameter--;
            initParameterSelection();
        } else if (source.equals(command) && !simulationPlus.isExecutingRequest()) {
            // The last item is the working text, so only older history entries are parsed again.
            if (command.getSelectedIndex() != (command.getItemCount() - 1)) {
                // parameters is passed in, and the code below reads it for unset (null) slots, so
                // a recalled entry restores its argument values.
                String foundCommand = parser.getValidCommandNameAndParameters((String) command.getSelectedItem(), parameters);
                if (foundCommand != null) {
                    // The listener is detached so that selecting the command does not fire
                    // valueChanged, which would reset parameters to nulls.
                    commandList.removeListSelectionListener(this);
                    commandList.setSelectedValue(foundCommand, true);
                    commandList.addListSelectionListener(this);
                    if (parser.getParameterCount() != 0) {
                        currentParameter = 0;
                        initParameterSelection();
                        if (!parameters.contains(null)) {
                            sendCommand.setEnabled(true);
                            ok.setEnabled(false);
                        } else {
                            sendCommand.setEnabled(false);
                            ok.setEnabled(true);
                        }
                    } else {
                        parameterType.setText(resourceBundle.getString("JTextParameterTyp"));
                        listModelParameters.clear();
                        prevParam.setEnabled(false);
                        nextParam.setEnabled(false);
                        sendCommand.setEnabled(true);
                        ok.setEnabled(false);
                    }
                    setCommandText(parser.getSelectedCommandRep(parameters));
                } else {
                    DebugManager.err(getClass(), "jdoe: Something weird has happened... (can't find command selected from history)");
                }
            }
        } else if (source.equals(sendCommand)) {
            // A show-command selects no dictionary command, so its own name is taken.
            String commando = (commandList.getSelectedValue() instanceof Command)
                    ? commandList.getSelectedValue().toString() : parser.getSelectedCommandRep(parameters);
            commandList.setSelectedIndices(new int[0]);
            setCommandText(commando);
            ButtonController.disableButtons();

            // The text sent is what the combo box holds, trimmed and with runs of spaces
            // collapsed: " go  a   b " becomes "go a b". Empty text re-enables the buttons and
            // sends nothing.
            commando =
                    ((String) command.getSelectedItem()).trim().replaceAll(" +", " ");
            if ("".equalsIgnoreCase(commando)) {
                ButtonController.enableButtons();
                return;
            }

            // Keeps the sent text as a history entry and opens a new empty working slot.
            addHistory();

            simulationPlus.centralUnit.getClient().updateStatusBarState(3);
            simulationPlus.setCommand(commando);
            try {
                // A NullPointerException while sending resets the component, clears the stored
                // command and re-enables the buttons.
                simulationPlus.setCommand();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
                DebugManager.err(getClass(), "exception -> resetcomponent1");
                simulationPlus.resetComponent();
                simulationPlus.setCommand("");
                ButtonController.enableButtons();
            }
        }
    }

    public void keyPressed(final KeyEvent ke) {

    }


    public void keyReleased(final KeyEvent ke) {

    }

    public void keyTyped(final KeyEvent e) {
    }

    /**
     * Expects data as: 0 the dictionary bytes, 1 the full-syntax flag, 2 the free-parameter flag,
     * 3 the tool-tip flag, 5 a vector whose first element, if any, is XML. Element 4 is not read.
     * A flag equal to "n" in any case turns its option off; an empty flag also turns off elements
     * 2 and 3, but leaves full syntax on.
     */
    public void setDictionaryAndParameters(Vector data) {
        byte[] dict = new byte[((byte[]) data.elementAt(0)).length];
        dict = (byte[]) data.elementAt(0);
        // Replaces any earlier stream; a parser already built keeps its dictionary until
        // discardParser and the next activateGUI.
        dictionaryInputStream = new ByteArrayInputStream(dict);

        String setting = (String) data.elementAt(1);
        if ("n".equalsIgnoreCase(setting))
            fullSyntaxCheck = false;
        else
            fullSyntaxCheck = true;

        setting = (String) data.elementAt(2);
        if (setting.length() == 0 ||
                "n".equalsIgnoreCase(setting))
            freeParameterSelection = false;
        else
            freeParameterSelection = true;

        setting = (String) data.elementAt(3);
        if (setting.length() == 0 ||
                "n".equalsIgnoreCase(setting))
            toolTipsAvailable = false;
        else
            toolTipsAvailable = true;

        deleteParams = (Vector) data.elementAt(5);
        simulationPlus.centralUnit.activateFirstEnabledTabbedPane();
        // An empty vector is kept as it is and becomes the hidden-parameter list when activateGUI
        // builds the parser.
        if (deleteParams.isEmpty()) {
            // die Felder fuer developerHashtable,removeCommandsHashtable
            // und showCommandsHashtable werden nicht bearbeitet
        } else {
            // XML-Struktur holen

            DebugManager.out(getClass(), "start getting the xml structure");
            String xml = (String) deleteParams.firstElement();
            AbstractConfigClass conf = new BatchRead();
            // The XML is handed to Configurator first, and the three lists are read from
            // BatchRead's static getters afterwards.
            Configurator.initializeString(conf, xml);

            Vector dev = BatchRead.getHideDevelopers();
            Vector removeCommands = BatchRead.getHideCommands();
            Vector showCommands = BatchRead.getShowCommands();

            // The tables are only added to, so entries from an earlier call remain, and an equal
            // key overwrites the earlier entry.
            for (int i = 0; i < removeCommands.size(); i++) {
                Entry comName = (Entry) removeCommands.get(i);
                removeCommandsHashtable.put(comName.name, comName);
            }
            for (int i = 0; i < dev.size(); i++) {
                Entry devName = (Entry) dev.get(i);
                developerHashtable.put(devName.name, devName);
            }
            for (int i = 0; i < showCommands.size(); i++) {
                Command com = (Command) showCommands.get(i);
                showCommandsHashtable.put(com.description.name, com);
            }

            LogicalUnit lu = simulationPlus.centralUnit.getLogicalUnit();

            lu.setShowCommands(showCommandsHashtable);
            lu.setRemoveDevelopers(developerHashtable);
            lu.setRemoveCommands(removeCommandsHashtable);

            // The hidden-parameter list is rebuilt from the developer entry names alone, replacing
            // the vector that carried the XML.
            deleteParams = new Vector();
            // jetzt werden die Strukturen bearbeitet

            Iterator keys = developerHashtable.keySet().iterator();

            while (keys.hasNext())
                deleteParams.add(((Entry) developerHashtable.get(keys.next())).name);

            parser.setHiddenParameters(deleteParams);
        }
    }

    /**
     * Under the parser's monitor, so a thread synchronized on it finishes before the reference is
     * dropped; the next activateGUI builds a new parser.
     */
    public void discardParser() {
        if (parser != null) {
            synchronized (parser) {
                parser = null;
            }
        }
    }

    /**
     * Overwrites the working slot (the last item) with text: for [h1, h2, cur] it removes index 2,
     * appends text and selects index 2; an empty box gets text as item 0. The action listener is
     * detached so this change is not taken for a history recall.
     */
    public void setCommandText(final String text) {
        command.removeActionListener(this);
        int index = command.getItemCount() - 1;
        if (index == -1) {
            command.addItem(text);
            command.setSelectedIndex(0);
        } else {
            command.removeItemAt(index);
            command.addItem(text);
            command.setSelectedIndex(index);
        }
        command.addActionListener(this);
    }

    /**
     * Appends an empty working slot, leaving the previous text as a history entry. Once the box
     * holds more than MAX_HISTORY_COUNT + 1 items (10 entries plus the working slot), the oldest
     * is dropped, so 12 items become 11.
     */
    private void addHistory() {
        command.removeActionListener(this);
        command.addItem("");
        command.setSelectedItem("");
        if (command.getItemCount() > (MAX_HISTORY_COUNT + 1))
            command.removeItemAt(0);
        command.addActionListener(this);
    }

    /**
     * Records text as a sent command only when a parser exists and accepts it as valid; otherwise
     * nothing changes.
     */
    public void addHistory(final String text) {
        if (parser == null)
            return;

        if (!(parser.isValidCommand(text)))
            return;

        this.setCommandText(text);
        addHistory();
    }

    /**
     * Ignores intermediate drag events and any change while a request runs. For the command list
     * it selects the command in the parser and resets the slots; for the parameter list it stores
     * the choice in the current slot.
     */
    public void valueChanged(final ListSelectionEvent e) {
        if (e.getValueIsAdjusting())
            return;

        if (simulationPlus.isExecutingRequest()) {
            return;
        }

        JList list = (JList) e.getSource();

        if (list.equals(commandList)) {
            // Deselection resets everything derived from the command: no slots, no parameter
            // choices, an empty working text, and send disabled.
            if (list.getSelectedIndex() == -1) {
                parameters.removeAllElements();
                parameterType.setText(resourceBundle.getString("JTextParameterTyp"));
                listModelParameters.clear();
                setCommandText(null);
                sendCommand.setEnabled(false);
                ok.setEnabled(true);
                restore.setEnabled(false);
                prevParam.setEnabled(false);
                nextParam.setEnabled(false);
                return;
            }
            restore.setEnabled(true);

            // pruefen, ob das gewaehlte Element aus dem ShowCommands-Hashtable stammt

            if (!showCommandsHashtable.contains(commandList.getSelectedValue())) {
                if (parser.selectCommand((String) commandList.getSelectedValue())) {
                    commandList.ensureIndexIsVisible(commandList.getSelectedIndex());
                    // One null slot per parameter: a 3-parameter command starts as [null, null,
                    // null] and send stays off until all three are chosen.
                    parameters = new Vector();
                    for (int counter = 0;
                         counter < parser.getParameterCount();
                         counter++) {
                        parameters.add(null);
                    }
                    setCommandText(parser.getSelectedCommandRep(parameters));
                    if (parser.getParameterCount() != 0) {
                        currentParameter = 0;
                        initParameterSelection();
                        sendCommand.setEnabled(false);
                        ok.setEnabled(true);
                    } else {
                        listModelParameters.clear();
                        parameterType.setText(resourceBundle.getString("JTextParameterTyp"));
                        prevParam.setEnabled(false);
                        nextParam.setEnabled(false);
                        sendCommand.setEnabled(true);
                        ok.setEnabled(false);
                    }
                } else {
                    DebugManager.err(getClass(), "jdoe: Severe error message :)");
                }
            } else {
                parameterType.setText(resourceBundle.getString("JTextParameterTyp"));
                listModelParameters.clear();
                prevParam.setEnabled(false);
                nextParam.setEnabled(false);
                setCommandText(commandList.getSelectedValue().toString());
                sendCommand.setEnabled(true);
                ok.setEnabled(false);
            }
        } else if (list.equals(parameterList)) {
            // A user deselection clears the current slot and re-enables ok; during a rebuild
            // isListReinitializing blocks this so the stored value survives.
            if (list.getSelectedIndex() == -1) {
                if (!(parameters.isEmpty()) && !isListReinitializing) {
                    parameters.setElementAt(null, currentParameter);
                    setCommandText(parser.getSelectedCommandRep(parameters));
                    sendCommand.setEnabled(false);
                    ok.setEnabled(true);
                }
                return;
            }
            parameters.set(currentParameter, (String) parameterList.getSelectedValue());
            setCommandText(parser.getSelectedCommandRep(parameters));
            // Send is enabled once no slot is null; ok is not re-enabled here when slots remain
            // unset.
            if (!parameters.contains(null)) {
                sendCommand.setEnabled(true);
                ok.setEnabled(false);
            }
        }
    }

    /**
     * Keeps this tab in step with the text UI. On entering, it parses the text UI command into a
     * selection and slots, or narrows the list to matching commands; on the first change away, it
     * restores the full list and copies the composed command back to the text UI.
     */
    public void stateChanged(final ChangeEvent ev) {

        if (simulationPlus.isExecutingRequest()) {
            return;
        }

        JTabbedPane tab = (JTabbedPane) ev.getSource();
        int index = tab.getSelectedIndex();
        String commandTUI;
        String foundCommand;

        // Without a parser there is nothing to synchronize.
        if ((index == -1) || (parser == null))
            return;

        if (tab.getTitleAt(index).equals(resourceBundle.getString("JPanelSimulationPlus"))) {
            firstChangeFromGUI = true;
            commandTUI =
                    ((SimulationGUI) simulationPlus.centralUnit.getComponent(
                            "Simulation").getGui()).command.getText();

            if (commandTUI != null) {
                commandTUI = commandTUI.trim();
                // Normalized like a sent command, so "a   b " matches "a b"; an empty command
                // leaves the current selection alone.
                commandTUI = commandTUI.replaceAll(" +", " ");
                if (commandTUI.length() == 0) {
                    return;
                }
            }

            if (showCommandsHashtable.contains(commandTUI))
                foundCommand = commandTUI;
            else
                foundCommand = parser.getValidCommandNameAndParameters(commandTUI, parameters);

            if (foundCommand != null) {
                // Detached so that selecting the found command does not fire valueChanged and
                // reset the slots.
                commandList.removeListSelectionListener(this);
                commandList.setSelectedValue(foundCommand, true);
                commandList.addListSelectionListener(this);
                if (parser.getParameterCount() != 0) {
                    currentParameter = 0;
                    initParameterSelection();
                    if (!parameters.contains(null)) {
                        sendCommand.setEnabled(true);
                        ok.setEnabled(false);
                    }
                } else {
                    parameterType.setText(
                            resourceBundle.getString("JTextParameterTyp"));
                    listModelParameters.clear();
                    prevParam.setEnabled(false);
                    nextParam.setEnabled(false);
                    sendCommand.setEnabled(true);
                    ok.setEnabled(false);
                }
                setCommandText(parser.getSelectedCommandRep(parameters));
            } else {
                // No valid command was recognized: the selections are cleared and, when the parser
                // offers a reduced set for the text, only those commands are listed, with restore
                // enabled.
                commandList.clearSelection();
                parameterList.clearSelection();
                TreeSet commandsReduced = null;
                if ((commandsReduced =
                        parser.getReducedCommandList(commandTUI)) !=
                        null) {
                    reinitSelectionList(listModelCommands,commandsReduced);
                    restore.setEnabled(true);
                }
                setCommandText("");
            }
        } else {
            // Only the first change away after entering this tab resets the list; later tab
            // changes leave it until the tab is entered again.
            if (firstChangeFromGUI) {
                reinitSelectionList(listModelCommands,parser.getCommandList());
                restore.setEnabled(false);
                firstChangeFromGUI = false;
                try {
                    ((SimulationGUI) simulationPlus.centralUnit.getComponent(
                            "Simulation").getGui()).command.setText(
                            parser.getSelectedCommandRep(parameters).replaceAll(
                                    "@.{5,}?.@", PARAM_REPL_TUI));
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Refills list from set. For the parameter model with uniqueSelection on, values already
     * stored in any slot are skipped. It always ends by appending any missing visible
     * show-commands to the command model, whichever list was refilled.
     */
    private void reinitSelectionList(DefaultListModel list, Set set){
        list.clear();

        try{
            if(list.equals(listModelParameters) && uniqueSelection){
                String newElement;
                for(Iterator i = set.iterator(); i.hasNext(); ){
                    newElement = (String)i.next();
                    if(!parameters.contains(newElement))
                        list.addElement(newElement);
                }
            }
            else
                for(Iterator i = set.iterator(); i.hasNext(); )
                    list.addElement((String) i.next());
        }
        catch(NullPointerException e){
           e.printStackTrace();
           if(list.equals(listModelParameters)){
               if(parameters.elementAt(currentParameter) == null){
                   String inputValue = JOptionPane.showInputDialog(resourceBundle.getString("JEnterParameter") + ": "
                           + parser.getParameterName(currentParameter) + " (" +
                           parser.getParameterNameOfType(currentParameter) + ")");
                   if(inputValue != null)
                        inputValue = inputValue.trim();
                   if(inputValue != null && inputValue.length() != 0){
                       parameters.set(currentParameter,inputValue);
                       list.addElement(inputValue);
                       parameterList.setSelectedValue(inputValue,true);
                   }
               }
               setCommandText(parser.getSelectedCommandRep(parameters));
           }
        }

        for (Iterator keys = showCommandsHashtable.keySet().iterator(); keys.hasNext();) {
            Command comName = (Command) showCommandsHashtable.get(keys.next());
            if ("TRUE".equalsIgnoreCase(comName.description.visible) == true) {
                if ((listModelCommands.contains(comName)) == false) {
                    listModelCommands.addElement(comName);
                }
            }
        }
    }

    /**
     * Shows the choices for parameters[currentParameter] and restores its stored value. A stored
     * value that is not offered is appended: with slots ["a","b"], index 1 and choices {a,b,c},
     * uniqueSelection lists only "c", so "b" is appended and selected.
     */
    public void initParameterSelection() {
        // Set before the rebuild so deselection events do not clear the current slot; cleared at
        // the end.
        isListReinitializing = true;

        reinitSelectionList(listModelParameters,parser.getParameterList(currentParameter));

        // Detached while the stored value is selected again, so valueChanged does not store it a
        // second time.
        parameterList.removeListSelectionListener(this);
        String parameter = null;
        try {
            parameter = (String) parameters.elementAt(currentParameter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (parameter != null)
            parameterList.setSelectedValue(parameter, true);

        if ((parameterList.getSelectedIndex() == -1) && (parameter != null)) {
            listModelParameters.addElement(parameter);
            parameterList.setSelectedValue(parameter, true);
        }

        parameterList.addListSelectionListener(this);
        parameterType.setText(parser.getParameterName(currentParameter) + " (" +
                parser.getParameterNameOfType(currentParameter) +
                ")");
        // With 3 parameters, index 0 enables only next, index 1 both, and index 2 only prev.
        if (currentParameter > 0)
            prevParam.setEnabled(true);
        else
            prevParam.setEnabled(false);

        if ((currentParameter + 1) < parser.getParameterCount())
            nextParam.setEnabled(true);
        else
            nextParam.setEnabled(false);
        isListReinitializing = false;
    }

    /**
     * True while a dictionary stream is held; it is set by setDictionaryAndParameters and cleared
     * when building the parser fails. Also logs the stream.
     */
    public boolean hasDictionary() {
        if (dictionaryInputStream != null) {
            DebugManager.err(getClass(), "InputStream - Dictionary: " + dictionaryInputStream);
            return true;
        } else {
            return false;
        }
    }

    public DravitiaParser getDravitiaParser() {
        return parser;
    }

    /**
     * Locks every command control; enableButtons restores only ok, the command list and the combo
     * box.
     */
    public void disableButtons() {
        prevParam.setEnabled(false);
        nextParam.setEnabled(false);
        restore.setEnabled(false);
        ok.setEnabled(false);
        sendCommand.setEnabled(false);
        commandList.setEnabled(false);
        command.setEnabled(false);
    }

    public void enableButtons() {
        ok.setEnabled(true);
        commandList.setEnabled(true);
        command.setEnabled(true);
    }

    public boolean isUniqueSelection() {
        return uniqueSelection;
    }

    public void setUniqueSelection(boolean uniqueSelection) {
        this.uniqueSelection = uniqueSelection;
    }

    public boolean isFastParamMode() {
        return fastParamMode;
    }

    public void setFastParamMode(boolean fastParamMode) {
        this.fastParamMode = fastParamMode;
    }

    public int getNumberColumnList() {
        return numberColumnList;
    }

    public void setNumberColumnList(int numberColumnList) {
        this.numberColumnList = numberColumnList;
    }

    public boolean isToolTipsAvailable() {
        return toolTipsAvailable;
    }

    public void setToolTipsAvailable(boolean toolTipsAvailable) {
        this.toolTipsAvailable = toolTipsAvailable;
    }

    public int getFontSize() {
        return fontSize;
    }

    /**
     * Adds rules for P, Font and BODY at the given pixel size to the output document's style sheet
     * and records the size for getFontSize.
     */
    public void setFontSize(final int size) {
        HTMLDocument hdoc = (HTMLDocument) textPane.getDocument();
        StyleSheet styles = hdoc.getStyleSheet();
        styles.addRule("P {font-family : " + textPane.getFont().getFontName() +
                "; font-size : " + size + "px; font-style : normal; }");
        styles.addRule("Font {font-family : " + textPane.getFont().getFontName() +
                "; font-size : " + size + "px; font-style : normal;");
        styles.addRule("ul { margin-bottom:0px; margin-top:0px }");
        styles.addRule("BODY {font-size : " + size + "px}");

        fontSize = size;
    }

    /**
     * In fast mode a double-click moves on to the next parameter, but only if one exists: with 3
     * parameters, a double-click at index 2 does nothing.
     */
    public void mouseClicked(final MouseEvent e) {
        if ((e.getClickCount() == 2) &&
                fastParamMode && (currentParameter + 1) < parser.getParameterCount()) {
            currentParameter++;
            initParameterSelection();
        }
    }

    public void mouseEntered(final MouseEvent e) {
    }

    public void mouseExited(final MouseEvent e) {
    }

    public void mousePressed(final MouseEvent e) {
    }

    public void mouseReleased(final MouseEvent e) {
    }
}
