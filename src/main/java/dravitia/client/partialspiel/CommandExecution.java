/*
 * Collects batch commands in call order; each setter call appends its argument and gives the
 * public batchCommand field a new empty instance for the next one.
 */
package dravitia.client.partialspiel;

import configurator.AbstractConfigClass;

import java.util.Vector;

/**
 * CommandExecution
 */
public class CommandExecution extends AbstractConfigClass {
    private Vector allBatch = new Vector();
    public Batchcommand batchCommand = new Batchcommand();

    public void setBatchCommand(Batchcommand b) {
        allBatch.add(b);
        batchCommand = new Batchcommand();
    }

    public Vector getBatchCommands() {
        return allBatch;
    }
}
