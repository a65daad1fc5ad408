package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.client.exceptions.SendingFailedException;
import dravitia.shared.communication.MessageObject;

import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * subclass of components
 */
public abstract class CComponent implements StateNotification {

    /** Reference onto the associated main unit.	 */
    public CentralUnit centralUnit = null;

    /** Reference up-to-date send object. */
    public MessageObject currentSendObject = null;

    /** Suspended flag. */
    public boolean suspended = false;

    /**
     * Resource bundle of the client.
     */
    public ResourceBundle resourceBundle = null;

    /**
     * Creates a new CComponent object.
     *
     * @param centralUnit Value (reference) of the associated main unit.
     */
    public CComponent(CentralUnit centralUnit) {
        this.centralUnit = centralUnit;
    }

    /**
     * Prepare this component for sending up-to-date data (state request).
     */
    public void stateRequest() {
        // Locks on the runtime class, so every instance of the same subclass shares one lock for
        // the request and the suspended flag.
        synchronized (this.getClass()) {
            if (!isSuspended()) {
                boolean requestAccepted = true;
                try {
                    // makeObject must build the send object before setRequest hands this component
                    // to the sending unit.
                    makeObject();
                    requestAccepted = centralUnit.getSendingUnit().setRequest(this);
                    // A rejected request resets the component; an accepted one keeps it suspended
                    // until an answer comes in through takeMessageObject.
                    if (!requestAccepted) {
                        resetComponent();
                    } else {
                        setSuspended(true);
                    }
                } catch (SendingFailedException e) {
                    System.err.println("Sending failed!");
                    // A failed send ends the whole application with status -1.
                    centralUnit.getLogicalUnit().exitApplication(-1, e.getMessage(), e);
                }
            } else {
                // While suspended, new requests are dropped, not queued.
                System.err.println("jdoe: CComponent " + this.getClass().getName() + ".stateRequest() - Component was disabled. Could not state request!");
            }
        }
    }

    /**
     * Returns whether the component is suspended or not.
     *
     * @return Returns true if the component is suspended, otherwise false  <code>Boolean</code>.
     */
    public boolean isSuspended() {
        synchronized (this.getClass()) {
            return suspended;
        }
    }

    /**
     * Sets the suspended flag of this component.
     *
     * @param suspended Value to set.  <code>Boolean</code>
     */
    public void setSuspended(boolean suspended) {
        synchronized (this.getClass()) {
            this.suspended = suspended;
        }
    }

    /**
     * This component is enabled again.
     */
    private void activate() {
        synchronized (this.getClass()) {
            suspended = false;
        }
    }

    public MessageObject getMessageObject() {
        return currentSendObject;
    }

    public void takeMessageObject(MessageObject messageObject) {
        // Any incoming message clears the suspended flag, so the next request can go out.
        activate();
        // With no send object yet, the message is treated as distributed data, otherwise as an
        // answer. This class never clears currentSendObject, so after the first request every
        // message goes to processAnswerObject.
        if (currentSendObject == null)
            processDistributedObject(messageObject);
        else if (currentSendObject != null)
            processAnswerObject(messageObject);
    }

    public void setResourceBundle(ResourceBundle resourceBundle) {
        this.resourceBundle = resourceBundle;
    }

    /**
     * Returns the GUI of the current component.
     *
     * @return  <code>JPanel</code> GUI of current component.
     */
    public abstract JPanel getGui();

    /**
     * Checks whether the given <code>MessageObject</code> is accepted or not.
     *
     * @param messageObject Receiving object.  <code>MessageObject</code>
     *
     * @return Returns true if the <code>MessageObject</code> has been accepted, otherwise false.  <code>Boolean</code>
     */
    public abstract boolean accept(MessageObject messageObject);

    /**
     * Processes the given <code>MessageObject</code>.
     *
     * @param messageObject Receiving object.  <code>MessageObject</code>
     */
    public abstract void processDistributedObject(MessageObject messageObject);

    /**
     * Processes the given <code>MessageObject</code>.
     *
     * @param messageObject Receiving object.  <code>MessageObject</code>
     */
    public abstract void processAnswerObject(MessageObject messageObject);

    /**
     * Creates a new <code>MessageObject</code>, which is used for the communication to the global unit.
     */
    public abstract void makeObject();

    /**
     * Notifies a component if its data has been changed by an other component.
     * The component fetches the data itself.
     */
    public abstract void notifyAboutChange();

    /**
     * Resets the component, which means the component will be a clean instance without any data.
     * The up-to-date data is load in again.
     */
    public abstract void resetComponent();
    
}
