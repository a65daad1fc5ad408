package dravitia.client.partialspiel;

import configurator.AbstractConfigClass;

/**
 * Bedingung im if-Teil eines Command der Batchdatei: name ist ein Meilensteintyp,
 * status und optional sind "true" oder "false".
 */
public class Condition extends AbstractConfigClass {

    public String name;
    public String status;
    public String optional;
}
