/*
 * Serializable carrier that pairs a spielstandId with a modelInstanceId, both set to -1 when built
 * with no arguments and otherwise filled from the constructor or the setters.
 */
package dravitia.shared.communication;

import java.io.Serializable;

public class PollingObject implements Serializable {

    int spielstandId;
    int modelInstanceId;


    public PollingObject() {
        this.spielstandId = -1;
        this.modelInstanceId = -1;
    }

    public PollingObject(int spielstandId, int modelInstanceId) {
        // The constructor stores both values unchecked, so a negative spielstandId survives here
        // but not through the setter.
        this.spielstandId = spielstandId;
        this.modelInstanceId = modelInstanceId;
    }

    public void setSpielstandId(int spielstandId) {
        // Resetting to -1 first means any negative argument leaves -1 rather than the previous
        // value, e.g. setSpielstandId(-5) yields -1.
        this.spielstandId = -1;
        if (spielstandId>=0){
            this.spielstandId = spielstandId;
        }        
    }

    public void setModelInstanceId(int modelInstanceId) {
        this.modelInstanceId = modelInstanceId;
    }

    public int getSpielstandId() {
        return spielstandId;
    }

    public int getModelInstanceId() {
        return modelInstanceId;
    }

    @Override
    public String toString() {
        return "spielstandId = " + spielstandId + "; modelInstanceId = " + modelInstanceId;
    }




}
