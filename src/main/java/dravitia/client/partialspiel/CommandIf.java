/*
 * Collects conditions in call order.
 */
package dravitia.client.partialspiel;

import configurator.AbstractConfigClass;

import java.util.Vector;

/**
 * CommandIF
 */

public class CommandIf extends AbstractConfigClass {
    private Vector allConditions = new Vector();
    public Condition condition = new Condition();
    
    public void setCondition(
            Condition c) {
        // Unlike the sibling collectors, this setter leaves the public condition field holding the
        // same object.
        allConditions.add(c);
    }

    public Vector getCommands() {
        return allConditions;
    }
}
