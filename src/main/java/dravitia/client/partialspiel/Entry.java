package dravitia.client.partialspiel;

import configurator.AbstractConfigClass;

/**
 * Eintrag einer removecommand- oder removedeveloper-Liste der Batchdatei.
 */
public class Entry extends AbstractConfigClass {

    public String name;
    public String text;
}
