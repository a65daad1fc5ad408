package dravitia.client.partialspiel;

import configurator.AbstractConfigClass;

/**
 * Ein Eintrag (batch-command) im then- oder else-Teil eines Command der Batchdatei:
 * type "COMMAND" ist ein Kommando, jeder andere Typ eine Ausgabe.
 */
public class Batchcommand extends AbstractConfigClass {

    public String name;
    public String type;
    public String visible;

    public boolean isVisible() {
        return "TRUE".equalsIgnoreCase(visible);
    }

    public String toString() {
        return name + "; " + type + "; " + visible;
    }
}
