/*
 * Holds three static, process-wide lists that are filled through setter calls: commands to show,
 * commands to hide and developers to hide. Each nested collector appends the passed object in its
 * setter and then replaces its public entry field with a fresh empty instance, so the next entry
 * is built on a new object. The static getters hand out the collectors' live Vectors, so setter
 * calls made later are visible to earlier callers. The debug settings answer true for every name.
 */
package dravitia.client.partialspiel;

import configurator.AbstractConfigClass;

import debugmanager.DebugManagerConfiguratorIF;

import java.util.Vector;

/**
 * Batch-Klasse, die ein Spiel mit Inhalt befuellen kann
 */
public class BatchRead extends AbstractConfigClass implements DebugManagerConfiguratorIF {
    public static Commands commands;
    public static RemoveCommands removecommands;
    public static RemoveDevelopers removedevelopers;    
    
    static {
        // All three collectors are created once when the class loads, before any static getter can
        // run.
        removecommands = new RemoveCommands();
        removedevelopers = new RemoveDevelopers();
        commands = new Commands();
	}
    
    public boolean showErrors(String s) {
        return true;
    }

    public boolean showPrintouts(String s) {
        return true;
    }

    public boolean useSystemout(String s) {
        return true;
    }
    
    public  static Vector getHideDevelopers() {

		// Reads the private field of the nested class directly, and returns the Vector itself
		// rather than a copy.
		return removedevelopers.allDevelopers;
    }
    
    public  static Vector getShowCommands() {

		return commands.allCommands;
    }

    public  static Vector getHideCommands() {

		return removecommands.allCommands;
    }

    /**
     * RemoveDevelopers
     */
    public static class RemoveDevelopers extends AbstractConfigClass {
        private Vector allDevelopers = new Vector();
        public Entry removedeveloper = new Entry();

        public void setRemovedeveloper(Entry d) {
            allDevelopers.add(d);
            removedeveloper = new Entry();
        }

        public Vector getDevelopers() {
                return allDevelopers;
        }
    }

    /**
     * RemoveCommands
     */
    public static class RemoveCommands extends AbstractConfigClass {
        private Vector allCommands = new Vector();
        public Entry removecommand = new Entry();

        public void setRemovecommand(Entry rc) {

                allCommands.add(rc);
                removecommand = new Entry();
        }

        public Vector getRemoveCommands() {
                return allCommands;
        }
    }

    /**
     * Commands
     */
    public static class Commands extends AbstractConfigClass {
        private Vector allCommands = new Vector();
        public Command command = new Command();

        public void setCommand(Command c) {

                allCommands.add(c);
                command = new Command();
        }

        public Vector getCommands() {
                return allCommands;
        }
    }
}
