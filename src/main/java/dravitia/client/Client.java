/*
 * Builds and runs the client's main Swing window. The constructor reads the configuration, sets up
 * the DebugManager and loads one ResourceBundle per configured language. It then creates
 * CentralUnit and Focus, builds a localized menu bar whose items start disabled, shows the frame
 * and opens the LogOn dialog. Later, initGui fills the tabbed panes with GUIs that CentralUnit
 * looks up by name, and activateMenu enables the menus. The language radio buttons report to
 * itemStateChanged, which calls changeLanguage to swap the shared static bundle and retranslate
 * the window. The inner JMenuItemHandler serves the remaining menu items and option check boxes.
 */
package dravitia.client;

import dravitia.client.components.Analysis;
import dravitia.client.components.AnalysisGUI;
import dravitia.client.components.BackgroundPanel;
import dravitia.client.components.ButtonController;
import dravitia.client.components.ClientHelp;
import dravitia.client.components.FPeer;
import dravitia.client.components.GameChoice;
import dravitia.client.components.LogOn;
import dravitia.client.components.PhaseDiagramGUI;
import dravitia.client.components.Profile;
import dravitia.client.components.ProfileGUI;
import dravitia.client.components.Simulation;
import dravitia.client.components.SimulationGUI;
import dravitia.client.components.SimulationGUIPlus;
import dravitia.client.components.SimulationGUIPlusMyListCellRenderer;
import dravitia.client.components.SimulationPlus;
import dravitia.client.components.TreeViewGUI;
import dravitia.client.components.focus.Focus;
import dravitia.client.components.focus.Focus_I;
import dravitia.client.util.MenuSprache;
import dravitia.shared.communication.content.GameData;

import configurator.AbstractConfigClass;
import configurator.Configurator;

import debugmanager.DebugManager;
import debugmanager.DebugManagerConfiguratorIF;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Acts as its own ItemListener for the language radio buttons and the four EK check boxes. Every
 * other menu item goes to a JMenuItemHandler.
 */
public class Client extends JFrame implements ItemListener
{

    /**
     * Registry of named components reached through getComponent. It is created only after the
     * starting bundle is known, because it receives that bundle.
     */
    private final CentralUnit centralUnit;

    private final Container container;
    /**
     * Static so that main can replace it from args[0] before the constructor reads it. A Client
     * rebuilt on logout reads the same value.
     */
    private static String defaultConfig = "configClient.xml"; // Name der Konfigurationsfile

    private final BorderLayout mainLayout = new BorderLayout();
    private final BorderLayout statusLayout = new BorderLayout();

    private final JLabel systemStatus = new JLabel();
    private final JLabel userStatus = new JLabel();

    private final JPanel mainPanel = new JPanel();

    private final JPanel statusPanel = new JPanel();

    private final JTabbedPane mainTabbedPane = new JTabbedPane();
    /**
     * Nested pane holding the Analysis and Explanation tabs. It is itself shown as the EK tab of
     * mainTabbedPane.
     */
    private final JTabbedPane ekTabbedPane = new JTabbedPane();

    private JMenuBar menuBar;
    private JMenu game;
    private JMenu options;
    private JMenu help;
    private JMenu onePlayerComponentUnit;
    private JMenu userInterface;
    private JMenu paramSelectSettings;
    private JMenu commandSelectSettings;

    public JMenuItem tournament;

    private JMenuItem logout;

    private JMenuItem quit;

    private JCheckBoxMenuItem activatePeer;
    private JCheckBoxMenuItem pdfFormat;
    private JCheckBoxMenuItem psFormat;
    private JCheckBoxMenuItem privateGame;

    private JMenu language;
    private ButtonGroup buttonGroup;
    /**
     * Keyed by language abbreviation. Each value is a Vector with the radio button at index 0 and
     * that language's ResourceBundle at index 1. Because this is a TreeMap, the menu order and
     * firstKey follow the sorted abbreviations.
     */
    public TreeMap languages;

    private JMenu fontSizeSettings;
    private JMenuItem fontSizeFeedback;
    private JMenuItem fontSizeGeneral;
    /**
     * Current general font offset applied by the fontSizeGeneral dialog. It starts at 0 as an int
     * field default, which is the dialog's neutral choice.
     */
    private int zoom;

    private JCheckBoxMenuItem fastParamCheckBox;
    private JCheckBoxMenuItem uniqueSelectionCheckBox;
    private JCheckBoxMenuItem toolTipCheckBox;
    private JMenuItem multiColumnSettings;

    private JMenuItem manual;
    private JMenuItem information;

    /**
     * Bundle of the active language, read by every label lookup here and in JMenuItemHandler. It
     * is static, so it outlives a logout. changeLanguage replaces it only after the old and new
     * texts have been compared.
     */
    private static ResourceBundle resourceBundle;

    /**
     * Stays null until changeLanguage first runs.
     */
    private String languageInside;

    private String userName;
    private String gameName;
    /**
     * Set when a language button is deselected. Within a ButtonGroup that happens just before
     * another button is selected, so changeLanguage stores the new language in the Profile only
     * when an earlier language was replaced, and not on the first selection.
     */
    public static boolean doLanguageUpdate;
    /**
     * Set true after each language selection handled here and cleared again on logout.
     */
    public static boolean isProfileLoaded;

    private GameData gameData;

    /**
     * Built from CentralUnit's explanation component, so it cannot exist before centralUnit.
     */
    private final Focus_I focus;

    public Focus_I getFocus()
    {
        return focus;
    }

    public void setGameData(GameData data)
    {
        gameData = data;
    }

    public GameData getGameData()
    {
        return gameData;
    }

    /**
     * Delegates to gameData, so setGameData must have supplied a non-null value first.
     */
    public String getProgress()
    {
        return gameData.getProgress();
    }

    /**
     * The order of steps matters. The Configurator must be initialized before any
     * ClientConfiguration lookup, and a bundle must exist before CentralUnit and makeGui, which
     * reads it for every label.
     */
    public Client()
    {

        setLocation(200, 150);

        System.out.println("Starting Client ... OK");

        setTitle("DRAVITIA Client");
        setSize(800, 700);

        container = getContentPane();

        // The background fills the window until login. addRegister later puts mainPanel into the
        // same CENTER slot, and BorderLayout lays out only the latest component added there.
        getContentPane().add(new BackgroundPanel());

        // Closing the window ends the process even while the quit item is still disabled.
        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                System.exit(0);
            }
        });

        /* - - - - - - - - - - - - - - - - - - - - - -
         * DEBUGMANAGER UND AMEISECONFIGURATION EINLESEN
         * - - - - - - - - - - - - - - - - - - - - - - */
        AbstractConfigClass config;
        // Any failure while reading the file or building the DebugManager ends the process with
        // status 1. The cast requires ClientConfiguration to implement DebugManagerConfiguratorIF.
        try
        {
            config = new ClientConfiguration();
            Configurator.initialize(config, defaultConfig);
            DebugManager.initialize(new DebugManager(
                    (DebugManagerConfiguratorIF) config, ClientConfiguration.getFile("error-file"),
                    ClientConfiguration.getFile("output-file")));
        }
        catch (Exception e)
        {
            DebugManager.err(this.getClass(), "Fehler beim Einlesen der Konfiguration");
            e.printStackTrace();
            System.exit(1);

        } // Ende Einlesen Debugmanager

        /* - - - - - - - - - - - - - - - - -
         * Sprache und Resourcen einstellen
         * - - - - - - - - - - - - - - - - - */

        try
        {

            this.languages = new TreeMap();

            String languageAbbreviation = ClientConfiguration.getDefaultLanguage();
            // Both parts of the Locale come from the one abbreviation, for example "de" becomes
            // language "de" with country "DE".
            if (languageAbbreviation != null)
            {
                resourceBundle = ResourceBundle.getBundle("MyResources", new Locale(
                        languageAbbreviation, languageAbbreviation.toUpperCase()));
            }

            // Each configured language gets its own bundle. If no default language was configured,
            // the first bundle loaded becomes the static one. Each button label is read from the
            // static bundle under the key "JMenuSprache" plus the language name, so all labels
            // appear in the starting language.
            Enumeration e = ClientConfiguration.getLanguages();
            while (e.hasMoreElements())
            {
                String language = (String) e.nextElement();
                languageAbbreviation = ClientConfiguration.getLanguageAbkuerzung(language);

                // This local variable shadows the static field, which is why the static field is
                // written with the class name.
                ResourceBundle resourceBundle = ResourceBundle.getBundle("MyResources", new Locale(
                        languageAbbreviation, languageAbbreviation.toUpperCase()));
                if (Client.resourceBundle == null)
                {
                    Client.resourceBundle = resourceBundle;
                }
                Vector languageEntry = new Vector();
                JRadioButtonMenuItem languageButton = new JRadioButtonMenuItem(Client.resourceBundle
                        .getString("JMenuSprache" + language));

                languageEntry.add(languageButton);
                languageEntry.add(resourceBundle);
                this.languages.put(languageAbbreviation, languageEntry);
            }

        }
        catch (MissingResourceException e)
        {
            e.printStackTrace();
            DebugManager.out(getClass(), "Resource Exception");
            System.exit(0);
        } // Ende Resourcendatei einlesen

        // CentralUnit receives the starting bundle, and Focus needs CentralUnit's explanation
        // component, so this order is fixed.
        centralUnit = new CentralUnit(this, resourceBundle);
        focus = new Focus(centralUnit.getExplanation());

        // The menus are built while still disabled, the frame is shown, and only then does the
        // login dialog open. The tabs are added later by initGui.
        makeGui();
        setVisible(true);

        LogOn logon = (LogOn) this.centralUnit.getComponent("LogOn");
        logon.showAuthorizationDialog();

    }

    /**
     * Adds the tab panes, refreshes the profile's database view, shows status 2 and then activates
     * the components. It relies on every named component already existing in CentralUnit.
     */
    public void initGui()
    {
        this.addRegister();
        this.updateProfileGui();
        this.updateStatusBarState(2);

        this.centralUnit.activateComponents();
    }

    /**
     * Marks both simulations as ended and refreshes their GUIs first. Only then does it hand the
     * proceeds to SimulationPlus and let it continue.
     */
    public void updateSimulationGui(int proceeds)
    {
        SimulationPlus simulationPlus = (SimulationPlus) this.centralUnit
                .getComponent("SimulationPlus");
        simulationPlus.setEnd();
        SimulationGUIPlus simulationGuiPlus = simulationPlus
                .getSimulationsGUIPlus();
        simulationGuiPlus.update();

        Simulation simulation = (Simulation) this.centralUnit.getComponent("Simulation");
        simulation.setEnd();
        SimulationGUI simulationGui = simulation.getSimulationsGUI();
        simulationGui.update();

        simulationPlus.setProceed(proceeds);
        simulationPlus.procceed();
    }

    public void updateProfileGui()
    {
        Profile profile = (Profile) this.centralUnit.getComponent("Profile");
        ProfileGUI profileGui = profile.getUpdateGUI();
        profileGui.updateDb();
    }

    public void updateAnalysisGui()
    {
        Analysis analysis = (Analysis) this.centralUnit.getComponent("Analysis");
        AnalysisGUI analysisGui = analysis.getAnalysisGui();
        analysisGui.update();
    }

    /* - - - - - - - - - - - - - - - - - - - -
     * Alle Parts des Clients (GUI Menu) anlegen
     * - - - - - - - - - - - - - - - - - - - - */
    public final void makeGui()
    {
        menuBar = new JMenuBar();
        this.buttonGroup = new ButtonGroup();

        /* - - - - - - - - - -
         * Spiel Menuitem
         * - - - - - - - - - - */

        game = new JMenu(resourceBundle.getString("JMenuSpiel"));

        options = new JMenu(resourceBundle.getString("JMenuOptionen"));
        onePlayerComponentUnit = new JMenu(resourceBundle.getString("JMenuEKEinheit"));
        userInterface = new JMenu(resourceBundle.getString("JMenuUserInterface"));
        paramSelectSettings = new JMenu(resourceBundle.getString("JLabelParametereingabe"));
        commandSelectSettings = new JMenu(resourceBundle.getString("JLabelBefehlseingabe"));
        multiColumnSettings = new JMenu(resourceBundle.getString("JMenuMultiColumns"));
        help = new JMenu(resourceBundle.getString("JMenuHilfe"));

        // Kept in fields so that JMenuItemHandler can recognise the event source by identity.
        game.add(tournament = new JMenuItem(resourceBundle.getString("JMenuTurnier")));
        game.addSeparator();
        game.add(logout = new JMenuItem(resourceBundle.getString("JMenuAbmelden")));
        game.add(quit = new JMenuItem(resourceBundle.getString("JMenuBeenden")));

        /* - - - - - - - - - -
         * EK-Einheit Menuitem
         * - - - - - - - - - - */

        onePlayerComponentUnit.add(activatePeer = new JCheckBoxMenuItem(resourceBundle
                .getString("JMenuPeer")));

        onePlayerComponentUnit.addSeparator();
        // A plain label used as an unclickable heading above the two export formats.
        onePlayerComponentUnit.add(new JLabel(resourceBundle.getString("JMenuExport")));
        onePlayerComponentUnit.add(pdfFormat = new JCheckBoxMenuItem(resourceBundle
                .getString("JMenuPDFExport")));
        onePlayerComponentUnit.add(psFormat = new JCheckBoxMenuItem(resourceBundle
                .getString("JMenuPSExport")));

        onePlayerComponentUnit.addSeparator();

        onePlayerComponentUnit.add(privateGame = new JCheckBoxMenuItem(resourceBundle
                .getString("JMenuPrivat")));

        /* - - - - - - - - - - - - -
         * User Interface Menuitem
         * - - - - - - - - - - - - - */

        userInterface.add(language = new JMenu(resourceBundle.getString("JMenuSprache")));

        /* Sprachsupport */

        Iterator i = this.languages.keySet().iterator();

        // Each button gets this frame as its ItemListener and joins one ButtonGroup, so only one
        // language can be selected at a time. None is selected here; setDefaultLanguage does that.
        while (i.hasNext())
        {
            final Object key = i.next();
            final JRadioButtonMenuItem langButton = (JRadioButtonMenuItem) ((Vector) this.languages
                    .get(key)).elementAt(0);

            langButton.addItemListener(this);

            language.add(langButton);
            buttonGroup.add(langButton);
        }

        fontSizeSettings = new JMenu(resourceBundle.getString("JMenuFontSize"));
        fontSizeFeedback = new JMenuItem(resourceBundle.getString("JMenuFeedbackFontSize"));
        fontSizeGeneral = new JMenuItem(resourceBundle.getString("JMenuGeneralFontSize"));

        userInterface.add(fontSizeSettings);
        fontSizeSettings.add(fontSizeFeedback);
        fontSizeSettings.add(fontSizeGeneral);

        fastParamCheckBox = new JCheckBoxMenuItem(resourceBundle.getString("JLabelFastParam"));
        // JMenuItemHandler flips the SimulationGUIPlus flags instead of reading the check boxes.
        // These starting states therefore have to match the GUI's own initial flags, or box and
        // flag stay inverted.
        fastParamCheckBox.setSelected(true);

        uniqueSelectionCheckBox = new JCheckBoxMenuItem(resourceBundle.getString("JMenuMultiSelect"));
        uniqueSelectionCheckBox.setSelected(false);

        toolTipCheckBox = new JCheckBoxMenuItem(resourceBundle.getString("JLabelTooltips"));
        toolTipCheckBox.setSelected(true);

        // This JMenuItem is the object that is added to commandSelectSettings and given the action
        // listener.
        multiColumnSettings = new JMenuItem(resourceBundle.getString("JMenuMultiColumns"));

        commandSelectSettings.add(toolTipCheckBox);
        commandSelectSettings.add(multiColumnSettings);

        paramSelectSettings.add(fastParamCheckBox);
        paramSelectSettings.add(uniqueSelectionCheckBox);

        options.add(onePlayerComponentUnit);
        options.add(userInterface);
        options.add(commandSelectSettings);
        options.add(paramSelectSettings);

        /* - - - - - - - - - -
         * Hilfe Menuitem
         * - - - - - - - - - - */

        help.add(manual = new JMenuItem(resourceBundle.getString("JMenuAnleitung")));
        help.add(information = new JMenuItem(resourceBundle.getString("JMenuInformation")));

        /* - - - - - - -
         * MENU START
         * - - - - - - - */

        menuBar.add(game);
        menuBar.add(options);
        menuBar.add(help);

        setJMenuBar(menuBar);

        /* - - - INIT ACTIONLISTENER FOR MENUITEMS - - - */

        tournament.addActionListener(new JMenuItemHandler(this));
        logout.addActionListener(new JMenuItemHandler(this));
        quit.addActionListener(new JMenuItemHandler(this));
        manual.addActionListener(new JMenuItemHandler(this));
        information.addActionListener(new JMenuItemHandler(this));
        multiColumnSettings.addActionListener(new JMenuItemHandler(this));
        fontSizeFeedback.addActionListener(new JMenuItemHandler(this));
        fontSizeGeneral.addActionListener(new JMenuItemHandler(this));

        // These four check boxes report to the frame's itemStateChanged, which returns at once for
        // them. The three option check boxes below report to JMenuItemHandler instead.
        activatePeer.addItemListener(this);
        pdfFormat.addItemListener(this);
        psFormat.addItemListener(this);
        privateGame.addItemListener(this);
        fastParamCheckBox.addItemListener(new JMenuItemHandler(this));
        toolTipCheckBox.addItemListener(new JMenuItemHandler(this));
        uniqueSelectionCheckBox.addItemListener(new JMenuItemHandler(this));

        // The game and help menus stay open but their items are disabled. The whole options menu
        // is disabled until activateMenu runs.
        deactivateMenu();

        validate();
    }

    /**
     * Tabs are added under their translated titles. Every later lookup finds a tab through
     * indexOfTab with the current bundle's text, so titles and bundle must agree.
     */
    protected void addRegister()
    {

        /* - - - Anbindung an das Layout - - - */
        mainPanel.setLayout(mainLayout);
        statusPanel.setLayout(statusLayout);

        container.add(mainPanel, BorderLayout.CENTER);
        mainPanel.add(statusPanel, BorderLayout.SOUTH);
        statusPanel.add(systemStatus, BorderLayout.CENTER);
        statusPanel.add(userStatus, BorderLayout.EAST);
        mainPanel.add(mainTabbedPane, BorderLayout.CENTER);

        /* - - - Inhalt Register "EK-Einheit" - - - */

        ekTabbedPane.addTab(resourceBundle.getString("JPanelAuswertung"), this.centralUnit
                .getComponent("Analysis").getGui());
        ekTabbedPane.addTab(resourceBundle.getString("JPanelExplanation"), this.centralUnit
                .getComponent("Explanation").getGui());

        /* - - - Inhalt Register "Simulationen" Plus - - - */

        mainTabbedPane.addTab(resourceBundle.getString("JPanelSimulationPlus"), this.centralUnit
                .getComponent("SimulationPlus").getGui());

        mainTabbedPane.addTab(resourceBundle.getString("JPanelSimulation"), this.centralUnit
                .getComponent("Simulation").getGui());

        mainTabbedPane.addTab(resourceBundle.getString("JPanelTreeview"), this.centralUnit
                .getComponent("TreeView").getGui());

        mainTabbedPane.addTab(resourceBundle.getString("JPanelEKEinheit"), this.ekTabbedPane);

        mainTabbedPane.addTab(resourceBundle.getString("JPanelProfil"), this.centralUnit
                .getComponent("Profile").getGui());

        mainTabbedPane.addTab(resourceBundle.getString("JPanelPhase"), this.centralUnit.getComponent(
                "Phase").getGui());
        // The casts require the SimulationPlus, TreeView and Phase components to return those GUI
        // classes, because each of them listens for tab changes.
        mainTabbedPane.addChangeListener((SimulationGUIPlus) this.centralUnit.getComponent(
                "SimulationPlus").getGui());
        mainTabbedPane.addChangeListener((TreeViewGUI) this.centralUnit.getComponent("TreeView")
                .getGui());

        mainTabbedPane.addTab(resourceBundle.getString("JPanelCybeTra"), this.centralUnit
                .getComponent("CybeTra").getGui());

        ((SimulationGUIPlus) this.centralUnit.getComponent("SimulationPlus").getGui())
                .disableButtons();
        mainTabbedPane.addChangeListener((PhaseDiagramGUI) this.centralUnit
                .getComponent("Phase").getGui());

        mainTabbedPane.addTab(resourceBundle.getString("JPanelFPeer"), this.centralUnit.getComponent(
                "FPeer").getGui());

        mainTabbedPane.addTab(resourceBundle.getString("JPanelCompetition"), this.centralUnit
                .getComponent("Competition").getGui());

        // After this step only SimulationPlus, Simulation and Profile remain enabled among the
        // main tabs. Both EK sub-tabs and the EK tab itself are disabled below.
        mainTabbedPane.setEnabledAt(mainTabbedPane.indexOfTab(resourceBundle
                .getString("JPanelCompetition")), false);

        mainTabbedPane.setEnabledAt(mainTabbedPane.indexOfTab(resourceBundle
                .getString("JPanelFPeer")), false);

        mainTabbedPane.setEnabledAt(mainTabbedPane.indexOfTab(resourceBundle
                .getString("JPanelCybeTra")), false);
        mainTabbedPane.setEnabledAt(mainTabbedPane
                .indexOfTab(resourceBundle.getString("JPanelTreeview")), false);

        mainTabbedPane.setEnabledAt(mainTabbedPane
                .indexOfTab(resourceBundle.getString("JPanelPhase")), false);

        /* - - - Inhalt Tabbedpane "Auswertung" - - - */

        ekTabbedPane.setEnabledAt(ekTabbedPane.indexOfTab(resourceBundle
                .getString("JPanelAuswertung")), false);
        ekTabbedPane.setEnabledAt(ekTabbedPane.indexOfTab(resourceBundle
                .getString("JPanelExplanation")), false);
        /* Deaktivieren des Tabbedpanes "EK-EINHEIT" beim Systemstart */
        this.mainTabbedPane.setEnabledAt(this.mainTabbedPane.indexOfTab(resourceBundle
                .getString("JPanelEKEinheit")), false);

    }

    /**
     * Enables or disables the EK tab by its title in the current language.
     */
    public void setJTabbedPaneEK(boolean value)
    {
        this.mainTabbedPane.setEnabledAt(this.mainTabbedPane.indexOfTab(resourceBundle
                .getString("JPanelEKEinheit")), value);
    }

    /* - - - - - - - - - - - - - - - - - - - - - - -
     * Deaktiviert alle relevanten MenuitemS / CheckboxMenuitemS
     * - - - - - - - - - - - - - - - - - - - - - - - */

    private void deactivateMenu()
    {
        this.tournament.setEnabled(false);
        this.logout.setEnabled(false);
        this.quit.setEnabled(false);
        this.activatePeer.setEnabled(false);
        this.pdfFormat.setEnabled(false);
        this.psFormat.setEnabled(false);
        this.privateGame.setEnabled(false);
        this.options.setEnabled(false);
        this.onePlayerComponentUnit.setEnabled(false);
        this.manual.setEnabled(false);
        this.information.setEnabled(false);
    }

    /* - - - - - - - - - - - - - - - - - - - - - - -
     * Aktiviert alle relevanten MenuitemS / CheckboxMenuitemS
     * - - - - - - - - - - - - - - - - - - - - - - - */

    public void activateMenu()
    {
        this.tournament.setEnabled(true);
        this.logout.setEnabled(true);
        this.quit.setEnabled(true);
        this.activatePeer.setEnabled(true);
        this.pdfFormat.setEnabled(true);
        this.psFormat.setEnabled(true);
        this.privateGame.setEnabled(true);
        this.options.setEnabled(true);
        this.onePlayerComponentUnit.setEnabled(true);
        this.manual.setEnabled(true);
        this.information.setEnabled(true);
    }

    /* - - - - - - - - - - - - - - - - - - - - - - -
     * Returns the current language
     * - - - - - - - - - - - - - - - - - - - - - - - */

    public String getLanguage()
    {
        return this.languageInside;
    }

    /* - - - - - - - - - - - - - - - - - - - - - - -
     * update StatusBar Label: Username
     * - - - - - - - - - - - - - - - - - - - - - - - */

    public void updateStatusBarUsername(String username)
    {
        // The name is kept so that updateStatusBarGame and changeLanguage can rebuild the text.
        this.userName = username;
        this.userStatus.setText(username + " " + resourceBundle.getString("JStatusLeisteName"));
    }

    /* - - - - - - - - - - - - - - - - - - - - - - -
     * update StatusBar Label: Name of the Game
     * - - - - - - - - - - - - - - - - - - - - - - - */

    public void updateStatusBarGame(String gamename)
    {
        this.gameName = gamename;
        // Relies on updateStatusBarUsername having run; a userName that is still null appears as
        // the text "null".
        this.userStatus.setText(userName + " " + resourceBundle.getString("JStatusLeisteSpiel1")
                + " " + gamename + " " + resourceBundle.getString("JStatusLeisteSpiel2"));
    }

    /* - - - - - - - - - - - - - - - - - - - - - - - - - - - -
     * Setzt den Systemstatus (1 bis 4) in der Statusleiste
     * - - - - - - - - - - - - - - - - - - - - - - - - - - - */

    public void updateStatusBarState(int typ)
    {
        // Any value outside 1 to 4 leaves the label unchanged.
        switch (typ)
        {
        case 1:
            systemStatus.setText(resourceBundle.getString("JStatusLeisteStatus1"));
            break;
        case 2:
            systemStatus.setText(resourceBundle.getString("JStatusLeisteStatus2"));
            break;
        case 3:
            systemStatus.setText(resourceBundle.getString("JStatusLeisteStatus3"));
            break;
        case 4:
            systemStatus.setText(resourceBundle.getString("JStatusLeisteStatus4"));
            break;
        }
    }

    /* - - - - - - - - - - - - - - - - - - - - - - -
     * Eventhandler fuer ALLE CheckboxMenuitems
     * - - - - - - - - - - - - - - - - - - - - - - - */

    @Override
    public void itemStateChanged(ItemEvent e)
    {

        /* Die EK Check Boxen behalten nur ihren Zustand */
        if (e.getSource() instanceof JCheckBoxMenuItem)
            return;

        /* Abwahl eines Eintrags: Sprache beim naechsten Wechsel speichern */
        if (e.getStateChange() == ItemEvent.DESELECTED)
        {
            doLanguageUpdate = true;
            return;
        }

        /* Erkennen der Sprache anhand der Map */

        JMenuItem i = (JMenuItem) e.getSource();
        String newabk = null;

        Iterator iter = this.languages.keySet().iterator();
        while (iter.hasNext())
        {
            String key = (String) iter.next();
            if (i == (JMenuItem) ((Vector) this.languages.get(key)).elementAt(0))
            {
                newabk = key;
            }
        }

        /* Anwenden neue Sprache */

        changeLanguage(newabk);

        // Set after every language selection, including the first one from setDefaultLanguage.
        isProfileLoaded = true;
    }

    /* - - - - - - - - - - - - - - - - - - - - - - -
     * Aendert die Sprache des Programms
     * - - - - - - - - - - - - - - - - - - - - - - - */

    public void changeLanguage(String newabk)
    {

        /* Permanentes Speichern der ausgewaehlten Sprache */

        if (doLanguageUpdate)
        {
            ((Profile) this.centralUnit.getComponent("Profile")).storeLanguage(newabk);
            doLanguageUpdate = false;
        }

        /* Organisational */

        ResourceBundle resourceBundleNew = (ResourceBundle) ((Vector) this.languages.get(newabk))
                .elementAt(1);
        // The old bundle is kept so that MenuSprache can map the old texts to the new ones, and so
        // that the default texts below can be recognised.
        ResourceBundle resourceBundleOld = resourceBundle;
        this.languageInside = newabk;

        /* Anwenden neue Sprache */

        MenuSprache.traverse(this, resourceBundleNew, resourceBundleOld);

        this.centralUnit.announceRBChange(resourceBundleNew);

        // The static bundle is replaced only after traverse and announceRBChange have had both
        // bundles.
        resourceBundle = resourceBundleNew;

        /* Statusbar anpassen */

        if (this.userName != null)
        {
            // Rebuilds the same texts as updateStatusBarUsername and updateStatusBarGame, using
            // the new bundle.
            if (this.gameName == null)
                this.userStatus.setText(this.userName + " "
                        + resourceBundleNew.getString("JStatusLeisteName"));
            else
                this.userStatus.setText(this.userName + " "
                        + resourceBundleNew.getString("JStatusLeisteSpiel1") + " "
                        + this.gameName + " "
                        + resourceBundleNew.getString("JStatusLeisteSpiel2"));
        }

        /* Anpassen der Textfelder in der GUI */

        JTextField textField = ((SimulationGUIPlus) this.centralUnit.getComponent("SimulationPlus")
                .getGui()).parameterType;

        // The field is retranslated only while it still shows the default hint of the old
        // language, so text the user typed is kept.
        if (textField.getText().equals(resourceBundleOld.getString("JTextParameterTyp")))
        {
            textField.setText(resourceBundleNew.getString("JTextParameterTyp"));
        }

        JProgressBar bar = ((SimulationGUIPlus) this.centralUnit.getComponent("SimulationPlus")
                .getGui()).bar;

        // An empty string means the progress bars show no label yet. Otherwise both simulation
        // bars get the new translated duration label.
        if (!bar.getString().equals(""))
        {
            bar.setString(resourceBundleNew.getString("JProgressBarProjektdauer"));

            ((SimulationGUI) this.centralUnit.getComponent("Simulation").getGui()).bar
                    .setString(resourceBundleNew.getString("JProgressBarProjektdauer"));
        }

        /* FPeer ueber die neue Sprache informieren */

        ((FPeer) this.centralUnit.getComponent("FPeer")).changedLanguage();

    }

    public boolean isEnabledSimulationsGUI()
    {
        // Looks the tab up by its title in the current bundle. The title has to be present,
        // because indexOfTab returns -1 for a missing one.
        return this.mainTabbedPane.isEnabledAt(this.mainTabbedPane.indexOfTab(resourceBundle
                .getString("JPanelSimulation")));
    }

    public boolean isEnabledSimulationsGUIPlus()
    {
        return this.mainTabbedPane.isEnabledAt(this.mainTabbedPane.indexOfTab(resourceBundle
                .getString("JPanelSimulationPlus")));
    }

    public void setEnabledTabbedPane(String which, boolean enable)
    {

        // which is a resource key, not a title. It is translated with the current bundle and
        // searched among the main tabs first; any key not found there is treated as a tab of
        // ekTabbedPane.
        if (this.mainTabbedPane.indexOfTab(resourceBundle.getString(which)) >= 0) // Tab liegt im
                                                                                 // Haupt-TabbedPane
            this.mainTabbedPane.setEnabledAt(
                    this.mainTabbedPane.indexOfTab(resourceBundle.getString(which)), enable);
        else
        // Aktivieren bzw Deaktivieren der GUI Objekte in dem TabbedPane der KE
        // Panel Explanation aktivieren
        {
            // Adding the Explanation component again makes Swing drop its existing tab and append
            // a new, enabled one at the end of ekTabbedPane. Its previous position and disabled
            // state are not kept.
            this.ekTabbedPane.addTab(resourceBundle.getString("JPanelExplanation"),
                    this.centralUnit.getComponent("Explanation").getGui());

            // After the re-add, the tab named by which is searched among the EK tabs and switched.
            this.ekTabbedPane.setEnabledAt(this.ekTabbedPane.indexOfTab(resourceBundle
                    .getString(which)), enable);

            // Only enabling moves the selection; disabling leaves the selected EK tab where it is.
            if (enable == true) // Fokus auf den aktivierten Tab
                this.ekTabbedPane.setSelectedIndex(this.ekTabbedPane.indexOfTab(resourceBundle
                        .getString(which)));
        }

        this.ekTabbedPane.indexOfTab(resourceBundle.getString("JPanelRatgeber"));

        int count = this.ekTabbedPane.getTabCount();
        boolean active = true;

        // active ends true only when no tab of ekTabbedPane is enabled. For example, with
        // Analysis and Explanation both disabled, the EK tab is disabled as well. With zero tabs
        // the loop does not run and the EK tab is disabled too.
        for (int i = 0; i < count; i++)
            active = active && !this.ekTabbedPane.isEnabledAt(i);

        // This method only ever disables the EK tab. Enabling it again goes through
        // setJTabbedPaneEK.
        if (active) // deaktivieren der KE falls kein Tab aktiv ist
            this.mainTabbedPane.setEnabledAt(this.mainTabbedPane.indexOfTab(resourceBundle
                    .getString("JPanelEKEinheit")), false);
    }

    /**
     * Selecting the button fires itemStateChanged and so changeLanguage. If the button is already
     * selected, no event follows. A configured language missing from the map makes get return
     * null, and the catch leaves nothing selected.
     */
    public void setDefaultLanguage()
    {
        String lang = ClientConfiguration.getDefaultLanguage();
        if (lang == null)
            lang = (String) this.languages.firstKey();
        try
        {
            ((JRadioButtonMenuItem) ((Vector) this.languages.get(lang)).elementAt(0)).setSelected(true);
        }
        catch (NullPointerException e)
        {
            // Sprache nicht vorhanden: keine Auswahl setzen
        }
    }

    /**
     * Walks from index 0 to the first enabled main tab. At least one tab must be enabled, or
     * isEnabledAt runs past the last index and throws.
     */
    public void activateFirstEnabledTabbedPane()
    {
        int counter = 0;
        while (!this.mainTabbedPane.isEnabledAt(counter))
        {
            counter++;
        }
        this.mainTabbedPane.setSelectedIndex(counter);

    }

    /* - - - - - - - - - - - - - - - - - - - - - - -
     * Eventhandler fuer die Menuitems
     * - - - - - - - - - - - - - */

    public class JMenuItemHandler implements ActionListener, ItemListener
    {

        private final Client client;

        public JMenuItemHandler(Client c)
        {
            client = c;
        }

        /**
         * Logout disposes this frame and builds a fresh Client, which rereads the configuration
         * and shows the login dialog again. Static fields such as resourceBundle and
         * doLanguageUpdate carry over; isProfileLoaded is cleared, so the next game choice waits
         * for the next profile and its language, and ButtonController forgets the old window's buttons.
         */
        public void actionPerformed(ActionEvent e)
        {

            Object source = e.getSource();

            if (source == this.client.quit)
            {
                System.exit(0);
            }
            else if (source == this.client.logout)
            {
                this.client.dispose();
                isProfileLoaded = false;
                // the new window registers its own buttons
                ButtonController.reset();
                new Client();
            }
            else if (source == this.client.tournament)
            {
                // Opens the game selection held by the GameChoice component.
                GameChoice gameChoice = (GameChoice) this.client.centralUnit
                        .getComponent("GameChoice");
                gameChoice.showGames();
            }
            else if (source == this.client.manual)
            {
                // Each help window is a new ClientHelp built from a translated title and a
                // not-found message, and it is disposed when closed.
                ClientHelp help = new ClientHelp(resourceBundle.getString("JMessageAnleitung"),
                        resourceBundle.getString("JMessageURLNotFound"));
                help.setVisible(true);
                help.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            }
            else if (source == this.client.information)
            {
                ClientHelp help = new ClientHelp(resourceBundle.getString("JMessageInformation"),
                        resourceBundle.getString("JMessageURLNotFound"));
                help.setVisible(true);
                help.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            }
            else if (source == this.client.multiColumnSettings)
            {
                SimulationGUIPlus simulationGuiPlus = (SimulationGUIPlus) this.client.centralUnit
                        .getComponent("SimulationPlus").getGui();
                // Offers 1 to 7, 9 or 11 columns with the current count preselected. Cancelling
                // returns null and changes nothing.
                Integer nbColumns = (Integer) JOptionPane
                        .showInputDialog(null, resourceBundle.getString("JDialogMultiColumns"),
                                resourceBundle.getString("JMenuMultiColumns"),
                                JOptionPane.PLAIN_MESSAGE, null, new Object[] { Integer.valueOf(1),
                                        Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4),
                                        Integer.valueOf(5), Integer.valueOf(6), Integer.valueOf(7),
                                        Integer.valueOf(9), Integer.valueOf(11) },
                                simulationGuiPlus.getNumberColumnList());
                if (nbColumns != null)
                {
                    this.updateNumberOfColumns(nbColumns.intValue());
                }
            }
            else if (source == this.client.fontSizeFeedback)
            {
                SimulationGUIPlus simulationGuiPlus = (SimulationGUIPlus) this.client.centralUnit
                        .getComponent("SimulationPlus").getGui();
                // Offers sizes from 8 to 24 in steps of 2 with the current size preselected. The
                // value applies only to SimulationGUIPlus.
                Integer fontSize = (Integer) JOptionPane.showInputDialog(null,
                        resourceBundle.getString("JDialogFeedbackFontSize"),
                        resourceBundle.getString("JMenuFeedbackFontSize"),
                        JOptionPane.PLAIN_MESSAGE, null, new Object[] { Integer.valueOf(8),
                                Integer.valueOf(10), Integer.valueOf(12), Integer.valueOf(14), Integer.valueOf(16),
                                Integer.valueOf(18), Integer.valueOf(20), Integer.valueOf(22), Integer.valueOf(24) },
                        simulationGuiPlus.getFontSize());
                if (fontSize != null)
                {
                    simulationGuiPlus.setFontSize(fontSize.intValue());
                }
            }
            else if (source == this.client.fontSizeGeneral)
            {
                // zoom is an offset from the starting font sizes, from -2 to 4. Only the
                // difference to the current offset is applied; going from 1 to 3 enlarges every
                // font by 2 points. The frame's root pane holds the content pane and the menu
                // bar, so one pass over the frame reaches every font once.
                Integer zoom = (Integer) JOptionPane.showInputDialog(null,
                        resourceBundle.getString("JDialogGeneralFontSize"),
                        resourceBundle.getString("JMenuGeneralFontSize"),
                        JOptionPane.PLAIN_MESSAGE, null, new Object[] { Integer.valueOf(-2),
                                Integer.valueOf(-1), Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2),
                                Integer.valueOf(3), Integer.valueOf(4) }, Integer.valueOf(this.client.zoom));

                if (zoom != null)
                {
                    // Example: changing the offset from 1 to -2 passes -3, so every font shrinks
                    // by 3 points.
                    this.changeFontSize(this.client, zoom.intValue() - this.client.zoom);
                    this.client.zoom = zoom.intValue();
                }

            }

        }

        /**
         * Each branch flips the GUI flag it belongs to instead of reading the check box, so every
         * click reverses the current state.
         */
        public void itemStateChanged(ItemEvent e)
        {
            Object source = e.getSource();
            SimulationGUIPlus simulationGuiPlus = (SimulationGUIPlus) Client.this.centralUnit
                    .getComponent("SimulationPlus").getGui();

            if (source == this.client.fastParamCheckBox)
            {
                simulationGuiPlus.setFastParamMode(!simulationGuiPlus.isFastParamMode());
            }
            else if (source == this.client.uniqueSelectionCheckBox)
            {
                simulationGuiPlus.setUniqueSelection(!simulationGuiPlus.isUniqueSelection());
                // Rebuilds the parameter selection so that the new selection mode takes effect at
                // once.
                simulationGuiPlus.initParameterSelection();
            }
            else if (source == this.client.toolTipCheckBox)
            {
                simulationGuiPlus.setToolTipsAvailable(!simulationGuiPlus.isToolTipsAvailable());
                // A fresh renderer is installed so the command list repaints with the new tooltip
                // setting.
                simulationGuiPlus.commandList.setCellRenderer(new SimulationGUIPlusMyListCellRenderer(
                        simulationGuiPlus));
            }

        }

        /**
         * With one column the list shows 10 rows vertically. Otherwise the rows per column are the
         * rounded-up share of the commands, and VERTICAL_WRAP fills the columns top to bottom.
         * Example: 10 commands in 4 columns gives ceil(2.5) = 3 rows, laid out as 3, 3, 3 and 1.
         */
        private void updateNumberOfColumns(int nbOfColumns)
        {
            SimulationGUIPlus simulationGUIPlus = (SimulationGUIPlus) Client.this.centralUnit
                    .getComponent("SimulationPlus").getGui();

            simulationGUIPlus.setNumberColumnList(nbOfColumns);
            if (nbOfColumns == 1)
            {
                simulationGUIPlus.commandList.setVisibleRowCount(10);
                simulationGUIPlus.commandList.setLayoutOrientation(JList.VERTICAL);
            }
            else
            {
                int rowsPerColumn = (int) Math.ceil((double) simulationGUIPlus.listModelCommands
                        .size()
                        / nbOfColumns);
                simulationGUIPlus.commandList.setVisibleRowCount(rowsPerColumn);
                simulationGUIPlus.commandList.setLayoutOrientation(JList.VERTICAL_WRAP);
            }
            simulationGUIPlus.revalidate();
        }

        /**
         * Descends into every child first and then adds size points to the component's own font.
         * For example, a 12-point font with size 2 becomes 14 points, keeping its name and style.
         */
        private void changeFontSize(Container cont, int size)
        {
            Component[] comps = cont.getComponents();
            Font font;

            for (int i = 0; i < comps.length; i++)
            {

                try
                {
                    this.changeFontSize((Container) comps[i], size);
                }
                finally
                {
                    font = comps[i].getFont();
                    if (font != null)
                        comps[i].setFont(new Font(font.getName(), font.getStyle(), font.getSize()
                                + size));
                }

            }
        }

    }

    /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
     * Main
     *- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

    public static void main(String args[])
    {
        if (args.length > 0)
            defaultConfig = args[0];

        new Client();
    }

    /**
     * Selects the first enabled main tab by the same walk as activateFirstEnabledTabbedPane, and
     * needs at least one enabled tab in the same way.
     */
    public void activateTabbedPaneByPanel(JPanel panel)
    {
        int counter = 0;
        while (!this.mainTabbedPane.isEnabledAt(counter))
        {
            counter++;
        }
        this.mainTabbedPane.setSelectedIndex(counter);

    }

}
