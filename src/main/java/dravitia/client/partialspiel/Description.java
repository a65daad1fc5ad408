package dravitia.client.partialspiel;

import configurator.AbstractConfigClass;

/**
 * Description eines Command in der Batchdatei
 */
public class Description extends AbstractConfigClass {

    public String name; // Name
    public String visible; // Anzeigename
    public String tooltip; // Hilfetext
    
    /**
     * Null fields print as "null", for example "a; null; null".
     */
    public String toString() {
        return name + "; " + visible + "; " + tooltip;
    } 
}
