/*
 * Builds one batch command from a description plus conditional parts. Each if, then and else
 * setter logs the addition, appends the item to that part's own Vector, and stores the Vector in a
 * table under IF, THEN or ELSE. It then resets the matching public holder field to an empty
 * instance. A key appears in the table only after its first addition, so a command with no else
 * part has no ELSE entry.
 */
package dravitia.client.partialspiel;

import configurator.AbstractConfigClass;

import debugmanager.DebugManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Command
 */
public class Command extends AbstractConfigClass {
    public Description description = new Description();
    public CommandIf commandif = new CommandIf();
    public CommandExecution commandthen = new CommandExecution();
    public CommandExecution commandelse = new CommandExecution();
    private Vector ifPart = new Vector();
    private Vector thenPart = new Vector();
    private Vector elsePart = new Vector();
    private Hashtable command = new Hashtable();

    public void setDescription(Description e) {
        DebugManager.out("dravitia.client.components.SimulationGUI",
                         "Description: " + e.toString() +
                         " wurde hinzugefuegt. \n");
        description = e;
    }

    public void setCommandif(
            Condition e) {
        DebugManager.out("dravitia.client.components.SimulationGUI",
                         "Kommando (if-Part) " + e.name.toString() +
                         " wurde hinzugefuegt. \n");
        ifPart.add(e);
        // Putting the same Vector again keeps a single entry, and that entry always reflects every
        // condition added so far.
        command.put("IF", ifPart);
        commandif = new CommandIf();
    }

    public void setCommandelse(Batchcommand e) {

        DebugManager.out("dravitia.client.components.SimulationGUI",
                         "Kommando (else-Part) " + e.name.toString() +
                         " wurde hinzugefuegt. \n");
        elsePart.add(e);
        command.put("ELSE", elsePart);
        commandelse = new CommandExecution();
    }

    public void setCommandthen(  Batchcommand e) {
        
        DebugManager.out("dravitia.client.components.SimulationGUI",
                         "Kommando (then-Part)" + e.name.toString() +
                         " wurde hinzugefuegt. \n");
        thenPart.add(e);
        command.put("THEN", thenPart);
        commandthen = new CommandExecution();
    }

    public String getName() {

        // Gives all three description parts separated by semicolons, while toString gives only the
        // name.
        return description.toString();
    }

    public Hashtable getAllEntries() {

            return command;
    }


    public String toString() {

            return description.name;
    }
}
