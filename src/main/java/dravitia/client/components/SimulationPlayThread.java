package dravitia.client.components;

import dravitia.client.partialspiel.Batchcommand;
import dravitia.client.partialspiel.Command;
import dravitia.client.partialspiel.CommandExecution;
import dravitia.client.partialspiel.CommandIf;
import dravitia.client.partialspiel.Condition;
import dravitia.shared.communication.content.MilestoneData;

import prirarel.DravitiaParser;

import debugmanager.DebugManager;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Diese Klasse arbeitet im BatchMode sobald ein jobType des CommandIfs in der Ausfuehrungsklasse 
 * im Commandpanel als "COMMAND verzeichnet wurde.
 */
public class SimulationPlayThread extends Thread  {

	private String command = null;
	private boolean parsingError = false;
	private Vector commandSend;
	private Hashtable commands;
	private Vector milestones;
	/**
	 * Static, so shared by all instances. At 0, a client-side command is not expanded again
	 * while it is being expanded, directly or through another client-side command.
	 */
	private static int maxRecursionDepth = 0;
	private int recursionDepth;
	/** The client-side commands being expanded, outermost first. */
	private Vector actualCommand = new Vector();
	private Vector components 							= null;
	private SimulationPlayThreadInterface component;


	/**
	 * Creates a new SimulationPlayThread
	 *
	 * @param c the component
	 * @param command with param
	 */
	public SimulationPlayThread(SimulationPlayThreadInterface c, String command) {

		component = c;
		components = new Vector();
		components.add(c.getCentralUnit().getComponent("Simulation"));
		components.add(c.getCentralUnit().getComponent("SimulationPlus"));

		this.command = command;
		recursionDepth = 0;
		commandSend = new Vector();
		commands = c.getCentralUnit().getLogicalUnit().getShowCommands();
		milestones = c.getCentralUnit().getLogicalUnit().getMilestoneArchiv();

		// if the commandname is not empty and no null-reference
		// we start the new batchthread
		if(command != null && ! command.trim().equals("")) {
			// start() must come last, because run reads every field assigned above. A null or
			// blank command creates the thread but never starts it.
			start();
		}
	}

	/**
	 * The run method to work in batchMode
	 *
	 */
	public void run() {

		// sperrt die GUI bis der Ablauf des BatchThreads fertig ist
		lockGUI();

		parseCommand(command);

		// A parse error anywhere in the expansion discards the whole queue. The GUI is still
		// re-enabled below.
		if(!parsingError) {

				DebugManager.out(getClass(),"zu verarbeitende befehle: "+commandSend);

				while (!commandSend.isEmpty()) {

					// get the first batchcommand

					Batchcommand bc = (Batchcommand)commandSend.firstElement();

					DebugManager.out(getClass(),"bin in der while schleife");

					DebugManager.out(getClass(),"Kommando Batchthread: "+bc.name);

					// Names starting with "proceed" in any case are handled as proceed steps
					// before the type is checked.
					if(bc.name.toUpperCase().startsWith("PROCEED")) {

						handOverProceed(bc.name,bc.isVisible());
					}

					else if(bc.type.toUpperCase().equals("COMMAND")) {

						DebugManager.out(getClass(),"SimulationThread verarbeite "+bc.name);

						// command got given over to the PlusGUI
						handOverCommand(bc.name, bc.isVisible());
					}

					else {

						// it is a output which should be visible
						if(bc.isVisible()) {
							handOverOutput(bc.name);
						}
					}
					commandSend.remove(bc);
					// Each queued item is handed over and then waited on, so items run strictly in
					// queue order.
					warte();

					DebugManager.out(getClass(),"bin nach bearbeite im batchThread");

				}
		}
		// aktivieren der gui
		DebugManager.out(getClass(),"bin fertig und aktiviere GUI");
		activateGUI();
		// aktiviere den defaultStand
		component.getCentralUnit().getClient().updateStatusBarState(1);
	}

	/**
	 * activates all components for inputs
	 *
	 */
	private void activateGUI() {

		// first we enable all batchcomponents
		Iterator i = this.components.iterator();

		while(i.hasNext()) {

			SimulationPlayThreadInterface spti = (SimulationPlayThreadInterface)i.next();
			spti.getCentralUnit().getClient().updateStatusBarState(1);
			spti.setGuiLocked(false);
		}

		// at last we force again a command and proceed enabling
		((SimulationGUI)component.getCentralUnit().getComponent("Simulation").getGui()).activateGUI();
		((SimulationGUIPlus)component.getCentralUnit().getComponent("SimulationPlus").getGui()).activateGUI();

	}

	/**
	 * locks all components
	 *
	 */
	private void lockGUI() {

		// lock all batchcomponents
		Iterator i = this.components.iterator();

		while(i.hasNext()) {

			SimulationPlayThreadInterface spti = (SimulationPlayThreadInterface)i.next();
			spti.getCentralUnit().getClient().updateStatusBarState(3);
			spti.setGuiLocked(true);

		}
	}

	/**
	 * Hands the command over to the SimulationPlus
	 *
	 * @param command The command to set
	 */
	private void handOverCommand(String command,boolean visible) {
		// hand over command to SimulationPlus
		DebugManager.out(getClass(), "Uebergebe command " + command + " an SimulationPlus");
		component.setCommand(command);

		Iterator i = components.iterator();
		while(i.hasNext()) {
			DebugManager.err(getClass(),"Kommando ist sichtbar "+ command +" "+visible );
			SimulationPlayThreadInterface s = (SimulationPlayThreadInterface)i.next();
			s.setVisible(visible);
		}
		component.setCommand();
	}

	private void handOverProceed(String proceed, boolean visible) {

		// The name must be "proceed", one separator character, then an integer. "proceed 5" gives
		// 5, and extra spaces are trimmed, so "PROCEED  12" gives 12.
		int steps = Integer.valueOf(proceed.substring(8).trim()).intValue();
		DebugManager.err(getClass(), "umwandlung commando: "+ command + " steps: " + steps);

		component.setProceed(steps);
		component.setVisible(visible);

		Iterator i = components.iterator();
		while(i.hasNext()) {
			SimulationPlayThreadInterface s = (SimulationPlayThreadInterface)i.next();
			s.setVisible(visible);
		}

		component.procceed();

	}


	/**
	 * Shows the given output in all components.
	 *
	 * @param output the text to show
	 */
	private void handOverOutput(String output) {

		Iterator i = components.iterator();
		while(i.hasNext()) {
			SimulationPlayThreadInterface s = (SimulationPlayThreadInterface)i.next();
			s.putOnScreen(output);
		}
	}

	/**
	 * Parst das vorgegebene Command.
	 */
	private boolean parseCommand(String command) {

  	 	// Recursion is counted against every name being expanded; each name leaves the list
  	 	// when its expansion is done.
  	 	actualCommand.add(command);

		Command c = (Command)commands.get(command);

		DebugManager.out(getClass(),"Auszufuehrendes Kommando: "+c);
		DebugManager.out(getClass(),"Commands: "+commands);
		DebugManager.out(getClass(),"Command_if:"+checkCondition(c.commandif));
		if(checkCondition(c.commandif)) {

		    // execute the then-part
			DebugManager.out(getClass(),"fuehre if aus");
			execute(c.commandthen);
		}
		else {

			DebugManager.out(getClass(),"fuehre else aus");
			execute(c.commandelse);
		}

		actualCommand.remove(actualCommand.size() - 1);
		return true;
	}


	/**
	 * Ueberprueft, welche Bedingungen erfuellt werden muessen / koennen.
	 *
	 * @param c the condition
	 *
	 * @return A boolean value if the condition holds.
	 */
	private boolean checkCondition(CommandIf c) {

		DebugManager.out(getClass(),"bin bei check-condition");

		int optional = 0;
		int optionalOkay = 0;

		int notOptional = 0;
		int problem = 0;

		try {

			Vector conditions = c.getCommands();

			DebugManager.out(getClass(),"Conditions"+conditions);

			//Falls die Condition-Liste leer oder auch "NULL" ist.
			if(conditions==null || conditions.isEmpty()) {
				DebugManager.out(getClass(),"keine Condition vorhanden");
				return true;
			}

			if(conditions.firstElement()==null) {
				DebugManager.out(getClass(),"keine Condition vorhanden");
				return true;
			}

			for(int i=0;i<conditions.size();i++) {

				Condition cond = (Condition)conditions.get(i);
				// Unknown milestone names are skipped but still count in conditions.size(). An
				// all-optional list containing one therefore cannot pass the first rule.
				if(isValidMilestone(cond.name)) {
					if(cond.status.equals("true") && cond.optional.equals("false")) {
						notOptional++;
						if(!containsMilestone(cond.name)) {
						    problem++;
						}
					}
					if(cond.status.equals("false") && cond.optional.equals("false")) {
						notOptional++;
						if(containsMilestone(cond.name)) {
							problem++;
						}
					}
					if(cond.optional.equals("true")) {
						optional++;
						if(containsMilestone(cond.name)) {
							optionalOkay++;
						}
					}
				}
				else {
					DebugManager.out(getClass(),"Ungueltiger Milestone: " +cond.name);
				}
			}

			// Rule one: if every condition is optional, at least one reached milestone passes.
			// Rule two: otherwise, at least one mandatory condition with no violations passes. For
			// example, two satisfied mandatory conditions plus one unmet optional one pass by the
			// second rule.
			if(optional==conditions.size() && optionalOkay>=1) {
				return true;
			}

			if(problem==0 && notOptional>0) {
				return true;
			}

			return false;
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Prueft , ob der uebergebene Milestone ein Valider ist.
	 *
	 * @param milestoneName
	 * @return A boolean value if the milestone is valid
	 */
	private boolean isValidMilestone(String milestoneName) {

		Marker mark = (Marker)component.getCentralUnit().getComponent("Marker");
		// This replaces the milestones field with the Marker's list on every call.
		milestones = mark.milestones;
		for(int i=0;i<milestones.size();i++) {
			if(((MilestoneData)milestones.get(i)).getType_of_ms().equals(milestoneName)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Laesst den Thread schlafen.
	 */
	private void warte() {
		DebugManager.err(getClass(),"verarbeitung im SimulationPlayThread");
		// This polls until the component is no longer suspended, sleeping for the logical unit's
		// waiting interval. An interrupt is logged and the wait goes on.
		while(component.isSuspended()) {
			try {
				DebugManager.out(getClass(),"Thread schlaeftreserviert:  suspended "+component.isSuspended());
				this.sleep(component.getCentralUnit().getLogicalUnit().getWaitingInterval());
			}
			catch(InterruptedException e) {
				e.printStackTrace();
				DebugManager.out(getClass(),"BatchTread konnte nicht schlafen");
			}
		}
	}


	/**
	 * The method in which the package is sended or executed eventually.
	 *
	 * @param e The Ausgangsbedingungen
	 */
	private void execute(CommandExecution e) {

		// it was a command
		Vector batchcommands = e.getBatchCommands();
		DebugManager.out(getClass(),"bin beim execute im BatchMode");
		// go through all entries of the batchcommands-vector
		if(batchcommands!=null) {

			// Expansion stops at the first parse error.
			for(int i=0;i<batchcommands.size() && !parsingError;i++) {

				Batchcommand bc = (Batchcommand)(batchcommands.get(i));

				// send element to Server AND SimulationPlus
				if(bc.type.toUpperCase().equals("COMMAND")) {

					// This overwrites the field set in the constructor, so later use of it sees
					// the last batch command's name.
					command = bc.name;

					DebugManager.err(getClass(),"CentralUnit: "+component.getCentralUnit());

					// check if the command to execute is a command which
					// must be executed client-side
					if(commands.containsKey(bc.name)){

						// count how often the command is already being expanded
						recursionDepth = 0;
						for(int j=0;j<actualCommand.size();j++) {
							if(((String)actualCommand.get(j)).toUpperCase().equals(bc.name.toUpperCase())) {

								recursionDepth = recursionDepth +1;
							}
						}

						if(recursionDepth<=maxRecursionDepth) {

							DebugManager.out(getClass(),"Verarbeite den internen BatchBefehl: "+bc);
							parseCommand(bc.name);
						}
					}
					// it is a command which must be handed over to the GUI
					else {

						// parse command befor execution!

						if(command.startsWith("proceed")){
							// proceed commands are not parsed
						}
						else if(!((SimulationGUIPlus)component.getCentralUnit().getComponent("SimulationPlus").getGui()).fullSyntaxCheck) {

							DebugManager.out(getClass(),"parsing-error");
							parsingError = true;
							continue;
						}
						else {

							if(!DravitiaParser.isValidCommand(command)) {

								DebugManager.out(getClass(),"parsing-error");
								parsingError = true;
								continue;
							}
						}

						DebugManager.out(getClass(),"Verarbeite den externen BatchBefehl: "+bc);
						// Queuing a command sent to the server resets the recursion count.
						recursionDepth = 0;
						commandSend.add(bc);
					}
				}
				// it was a output
				else {

					// check if the output is visible
					// then we give it to the OutputWindow
					if(bc.visible.toUpperCase().equals("TRUE")) {
						commandSend.add(bc);
					}

				}
			}
		}
	}

	public boolean containsMilestone(String milestoneName) {
	return true;
	}
}
