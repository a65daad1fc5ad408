package dravitia.client;

import dravitia.client.components.CybeTra;
import dravitia.client.components.Analysis;
import dravitia.client.components.AnalysisGUI;
import dravitia.client.components.CComponent;
import dravitia.client.components.Competition;
import dravitia.client.components.ComponentController;
import dravitia.client.components.Explanation;
import dravitia.client.components.ExplanationGUI;
import dravitia.client.components.FPeer;
import dravitia.client.components.GameChoice;
import dravitia.client.components.LogOn;
import dravitia.client.components.Marker;
import dravitia.client.components.PhaseDiagram;
import dravitia.client.components.PhaseDiagramGUI;
import dravitia.client.components.Profile;
import dravitia.client.components.ProfileGUI;
import dravitia.client.components.Protocol;
import dravitia.client.components.Simulation;
import dravitia.client.components.SimulationGUI;
import dravitia.client.components.SimulationGUIPlus;
import dravitia.client.components.SimulationPlus;
import dravitia.client.components.TreeView;

import prirarel.DravitiaParser;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Die CentralUnit ist das Herzstück des Clients. Hier werden
 * alle Komponenten registriert. Angemeldet wird hier der Client-
 * workflow (LogicalUnit) und die Kommunikationseinheit (SendingUnit).
 * Von hier aus kann von jedem Componenten auf die anderen Komponenten
 * und auf die SendingUnit und LogicalUnit zugegriffen werden.
 */
public class CentralUnit
{

    /**
     * siehe register
     */
    private Hashtable components = null;

    /**
     * siehe getLogicalUnit
     */
    private LogicalUnit logicalUnit = null;

    /**
     * siehe getSendingUnit
     */
    private SendingUnit sendingUnit = null;

    /**
     * siehe getClient
     */
    private Client client = null;

    /**
     * Adresse des LBM aus der Konfiguration
     */
    String serverAddress = null;

    /**
     * Port des LBM aus der Konfiguration
     */
    int serverPort = 0;

    /**
     * Hashtable convertor für das finish commando in diw zu benutzende internen Repr 
     */
    private Hashtable  finishCommands = null;
    private Explanation explanation;
    
    /**
     * konfiguration des Clienttesters
     */
    private Clienttester testerConfiguration;
    
    /**
     * maximale Anzahl an Effekten, die auf einmal dargestellt werden können
     */
    private int maxEffects;
    
    /**
     * Merker, ob bei Features auch die Priotität angezeigt werden soll
     */
    private boolean showPriority;


    /**
     * der Konstruktor liest die Konfiguration,
     * instanziiert LogicalUnit und SendingUnit.
     *
     * Außerdem werden alle Komponenten der Applikation
     * instanziiert und registriert.
     */
    public CentralUnit(Client client, ResourceBundle resourceBundle)
    {

        // Any failure while reading the configuration, including a port that is not a number, ends
        // the process with exit status 1. No unit or component exists yet at that point.
        try
        {
            //Adress Informationen des LBM aus der Konfiguration holen
            serverAddress = ClientConfiguration.getLBMIp().trim();
            // Both values are trimmed before use, so spaces around them in the configuration are
            // accepted.
            serverPort = new Integer(ClientConfiguration.getLBMPort().trim()).intValue();

            //Konfiguration des Clienttesters
            testerConfiguration = ClientConfiguration.getTesterConfiguration();
            finishCommands = ClientConfiguration.getFinishCommands();

            //Maximale Anzahl an Effekten, die auf einmal dargestellt werden können
            maxEffects = ClientConfiguration.getMaxNumberOfEffects();

            //Soll bei Features die Priorität angezeigt werden? 
            showPriority = ClientConfiguration.getShowPriority();

            System.out.println("Initialization of ServerAddress & ServerPort ... OK");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("Habe Wrapperadressfile nicht gefunden");
            System.exit(1);
        }


        // Client ... wird für den GUI-Aufbau gebraucht.
        this.client = client;

        // Hashtable mit den Komponenten wird instanziiert.
        this.components = new Hashtable();

        // LogicalUnit und SendingUnit
        this.logicalUnit = new LogicalUnit(this, resourceBundle);
        // The SendingUnit is given the LogicalUnit, so the LogicalUnit has to be created first.
        this.sendingUnit = new SendingUnit(logicalUnit, resourceBundle);

        // Anmelden der Komponenten (Registrierung als CComponent)
        register(new LogOn(this, resourceBundle), "LogOn");
        register(new GameChoice(this, resourceBundle), "GameChoice");
        register(new TreeView(this, resourceBundle), "TreeView");
        register(new Profile(this, resourceBundle), "Profile");
        // The Explanation instance is also kept in a field for getExplanation.
        register(explanation = new Explanation(this, resourceBundle), "Explanation");
        register(new Analysis(this, resourceBundle), "Analysis");
        register(new Protocol(this, resourceBundle), "Protocol");
        register(new Marker(this, resourceBundle), "Marker");
        register(new SimulationPlus(this, resourceBundle), "SimulationPlus");
        register(new Simulation(this, resourceBundle), "Simulation");
        register(new ClientAutoPlay(this, resourceBundle), "ClientAutoPlay");
        register(new Competition(this, resourceBundle), "Competition");
        register(new PhaseDiagram(this, resourceBundle), "Phase");
        register(new CybeTra(this, resourceBundle), "CybeTra");
        register(new ComponentController(this, resourceBundle), "CompController");
        register(new FPeer(this, resourceBundle), "FPeer");
        
        //Wenn clienttester als Autoplay laufen soll
        if (testerConfiguration.getModus()) {
        	((ClientAutoPlay)getComponent("ClientAutoPlay")).play();
        	System.out.println("Starte AutoPlay-Modus!");
        }
    }

    /**
     * Gibt Zugriff auf die LogicalUnit.
     */
    public LogicalUnit getLogicalUnit()
    {
        return logicalUnit;
    }

    /**
     * Gibt Zugriff auf die SendingUnit.
     */
    public SendingUnit getSendingUnit()
    {
        return sendingUnit;
    }

    /**
     * Holt einen Component anhand seines Namens aus der registrierten Hashtable.
     */
    public CComponent getComponent(String componentName)
    {
        return (CComponent) components.get(componentName);
    }


    /**
     * Aktiviert die GUIs der registrierten Komponenten,
     * sofern sie eine GUI besitzen.
     */
    public void activateComponents()
    {
        // Components whose getGui returns null, such as ClientAutoPlay, are skipped. Hashtable
        // enumeration order is unspecified, so no component can rely on being enabled before
        // another.
        Enumeration enumeration = components.elements();
        while (enumeration.hasMoreElements())
        {
            if (enumeration != null)
            {
                JPanel panel = ((CComponent) enumeration.nextElement()).getGui();
                if (panel != null)
                {
                    panel.setEnabled(true);
                }
            }
        }
    }

    /**
     * Diese Methode wird bei erfolgreicher Anmeldung
     * am Server aufgerufen.
     * <p>Anschl. wird die GUI aufgebaut und der Benutzername
     * in der Statusleiste angezeigt.
     */
    public void connected(String username)
    {
        // The GUI is built only after a successful login, and before the username is put into its
        // status bar.
        client.initGui();
        client.updateStatusBarUsername(username);
    }


    /**
     * Methode meldet die Komponenten an.
     * Methode wird für die im Konstruktor
     * erzeugten Komponenten aufgerufen.
     */
    public void register(CComponent cComponent, String componentName)
    {
        // The check is on the component object, not the name. The same object is never stored
        // twice, but a new object under an existing name replaces the old entry.
        if (!components.contains(cComponent))
            components.put(componentName, cComponent);
    }

    /**
     * Diese Methode gibt die angemeldeten Komponenten zurück
     */
    public Hashtable getRegisteredComponents()
    {
        // This returns the live table, so changes made through it affect getComponent. The empty
        // table returned for the null case is a new one that this unit does not hold.
        if(components == null)
            return new Hashtable();
        else
            return components;
    }

    /**
     * Zugriff auf den Client.
     */
    public Client getClient() 
    {
        return client;
    }
    
    /**
     * Zeigt einen Hinweis an
     * @param message Meldung
     * @param title Titel
     */
    public void displayMessage(String message, String title)
    {
		// With a null parent the dialog is not tied to any client window. The call blocks until
		// the user closes it.
		JOptionPane.showMessageDialog(null,message,title,JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Wird vom Client aufgerufen, um eine Änderung der ResourceBundles
     * mitzuteilen.
     * Ruft die jeweiligen Veränderungs-Methoden in den Komponenten auf.
     */
    public void announceRBChange (ResourceBundle resourceBundle)
    {
        // Every component gets the new bundle first. The GUI updates below cast to these exact GUI
        // classes and need each named component to have a GUI.
        Enumeration e = components.elements();

        // Änderungen für alle registrierten Komponenten
        while (e.hasMoreElements())
            ((CComponent) e.nextElement()).setResourceBundle(resourceBundle);

        // Sowie für alle GUIs...
        ((SimulationGUI) getComponent("Simulation").getGui()).resourceBundle = resourceBundle;
        ((SimulationGUIPlus) getComponent("SimulationPlus").getGui()).resourceBundle = resourceBundle;
        ((AnalysisGUI) getComponent("Analysis").getGui()).resourceBundle = resourceBundle;
        ((ProfileGUI) getComponent("Profile").getGui()).resourceBundle = resourceBundle;

        // Kompletter Datenverkehr über die sendingUnit
        sendingUnit.resourceBundle = resourceBundle;

        // Wichtige Ereignisse werden über den Anzeiger weitergeleitet
        logicalUnit.resourceBundle = resourceBundle;

        // Phasediagramm: RessourceBundle-Änderung weiterleiten
        ((PhaseDiagramGUI) getComponent("Phase").getGui()).updateRessourcBundle(resourceBundle);
        
        // AnalysisGUI Liste löschen, damit der Text beim der Sprache der Auswahl entsprechend angezeigt wird
        ((AnalysisGUI) getComponent("Analysis").getGui()).clearList();
        
        // ExplanationGUI updaten und bereits eingelesene Erklärungen löschen, damit sie in der von der RB
        // definierten Sprache neu angezeigt werden
        ((ExplanationGUI) getComponent("Explanation").getGui()).setResourceBundle(resourceBundle);
        ((ExplanationGUI) getComponent("Explanation").getGui()).clearAll();
    }

    /**
     * Leitet Anfragen weiter an den Client
     * @param which Zu ändernder TabbedPane
     * @param enable Wahrheitswert
     */
    public void setEnabledTabbedPane(String which, boolean enable)
    {
    	client.setEnabledTabbedPane(which, enable);
    }
    
    /**
     * Leitet Anfragen weiter an den Client
     */
    public void activateFirstEnabledTabbedPane()
    {
    	client.activateFirstEnabledTabbedPane();
    }
    
    /**
     * Gibt die Konfiguration des Clienttesters zurück
     * @return Clienttester als Objekt
     */
    public Clienttester getTesterConfiguration() 
    {
        return this.testerConfiguration;
    }

    /**
     * ClientAutoPlay treats a command as a finish command when its name is one of the values of
     * this table.
     */
    public Hashtable getFinishCommands() 
    {
        return finishCommands;
    }

    public DravitiaParser getParser() 
    {
        // The parser is reached through the GUI of the "SimulationPlus" component, so this works
        // only while that component and its GUI exist.
        return  ((SimulationPlus)(this.getComponent("SimulationPlus"))).getSimulationsGUIPlus().getDravitiaParser();
    }

	public int getMaxEffects() {
		return maxEffects;
	}
	
	public boolean getShowPriority() {
		return showPriority;
	}

	public Explanation getExplanation() {
		return this.explanation;
	}
}
